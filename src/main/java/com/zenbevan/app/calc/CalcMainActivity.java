/*
 * Runs the calculator's main screen, setting it up from a "Prefs" store before any layout is
 * drawn. onCreate reads the language, background colour, vibration, calculator type, font and
 * gradient settings, sets up the multi-window listener and calls pintaLayout. It then advances
 * three launch counters in SharedPreferences: one for the rating prompt, one for the opening
 * message and one that controls interstitial ad loading. After that, the back key, configuration
 * changes and the options menu drive the screen, mostly by opening dialogs or calling pintaLayout
 * again. The calculator state lives in Numero fields, pending operator characters and the
 * parentesis list.
 */
package com.zenbevan.app.calc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.multiwindow.SMultiWindow;
import com.samsung.android.sdk.multiwindow.SMultiWindowActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("NewApi")
public class CalcMainActivity extends Activity 	{

	
	//SharedPreferencias
	public static final String PREFS_NAME = "Prefs";
	/**
	 * Keys in the PREFS_NAME preferences file. MESS0, INTER and RATE hold launch counters that
	 * onCreate and mensajeinicial update on every start; the rest hold user settings.
	 */
	public static final String LANG_ID = "lang_id";
	public static final String MESS0 = "mess0";
	public static final String INTER = "inter";
	public static final String RATE = "rate";
	public static final String LANG_DESC = "lang_desc";

	public static final String BACK_COLOR = "back_color";
	public static final String FONT = "font";
	public static final String GRAD = "grad";
	public static final String VIBRA = "vibra";

	public static final String CALC_TYPE = "calc_type";
	
	/**
	 * A LANG_ID equal to this value means no explicit language, and onCreate then leaves the
	 * system locale alone.
	 */
	public static final String DEFAULT = "A";
	
	//constantes de configuración
	private static final int STDTYPE = 1;
	/**
	 * STDTYPE and SCITYPE are the values kept under CALC_TYPE; a stored 0 is neither and is read
	 * as "never chosen".
	 */
	private static final int SCITYPE = 2;
	
	private static final char HMS_SEPARATOR = '°';
	private static final char FRAC_SEPARATOR = '¬';
	
	private static final int MAX_INTRO_HMS = 2;
	private static final int MAX_INTRO_FRAC = 2;
	
	private static final int SCI = 8;
	
	/**
	 * Distinct mode codes from 1 to 7; SCI and NORM continue the numbering at 8 and 9, and
	 * mode_trig starts at DEG.
	 */
	private static final int REAL = 1;
	private static final int FRAC = 2;
	private static final int HMS = 3;
	private static final int DEG = 4;
	private static final int RAD = 5;
	private static final int GRA = 6;
	private static final int FIX = 7;
	public static final int DIVIDE_SCALE = 308;
	public static final int DIGITOS = 10;

	//Color de fondo de la app
	private static final int colorOscuro = 0xFF000000;
	private static final int colorClaro = 0xFFCCCCCC;
	
	//predeterminadas
	private static final int STD = 0;
	
	private static final BigDecimal MIL = new BigDecimal("1000");



	private Numero PI = new Numero("3.14159265358979323846264338327950288419716939937510582097494459230781640628620899862803482534211706798214808651328230664709384460955058223172535940812848111745028410270193852110555964462294895493038196442881097566593344612847564823378678316527120190914564856692346034861045432664821339360726024914127372458700660631558817488152092096282925409171536436789259036001133053054882046652138414695194151160943305727036575959195309218611738193261179310511854807446237996274956735188575272489122793818301194912983367336244065664308602139494639522473719070217986094370277053921717629317675238467481846766940513200056812714526356082778577134275778960917363717872146844090122495343014654958537105079227968925892354201995611212902196086403441815981362977477130996051870721134999999837297804995105973173281609631883814206171776691473035982534904287554687311595628638823537875937519577818577805321712268066130019278766111959092164202002");
	private Numero total = new Numero("0");
	private Numero memory_total = new Numero("0");
	private Numero memory = new Numero("0");
	private Numero BVisor = new Numero("0");
	private String visor = "0";
	private char lastKeyOppValue = ' ';
	private boolean finIntroValor = false;
	private char lastKeyValue = ' ';
	private char Popperation = ' ';
	
	private boolean isDecimal = false;
	private boolean k = false;
	private boolean kenuso = false;
	/**
	 * Integer codes for the keys; no two share a value, and the text codes below (50 to 55) stay
	 * clear of this range.
	 */
	private static final int buttonsqrt   =  1;
	private static final int buttonmless  =  2;
	private static final int buttonmplus  =  3;
	private static final int buttonper  	=  4;
	private static final int buttondivide  =  5;
	private static final int buttonpercent =  6;
	private static final int buttonplusless = 7;
	private static final int buttonless = 8;	
	private static final int buttonequal = 9;
	private static final int buttonplus = 10;
	private static final int buttonexp = 11;
	private static final int buttonshift = 12;
	private static final int buttonmode = 13;
	private static final int buttonx2 = 14;
	private static final int buttonlog = 15;
	private static final int buttonln = 16;
	private static final int buttonon = 17;
	private static final int buttonabc = 18;
	private static final int buttonhms = 19;
	private static final int buttonhyp = 20;
	private static final int buttonsin = 21;
	private static final int buttoncos = 22;
	private static final int buttontan = 23;
	private static final int buttonretroceso = 25;
	private static final int buttonabreparentesis  = 26;
	private static final int buttoncierraparentesis = 27;
	private static final int buttonxy = 28;
	private static final int buttonmr = 29;
	private static final int button0 = 30;	
	private static final int button1 = 31;	
	private static final int button2 = 32;	
	private static final int button3 = 33;	
	private static final int button4 = 34;	
	private static final int button5 = 35;	
	private static final int button6 = 36;	
	private static final int button7 = 37;	
	private static final int button8 = 38;	
	private static final int button9 = 39;	
	private static final int buttoncomma = 40;	
	private static final int buttonac = 41;	
	private static final int buttonc = 42;	
	
	
	private static final int textM = 52;
	private static final int textValue = 50;
	private static final int textk = 51;
	private static final int textangle = 53;
	private static final int textresol = 54;
	private static final int textsd = 55;
	

	private static final int NORM = 9;
	
	int font = 0;
	int grad = 0;
	
	int anchoRef = 480;
	
	int radius = 6;
	int stroke = 0;
	int GradientRadius = 150;
	
	float textSize = 40;
	float textSizeDisp = 50;
	float textSizeSci = 20;
	float textSizeL = 18;
	
	String colorini_num="#dedede";
	String colorfin_num="#919191";
	String colorini_AC="#e0a32d";
	String colorfin_AC="#ad8023";
	String colorini_fun="#a6a6a6";
	String colorfin_fun="#595959";
	
	int backgroundcolor = 0xFF000000;
	int displaycolor = colorClaro;
	
	boolean vibra = true;

	private boolean shift = false;
	private boolean mode = false;
	private boolean sd = false;
	private boolean hyp = false;
	private int mode_trig = DEG;
	private int mode_resol = STD;
	private int resol_digitos = 0;
	private Numero X = new Numero("0");
	private Numero Y = new Numero("0");
	
	
    int intro_frac = 0;
    int intro_hms = 0;
    
	boolean isExp = false;
	private List<BigDecimal> lsd = new ArrayList<BigDecimal>();
	
	
	/**
	 * Each record holds the same set of values as the outer accumulators: total, subtotal,
	 * subtotalMult and the three pending operator characters.
	 */
	private class Parentesis{
		public Numero total;
		public Numero subtotal;
		public Numero subtotalMult;
		public char lastKeyOppValue;
		public char lastAddOppValue;
		public char lastMultOppValue;
	}

	/**
	 * Holds Parentesis records; empty until a record is added.
	 */
	private List<Parentesis>  parentesis =  new ArrayList<Parentesis>();

    private int calcType = 1;
	private Numero subtotal = new Numero("0");
	private Numero subtotalMult = new Numero("0");
	private char lastAddOppValue = ' ';
	private char lastMultOppValue = ' ';
	

	
	private int engAcumulado = 0; //Indicador de exponente
	private int eng = 0; //Indicador de exponente
	
	/**
	 * Both stay null, and multiWindow stays false, when the device's SDK throws
	 * SsdkUnsupportedException during initialization.
	 */
	private SMultiWindow mMultiWindow = null;

    private SMultiWindowActivity mMultiWindowActivity = null;
    boolean multiWindow = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//sin titulo
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
	
		// Restore preferences
	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
	    
	    
	    //IDIOMA
	    String lang = settings.getString(LANG_ID, DEFAULT);
	    
	    //locale específica
	    if (!lang.equals("A")){
		    // The locale is changed before pintaLayout runs further down, so the resources loaded
		    // for the layout and dialogs come from the chosen language.
		    Locale locale = new Locale(lang);
		    Locale.setDefault(locale);
		    Configuration config = new Configuration();
		    config.locale = locale;
		    getBaseContext().getResources().updateConfiguration(config,
		            getBaseContext().getResources().getDisplayMetrics());
	    }
	    
	    //color
	    backgroundcolor = settings.getInt(BACK_COLOR, 0xFF000000);
	    // Only the exact default black counts as the dark theme; any other stored colour gets the
	    // dark display.
	    if(backgroundcolor == 0xFF000000) displaycolor = colorClaro;
	    else displaycolor = colorOscuro;
	    
	    //vibracion
        vibra = settings.getBoolean(VIBRA, true);
        
        //Tipo de calculadora
        calcType = settings.getInt(CALC_TYPE, 0);
        // A 0 means the key was never written, so the type is set to standard for now and the
        // chooser dialog is opened.
        if(calcType == 0){
        	calcType = STDTYPE;
        	calcTypeDialog();
        }

    	// initialize throws SsdkUnsupportedException on devices without multi-window support; the
    	// catch leaves the activity in single-window mode.
    	mMultiWindow = new SMultiWindow();
    	try{
    		mMultiWindow.initialize(this);
    		mMultiWindowActivity = new SMultiWindowActivity(this);
    		multiWindow = true;
    		// Zone, size and mode changes all rebuild the layout, because each one changes the
    		// space the keypad has.
    		mMultiWindowActivity.setStateChangeListener(new SMultiWindowActivity.StateChangeListener(){
    			@Override
    			public void onZoneChanged(int arg0) {
    					pintaLayout();
    			}
    			@Override
    			public void onSizeChanged(Rect arg0) {
 					pintaLayout();
    			}
    			@Override
    			public void onModeChanged(boolean arg0) {
   					pintaLayout();
    			}});
    		
    		}catch(SsdkUnsupportedException e){
    			multiWindow = false;
    		}
	    
        //tipo de letra caso primera opción
        font = settings.getInt(FONT, 99);
        // The value 99 marks a setting never saved. RATE is missing (default 1000) only before the
        // first rate counter write at the end of onCreate. So a fresh install gets font 1, and an
        // install that already ran gets font 0; either way the choice is then saved.
        if(font == 99){ //el primer cálculo no se ha guardado nada
	        if(settings.getInt(RATE, 1000) == 1000){
        		font = 1;
        	}else font = 0;
    	    SharedPreferences.Editor editor = settings.edit();
    	    editor.putInt(FONT, font);
    	    editor.commit();
    	}
        
        grad = settings.getInt(GRAD, 99);
        // This uses the same first-run test as the font setting, but with the opposite result: a
        // fresh install gets grad 0 and an older install gets grad 1.
        if(grad == 99){ //el primer cálculo no se ha guardado nada
    		if(settings.getInt(RATE, 1000) == 1000){
        		grad = 0;
        	}else grad = 1;
        
    	    SharedPreferences.Editor editor = settings.edit();
    	    editor.putInt(GRAD, grad);
    	    editor.commit();
    	}
		
		
        pintaLayout();
	    
        	//Control de Valoración
    		int rate = settings.getInt(RATE, 2);
        
        	// The rating counter starts at 2 and is increased on every launch until it reaches 5.
        	// For example, launches store 3, 4 and 5, and the next launch shows this dialog and
        	// stores 1. The value 99 stops the prompt for good.
        	if(rate == 5){ //notificación
        		rate = 0; //reset
        		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        		// This click happens after onCreate has already stored 1. Writing 5 here overrides
        		// that, so the prompt comes back on the next launch.
        		builder.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int id) {
        			   //Control de muestra de Mensaje cada 5 usos
        			   SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        			   SharedPreferences.Editor editor = settings.edit();
        			   editor.putInt(RATE, 5);
        			   editor.commit();
        	       }
        		});
        		// This opens the rating link and stores 99, which ends both the prompt and the
        		// counter increments below.
        		builder.setNeutralButton(R.string.rate, new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int id) {
        				Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(getResources().getString(R.string.valora)));
        				startActivity(viewIntent);
        	            //nunca más
           			   	SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
           			   	SharedPreferences.Editor editor = settings.edit();
           			   	editor.putInt(RATE, 99);
           			   	editor.commit();
        	       }
        		});
        		builder.setPositiveButton(R.string.never, new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int id) {
        				//nunca más
           			   SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
           			   SharedPreferences.Editor editor = settings.edit();
           			   editor.putInt(RATE, 99);
           			   editor.commit();
        	       }
        		});
        		builder.setMessage(R.string.ratemessage);
        		AlertDialog dialog = builder.create();
        		dialog.show();
        	}
        
	        //Control de muestra de Mensaje cada 5 usos
	        if(rate != 99){	        
				   // Storing rate+1 here means a launch that showed the dialog (rate reset to 0)
				   // leaves 1, unless a dialog button writes over it later.
				   SharedPreferences.Editor editor = settings.edit();
				   editor.putInt(RATE, rate+1);
				   editor.commit();
        	}
		
	    //Mensaje inicial
	    mensajeinicial(); 
	    
	   
	}
	
	private void mensajeinicial() {
		//sino control de primera vez de abrir la app
	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		// The default of 5 makes the message appear on the very first launch; after that it shows
		// every fifth launch (stored 1, 2, 3, 4, 5, then shown again). The value 99 means the user
		// chose never.
		int mess0 = settings.getInt(MESS0, 5);
		if(mess0 == 5){ //notificación
			mess0 = 0; //reset
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Storing 5 makes the message show again on the next launch instead of waiting another
			// cycle.
			builder.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				   //Control de muestra de Mensaje cada 5 usos
				   SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
				   SharedPreferences.Editor editor = settings.edit();
				   editor.putInt(MESS0, 5);
				   editor.commit();
		       }
			});
			builder.setNeutralButton(R.string.buy, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
		            compra();
		       }
			});
			builder.setPositiveButton(R.string.never, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
		            //nunca más
				   SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
				   SharedPreferences.Editor editor = settings.edit();
				   editor.putInt(MESS0, 99);
				   editor.commit();
		       }
			});
			builder.setMessage(R.string.message0);
			AlertDialog dialog = builder.create();
			dialog.show();
		}

	    //actualiza el contador
	    if(mess0 != 99){    
			   // This is skipped when mess0 is 99, so the "never" state is not counted up out of
			   // 99.
			   SharedPreferences.Editor editor = settings.edit();
			   editor.putInt(MESS0, mess0+1);
			   editor.commit();
	    }

	    //init control anuncio
		int inter = settings.getInt(INTER,0);
		
		// The ad object is created on every launch so that onKeyDown can always call isLoaded. The
		// ad is only requested on some launches; otherwise isLoaded stays false.
		interstitial = new InterstitialAd(this);
		
		// The counter goes 0 to 7 over seven launches. The launch that reads 7 requests an ad and
		// stores 0, so an ad loads on every eighth launch.
		if(inter > 6){
			inter = 0;
		    // Begin loading your interstitial.
			interstitial.setAdUnitId(MY_AD_INTER_UNIT_ID);
			AdRequest adRequestInterstitial = new AdRequest.Builder().build();
		    interstitial.loadAd(adRequestInterstitial);
		} else inter++;
		   
		   SharedPreferences.Editor editor = settings.edit();
		   editor.putInt(INTER, inter);
		   editor.commit();

}


	/**
	 * Offers two purchase choices. The tapped index picks the link string: 0 opens compraSTD and 1
	 * opens compraSCI, and any other index does nothing.
	 */
	private void compra() {
    	CharSequence colors [] = { getResources().getString(R.string.standardonly),
				getResources().getString(R.string.scientific)};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.selectpurchase);
		builder.setItems(colors, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		        // The 'which' argument contains the index position
		        // of the selected item
		    	switch(which){
		    	//Standard only
		    	case 0:
					Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(getResources().getString(R.string.compraSTD)));
					startActivity(viewIntent);
			        break;
		    	//Scientific
		    	case 1:
		    		// The variable declared under case 0 is still in scope in case 1, because a
		    		// switch body is one block, so here it is only assigned.
		    		viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(getResources().getString(R.string.compraSCI)));
					startActivity(viewIntent);
			        break;
		    	}
		    }
		});
		AlertDialog calcTypeDialog = builder.create();
		calcTypeDialog.show();
	}
	
	
	private InterstitialAd interstitial;
	private AdView adView;

	/* Your ad unit id. Replace with your actual ad unit id. */
	private static final String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private static final String MY_AD_INTER_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onDestroy() {
		  // Destroy the AdView.
		  adView.destroy();
		  super.onDestroy();
	}
	
	@Override
	protected void onResume() {
	  // Resume the AdView.
	  adView.resume();
	  super.onResume();
	}
	
	@Override
	protected void onPause() {
	  // Pause the AdView.
	  adView.pause();
	  super.onPause();
	}
	
	/**
	 * Set by a fresh back-key press and cleared by a long press or a key release; while it is
	 * true, the next key release finishes the activity.
	 */
	boolean salir = false;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press counts, so auto-repeat while the key is held does
		// not show the ad again.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
		&& (event.getRepeatCount() == 0)) {
			if(interstitial.isLoaded()){
				 interstitial.show();
			}
			salir = true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		// A long press cancels the pending exit, so holding back does not close the activity when
		// it is released.
		salir = false;
		return super.onKeyLongPress(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The finish happens on release rather than on press, so an ad shown by onKeyDown is
		// already on screen when the activity closes.
		if(salir) finish();
		salir = false;
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
		// Rebuilds the keypad for the new configuration, using the font, gradient and colour
		// fields already loaded in onCreate.
		pintaLayout();
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.calc_main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
	     	case R.id.action_copy: 
	    		copytoclipboard();
	        break;
	    	case R.id.action_calctype: 
	    		calcTypeDialog();
	        break;
	    	case R.id.action_settings: 
	    		settingDialog();
	        break;
	    	case R.id.action_help: 
				Intent helpIntent = new Intent(this, HelpCalcActivity.class);
				startActivity(helpIntent);
	        break;
	    	case R.id.action_rate:
				// Opening the rating link from the menu also stores 99, so the launch-count prompt
				// in onCreate never shows again.
				Intent rateIntent = new Intent("android.intent.action.VIEW", Uri.parse(getResources().getString(R.string.valora)));
				startActivity(rateIntent);
			   	SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
			   	SharedPreferences.Editor editor = settings.edit();
			   	editor.putInt(RATE, 99);
			   	editor.commit();
	        break;
	    	case R.id.action_buy:
	    		compra();
	    	break;
	    	// This ends the whole process right away, unlike the back-key path, which only
	    	// finishes the activity.
	    	case R.id.action_exit: System.exit(0);
	    	break;
	    	
	    default:
	        break;
	    }
	    return super.onOptionsItemSelected(item);
	}

	/**
	 * The item order in the array must match the case numbers in the click handler, because the
	 * tapped index alone chooses which settings dialog to open.
	 */
	private void settingDialog() {
    	String[] colors = { 
    			getResources().getString(R.string.Language),
    			getResources().getString(R.string.action_backcolor),
    			getResources().getString(R.string.action_vibration),
    			getResources().getString(R.string.action_font),
    			getResources().getString(R.string.action_grad),};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.action_settings);
		builder.setItems(colors, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		        // The 'which' argument contains the index position
		        // of the selected item
		    	switch(which){
		    	//Language
		    	case 0:
		    		languageDialog();
			        break;
		    	//ColorScheme
		    	case 1:
		    		backColorDialog();
			        break;
		    	//Vibration
		    	case 2:
		    		vibrationDialog();
			        break;
		    	//Font
		    	case 3:
		    		fontDialog();
			        break;
		    	//Grad
		    	case 4:
		    		gradDialog();
			        break;
		    	}
		    }
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

}
