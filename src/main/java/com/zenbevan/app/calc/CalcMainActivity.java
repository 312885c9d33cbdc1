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
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.multiwindow.SMultiWindow;
import com.samsung.android.sdk.multiwindow.SMultiWindowActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Lint's NewApi check is switched off for the whole class, so calls above the project's minimum
 * API level are not flagged here.
 *
 * The annotation silences lint for calls such as setX, setY, setRotation and setPivotY, which lint
 * flags as newer than the minimum API level.
 */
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
	
	/**
	 * Used in ENG mode to move the decimal point three places per step.
	 */
	private static final BigDecimal MIL = new BigDecimal("1000");



	private Numero PI = new Numero("3.14159265358979323846264338327950288419716939937510582097494459230781640628620899862803482534211706798214808651328230664709384460955058223172535940812848111745028410270193852110555964462294895493038196442881097566593344612847564823378678316527120190914564856692346034861045432664821339360726024914127372458700660631558817488152092096282925409171536436789259036001133053054882046652138414695194151160943305727036575959195309218611738193261179310511854807446237996274956735188575272489122793818301194912983367336244065664308602139494639522473719070217986094370277053921717629317675238467481846766940513200056812714526356082778577134275778960917363717872146844090122495343014654958537105079227968925892354201995611212902196086403441815981362977477130996051870721134999999837297804995105973173281609631883814206171776691473035982534904287554687311595628638823537875937519577818577805321712268066130019278766111959092164202002");
	/**
	 * Running result; operator keys combine it with BVisor, and it is what gets shown after each
	 * operator.
	 *
	 * Números
	 *
	 * Evaluator state: total is the accumulated result, BVisor the number on the display, visor
	 * its text, and lastKeyOppValue the pending operator character.
	 */
	private Numero total = new Numero("0");
	/**
	 * Holds the constant while k is set, and the base value after a percentage.
	 *
	 * reset() zeroes memory_total but never memory, so the M+ and M- sum survives a reset.
	 */
	private Numero memory_total = new Numero("0");
	// memory register
	/**
	 * Memory register, written by shifted MR and swapped by shifted C.
	 *
	 * Memory register; the "M" indicator shows only while its `doubleValue()` is non-zero.
	 *
	 * Only tested against zero in this file: any nonzero value lights the "M" indicator.
	 */
	private Numero memory = new Numero("0");
	/**
	 * BVisor holds the numeric value shown and visor holds the same value as the text being typed;
	 * both start at zero.
	 *
	 * Number currently shown; pintaNumero assigns its argument here.
	 *
	 * Last number entered; only finIntroValor fills it from the visor text.
	 */
	private Numero BVisor = new Numero("0");
	// Así guarda cada número que se pulsa en el visor para luego convertirlo a BigDecimal
	// text shown on the display
	/**
	 * Display text while a number is being typed; pulsoSigno and pulsoRetroceso edit it character
	 * by character.
	 *
	 * Text of the main display, copied into the read-out each time the layout is rebuilt.
	 *
	 * Text placed in the main display when the view is built, so a rebuild shows the current value
	 * again.
	 */
	private String visor = "0";
	/**
	 * lastKeyOppValue holds the last operator character; entry reads it to decide whether a new
	 * digit starts a fresh calculation.
	 *
	 * Operator waiting to be applied on the next operator press; ' ' and '=' both make the shown
	 * number start a new total.
	 */
	private char lastKeyOppValue = ' ';
	/**
	 * True once a value is complete, so the next digit replaces the display instead of being
	 * appended to it.
	 *
	 * When true, finIntroValor skips parsing and only clears the entry flags.
	 */
	private boolean finIntroValor = false;
	/**
	 * Besides the last digit typed, this holds markers: 'r' means a resolution digit is awaited,
	 * and 'R' or 'S' mark a value produced by a function.
	 *
	 * Kind of the last non-operator key, such as 'S' for a one-operand function, 'C' for clear or
	 * 'M' for memory recall; every operator press resets it to ' '.
	 *
	 * The value 'e' makes recortaNumero apply the ENG exponent adjustment.
	 */
	private char lastKeyValue = ' ';
	private char Popperation = ' ';
	
	private boolean isDecimal = false;
	// Pulsada constante
	// shown as "k" on the display
	/**
	 * Constant mode, set when the same arithmetic operator is pressed twice; memory_total keeps
	 * the constant and is put back into total after each computation.
	 *
	 * Drives the "k" indicator beside the memory indicator.
	 *
	 * When true, the indicator with id 51 shows "k", otherwise it shows a blank.
	 */
	private boolean k = false;
	/**
	 * True right after '=' or 'M' in constant mode, so the next operator takes the shown result as
	 * its total.
	 */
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
	
	// 1: fuente Roboto de assets
	// define initial parameters to adjust to screen
	/**
	 * When 1, buttons and display text use Roboto-Regular.ttf loaded from assets instead of the
	 * default bold face.
	 *
	 * Any value other than 1 keeps the default typeface, and 1 loads Roboto-Regular.ttf from
	 * assets for the display and indicator texts.
	 */
	int font = 0;
	// Configuración general
	/**
	 * Button fill style: 0 is a top-to-bottom linear gradient, 1 radial, 2 a diagonal linear one;
	 * any other value stays radial.
	 */
	int grad = 0;
	
	/**
	 * Reference width, in pixels, that the base sizes in `stdView` are designed for.
	 *
	 * Reference screen dimension in pixels that the default sizes below are designed for, and
	 * every scaled size is multiplied by screenDim/anchoRef.
	 *
	 * Reference screen side in pixels: each scaled size is reference value times shorter side
	 * divided by anchoRef, so a 480-pixel side yields the reference sizes unchanged.
	 */
	int anchoRef = 480;
	
	/**
	 * Defaults for fondoBoton: corner radius and stroke width in pixels, and gradient radius.
	 *
	 * Style values passed to textoBoton and fondoBoton; colorini_fun to colorfin_fun is the normal
	 * gradient, and colorfin_fun at both ends marks an active toggle key.
	 *
	 * Defaults only; `stdView` overwrites radius, stroke, gradient radius and all text sizes with
	 * scaled values before any button is placed.
	 *
	 * These four int fields hold pixel sizes, and sciView overwrites them from the reference
	 * values on each call, so edits to these initial values are lost.
	 *
	 * Starting values only; sciView_land overwrites radius, stroke, GradientRadius and the four
	 * text sizes, so after a build these fields hold the sizes of the last layout made.
	 */
	int radius = 6;
	//para las linea de alrededor
	int stroke = 0;
	int GradientRadius = 150;
	
	/**
	 * Sizes are applied in raw pixels, through COMPLEX_UNIT_PX.
	 *
	 * Text sizes are in pixels, since every setTextSize call here passes COMPLEX_UNIT_PX, and
	 * sciView also recomputes them.
	 */
	float textSize = 40;
	float textSizeDisp = 50;
	float textSizeSci = 20;
	float textSizeL = 18;
	
	/**
	 * Start and end gradient colours for digit keys, the AC/back keys and the function keys, as
	 * strings for `Color.parseColor`.
	 *
	 * Start and end colour pairs handed to colocaBoton: _num for digits and the point, _AC for AC
	 * and C, and _fun for every other key.
	 *
	 * Start and end colour pairs for the three key groups (digits, AC/C, functions and operators),
	 * passed as the last two arguments of colocaBoton.
	 */
	String colorini_num="#dedede";
	String colorfin_num="#919191";
	String colorini_AC="#e0a32d";
	String colorfin_AC="#ad8023";
	String colorini_fun="#a6a6a6";
	String colorfin_fun="#595959";
	
	/**
	 * Also used as the button stroke colour, so the stroke reads as a gap between keys rather than
	 * a visible border.
	 *
	 * backgroundcolor fills the whole layout; displaycolor is the text colour of the display, most
	 * indicators and the menu button.
	 */
	int backgroundcolor = colorOscuro;
	int displaycolor = colorClaro;
	
	/**
	 * When true, botonOn vibrates for 25 ms on each accepted key.
	 */
	boolean vibra = true;

	/**
	 * Configuración Varios
	 *
	 * Modifier and mode flags, all reset to their initial values at the end of every `stdView`
	 * build.
	 */
	private boolean shift = false;
	private boolean mode = false;
	// Statistic Function
	//shows SD on the display
	/**
	 * While sd is true, statistics keys read the samples gathered in lsd.
	 *
	 * When true, the indicator with id 55 shows "SD".
	 */
	private boolean sd = false;
	private boolean hyp = false;
	// 4 = grados sexagesimales, 6 = gradianes
	//Trigonometric mode: 6 shows GRA, 5 shows RAD
	/**
	 * Angle mode; 4 and 6 scale angles in the 'r' and 'p' cases, and any other value leaves them
	 * unscaled.
	 *
	 * Angle-mode code read by the indicator: 6 shows "GRA", 5 shows "RAD", and any other value,
	 * including the initial 4, shows a blank.
	 */
	private int mode_trig = DEG;
	//Display resolution: 7 shows FIX, 8 shows SCI
	/**
	 * mode_resol is 0 or 9 when toggled by mode key id 39, or 7 or 8 when FIX or SCI is chosen;
	 * resol_digitos holds the digit count that follows.
	 *
	 * recortaNumero acts on 7 (fixed decimals), 8 (always an exponent, with resol_digitos as the
	 * digit count), 9 (uses minNORM), and 0 and 9 (trailing zeros stripped).
	 *
	 * Display-mode code: 8 shows "SCI", 7 shows "FIX", and any other value, including the initial
	 * 0, shows a blank.
	 */
	private int mode_resol = STD;
	private int resol_digitos = 0;
	private Numero X = new Numero("0");
	private Numero Y = new Numero("0");
	
	
    /**
     * A nonzero value means visor holds a fraction split by '¬'; intro_hms does the same for
     * degrees split by '°'. Either one also turns off thousand separators in pintaVisorFormatea.
     *
     * intro_frac counts fraction separators typed in the current number (at most 2), and intro_hms
     * counts degree signs (at most 2).
     */
    int intro_frac = 0;
    int intro_hms = 0;
    
	boolean isExp = false;
	/**
	 * Statistical data entered with the M+ (DATA) key while sd is set.
	 */
	private List<BigDecimal> lsd = new ArrayList<BigDecimal>();
	
	
	/**
	 * Each record holds the same set of values as the outer accumulators: total, subtotal,
	 * subtotalMult and the three pending operator characters.
	 *
	 * Snapshot of the operator state taken when a parenthesis opens; cierraParentesis copies it
	 * back, so the six fields must match the ones saved in pulsoAbreParentesis.
	 */
	private class Parentesis{
		public Numero total;
		public Numero subtotal;
		public Numero subtotalMult;
		public char lastKeyOppValue;
		public char lastAddOppValue;
		public char lastMultOppValue;
	}

	// Paréntesis abiertos de la operación
	/**
	 * Holds Parentesis records; empty until a record is added.
	 *
	 * Stack of open parentheses; its size is the depth shown as "[ n" on the display.
	 */
	private List<Parentesis>  parentesis =  new ArrayList<Parentesis>();

    //Calculator type
    /**
     * calcType 1 is standard and 2 is scientific; these map to dialog rows 0 and 1.
     *
     * 1 evaluates strictly left to right; 2 gives x, ÷ and powers priority over + and -, parking
     * the lower operation in subtotal or subtotalMult.
     *
     * ##### VARIABLES PARA CALCTYPE #####################################
     *
     * When 2, landscape layouts use a smaller base key text size (30 instead of 40).
     *
     * Only the value 2 changes anything in this file: it lowers the reference key text size to 30
     * when the screen is landscape.
     *
     * In sciView_land, calcType 2 on a landscape screen lowers the reference key text size from 40
     * to 30.
     *
     * Value 1 makes pintaLayout show stdView; any other value shows sciView.
     */
    private int calcType = STDTYPE;
	// para los scientificos
	/**
	 * Pending additive and multiplicative operands and operators, saved and restored along with
	 * total for each parenthesis.
	 */
	private Numero subtotal = new Numero("0");
	// para los scientificos
	private Numero subtotalMult = new Numero("0");
	/**
	 * Add or subtract parked behind a higher-priority operation; ' ' when none.
	 */
	private char lastAddOppValue = ' ';
	/**
	 * Multiply or divide parked behind a power or root; ' ' when none.
	 */
	private char lastMultOppValue = ' ';
	

	
	/////////////// ENG
	/**
	 * 9999 marks that no ENG step has been added yet; recortaNumero adds eng to it on each ENG
	 * display.
	 */
	private int engAcumulado = 0; //Indicador de exponente
	private int eng = 0; //Indicador de exponente
	
	/**
	 * Both stay null, and multiWindow stays false, when the device's SDK throws
	 * SsdkUnsupportedException during initialization.
	 */
	private SMultiWindow mMultiWindow = null;

    private SMultiWindowActivity mMultiWindowActivity = null;
    /**
     * When true, screenDim reads mMultiWindowActivity, so that field must be set before then.
     */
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
	    if (!lang.equals(DEFAULT)){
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
	    backgroundcolor = settings.getInt(BACK_COLOR, colorOscuro);
	    // Only the exact default black counts as the dark theme; any other stored colour gets the
	    // dark display.
	    if(backgroundcolor == colorOscuro) displaycolor = colorClaro;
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
    			public void onZoneChanged(int zone) {
    					pintaLayout();
    			}
    			@Override
    			public void onSizeChanged(Rect rect) {
 					pintaLayout();
    			}
    			@Override
    			public void onModeChanged(boolean isMultiWindow) {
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
        				Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.valora)));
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
    	CharSequence items [] = { getResources().getString(R.string.standardonly),
				getResources().getString(R.string.scientific)};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.selectpurchase);
		builder.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		        // The 'which' argument contains the index position
		        // of the selected item
		    	switch(which){
		    	//Standard only
		    	case 0:
					Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.compraSTD)));
					startActivity(viewIntent);
			        break;
		    	//Scientific
		    	case 1:
		    		// The variable declared under case 0 is still in scope in case 1, because a
		    		// switch body is one block, so here it is only assigned.
		    		viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.compraSCI)));
					startActivity(viewIntent);
			        break;
		    	}
		    }
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	
	private InterstitialAd interstitial;
	/**
	 * Created and loaded anew on every `stdView` call; the field keeps only the most recent
	 * banner.
	 *
	 * Created anew on every sciView call, so each rebuild of the layout replaces the previous
	 * banner reference.
	 *
	 * A new AdView is created and stored here each time sciView_land runs, replacing the previous
	 * reference.
	 */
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
				Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.valora)));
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
    	String[] items = { 
    			getResources().getString(R.string.Language),
    			getResources().getString(R.string.action_backcolor),
    			getResources().getString(R.string.action_vibration),
    			getResources().getString(R.string.action_font),
    			getResources().getString(R.string.action_grad),};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.action_settings);
		builder.setItems(items, new DialogInterface.OnClickListener() {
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

	/*
	 * A calculator screen whose settings dialogs each save one choice under the "Prefs"
	 * SharedPreferences file and mostly repaint at once through pintaLayout. The digit handler
	 * pulsoBotonValor reads the pressed button's first character and acts in one of three ways: plain
	 * entry builds the display string visor, shift runs constants and statistics, and mode sets angle
	 * and display-resolution options. These paths share the visor text, its numeric value BVisor, the
	 * sample list lsd and the flags shift, mode, sd and finIntroValor. The flags are cleared after
	 * each use, so a shift or mode press affects only the next button.
	 */


	private void languageDialog() {
		String[] idiomas = getResources()
				.getStringArray(R.array.languages_desc);
		SharedPreferences pref = getSharedPreferences(PREFS_NAME, 0);
		// When nothing is stored yet, the code "A" is used.
		String lang_id = pref.getString(LANG_ID, DEFAULT);
		int tmpindex = 0;
		// Arrays.binarySearch needs languages_code to be sorted; a missing code gives a negative
		// index, and an exception is swallowed so row 0 stays preselected.
		try {
			tmpindex = Arrays.binarySearch(getResources().getStringArray(
					R.array.languages_code), lang_id);
		} catch (Exception e) {
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.Language);
		builder.setSingleChoiceItems(idiomas, tmpindex,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String languageToLoad = getResources()
								.getStringArray(R.array.languages_code)[which];
						SharedPreferences settings = getSharedPreferences(
								PREFS_NAME, 0);
						SharedPreferences.Editor editor = settings.edit();
						// The choice is saved as soon as a row is tapped, even if the dialog is
						// later closed without OK.
						editor.putString(LANG_ID, languageToLoad);
						editor.commit();
					}
				});
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Finishing and restarting with the same intent rebuilds the activity, so
						// it can read the newly saved lang_id.
						Intent intent = getIntent();
					    finish();
					    startActivity(intent);
						dialog.dismiss();
					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void calcTypeDialog() {
		final CharSequence[] items = { getResources().getString(R.string.standard), getResources().getString(R.string.scientific) };
		int selected = 0;
		if (calcType == SCITYPE)
			selected = 1;

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.action_calctype);
		builder.setSingleChoiceItems(items, selected,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// The layout is repainted on each tap so the choice can be previewed,
							// but calcType is saved only when OK is pressed.
							calcType = STDTYPE;
							break;
						case 1:
							calcType = SCITYPE;
							break;
						}
						pintaLayout();
					}
				});

		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt(CALC_TYPE, calcType);
						editor.commit();
						dialog.dismiss();
						// After saving, a second dialog shows the lee_ayuda message; it is built
						// from the first builder's context.
						final AlertDialog.Builder builder_lee = new AlertDialog.Builder(
								builder.getContext());
						builder_lee.setMessage(getResources().getString(
								R.string.lee_ayuda));

						builder_lee.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
									}
								});
						final AlertDialog lee_ayuda_Dialog = builder_lee
								.create();
						lee_ayuda_Dialog.show();
					}
				});
		final AlertDialog calcTypeDialog = builder.create();
		calcTypeDialog.show();
	}

	private void backColorDialog() {
		CharSequence[] items = {getResources().getString(R.string.dark), getResources().getString(R.string.light)};
		int selected = 0;
		// Any background other than colorClaro marks the first (dark) row as selected.
		if (backgroundcolor == colorClaro)
		{
			selected = 1;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.action_backcolor);
		builder.setSingleChoiceItems(items, selected,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// Each row sets the background and display colours to the two opposite
							// values. Only back_color is saved, because displaycolor follows from
							// it.
							backgroundcolor = colorOscuro;
							displaycolor = colorClaro;
							break;
						case 1:
							backgroundcolor = colorClaro;
							displaycolor = colorOscuro;
							break;
						}
						SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt(BACK_COLOR, backgroundcolor);
						editor.commit();
						pintaLayout();
					}
				});
		
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();

					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	
	private void vibrationDialog() {
		// These labels are literal strings rather than resources, so they are not translated.
		CharSequence[] items = {" On "," Off "};
		int selected = 0;
		if (vibra == false)
		{
			selected = 1;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.action_vibration);
		builder.setSingleChoiceItems(items, selected,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							vibra = true;
							break;
						case 1:
							vibra = false;
							break;
						}
						// The setting is saved on each tap; OK only closes the dialog.
						SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
						SharedPreferences.Editor editor = settings.edit();
						editor.putBoolean(VIBRA, vibra);
						editor.commit();
					}
				});
		
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();

					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	

	private void fontDialog() {
		CharSequence[] items = {getResources().getString(R.string.default_font),getResources().getString(R.string.roboto_font)};
		int selected = 0;
		if (font == 1)
		{
			selected = 1;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.action_font);
		builder.setSingleChoiceItems(items, selected,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							font =  0;
							break;
						case 1:
							font =  1;
							break;
						}
						SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
						SharedPreferences.Editor editor = settings.edit();
						// The font index is saved on each tap and the screen is repainted.
						editor.putInt(FONT, font);
						editor.commit();
						pintaLayout();
					}
				});
		
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();

					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void gradDialog() {
		CharSequence[] items = {getResources().getString(R.string.horizontal),getResources().getString(R.string.radial),getResources().getString(R.string.oblique)};
		// grad is used as the row index directly, so it must stay between 0 and 2 to match the
		// three items.
		int selected = grad;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.action_grad);
		builder.setSingleChoiceItems(items, selected,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							grad = 0;
							break;
						case 1:
							grad = 1;
							break;
						case 2:
							grad = 2;
							break;
						}
						SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt(GRAD, grad);
						editor.commit();
						pintaLayout();
					}
				});
		
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();

					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	public void pulsoVisor(View v) {

		// Tapping the display opens the options menu, which gives access to the dialogs above.
		openOptionsMenu();
	}

	/**
	 * Handles digit and point buttons and their shifted or mode meanings. Of the three blocks,
	 * plain entry needs neither flag and shift needs mode off, while the mode block runs last.
	 * Each block clears its own flag.
	 */
	public void pulsoBotonValor(View v) {
		if (botonOn(v)) {
			Button btn = (Button) findViewById(v.getId());
			char valorBoton = btn.getText().charAt(0);

			// Plain entry is refused while a resolution digit is awaited. A point is also refused
			// during fraction or hms entry and while an exponent is being typed.
			if ((!shift) && (!mode) && (lastKeyValue != 'r')
					&& ((valorBoton != '.')
							|| ((intro_frac <= 0) && (intro_hms != 1) && (!isExp)))) {

				// A digit typed right after a finished '=' or 'P' result starts a new calculation.
				if ((finIntroValor)
						&& (((lastKeyOppValue == 'P') && (!k))
								|| ((lastKeyOppValue == '=') && (!k)))) {
					reset();
				}

				// A second point is ignored through isDecimal, and a leading zero is ignored while
				// the display shows "0".
				if ((valorBoton != '.') || (!isDecimal)) {
					if ((valorBoton == '0') && (visor.compareTo("0") == 0)) {
						
					} else {

						// While a number is still being typed, the digit is appended. Otherwise
						// entry starts over, and a lone point becomes "0.".
						if ((visor.compareTo("0") != 0) && (!finIntroValor)) {
							
							pintaVisorFormatea(visor + valorBoton);
						} else {
							finIntroValor = false;
							if (valorBoton == '.'){
								
								pintaVisor("0"+String.valueOf(valorBoton));
							}else{
								pintaVisor(String.valueOf(valorBoton));
							}
						}
					}
				}

				finIntroValor = false;

				lastKeyValue = valorBoton;
				if (valorBoton == '.') {
					isDecimal = true;
				}
				hyp = false;
			}
			if ((shift) && (!mode)) {
				
				// The statistics ids 34–39 do not overlap the ids in the switch that follows, so
				// only one switch acts on a given key.
				if (sd == true) {
					Numero suma = new Numero(0.0);
					Numero media = new Numero(0.0);
					Numero resta = new Numero(0.0);
					
					switch (btn.getId()) {
					case 34: 
						finIntroValor();
						// Id 34 gives the sum of squares of the samples; for samples {2, 4} it is
						// 4 + 16 = 20.
						for (int i = 0; i < lsd.size(); i++) 
						{
							suma = suma.add(new Numero(lsd.get(i).multiply(
									lsd.get(i))));
						}
						pintaNumero(suma);

						break;
					case 35:
						finIntroValor();
						for (int i = 0; i < lsd.size(); i++) 
						{
							suma = suma.add(new Numero(lsd.get(i)));
						}
						pintaNumero(suma);

						break;
					
					// Id 36 gives the number of samples.
					case 36: 
						finIntroValor();
						pintaNumero(new Numero(lsd.size()));

						break;
					
					// Id 37 gives the mean. Any exception during the sum or division shows the
					// error display.
					case 37: 
						finIntroValor();
						
						try{
							for (int i = 0; i < lsd.size(); i++) 
							{
								suma = suma.add(new Numero(lsd.get(i)));
							}
							pintaNumero(suma.divide(new Numero(lsd.size())));
						}
						catch(Exception ex)
						{
							pintaError();
						}

						break;
					
					// Id 38 gives the population deviation, which divides the squared deviations
					// by n. For {2, 4}: mean 3, squares 1 + 1 = 2, sqrt(2/2) = 1.
					case 38: 
						finIntroValor();
						try{
							for (int i = 0; i < lsd.size(); i++) 
							{
								suma = suma.add(new Numero(lsd.get(i)));
							}
							media = suma.divide(new Numero(lsd.size()));
							
							suma = new Numero(0.0);
							for (int i = 0; i < lsd.size(); i++) 
							{
								resta = new Numero(lsd.get(i)).subtract(media);
								suma = suma.add(resta.multiply(resta));
							}
							pintaNumero(new Numero(Math.sqrt(suma.divide(
									new Numero(lsd.size())).doubleValue())));
						}
						catch(Exception ex)
						{
							pintaError();
						}

						break;
					
					// Id 39 gives the sample deviation, which divides by n - 1. For {2, 4} this is
					// sqrt(2/1) ≈ 1.414.
					case 39: 
						finIntroValor();
						
						try{
							for (int i = 0; i < lsd.size(); i++) 
							{
								suma = suma.add(new Numero(lsd.get(i)));
							}
							media = suma.divide(new Numero(lsd.size()));
							
							suma = new Numero(0.0);
							for (int i = 0; i < lsd.size(); i++) {
								resta = new Numero(lsd.get(i)).subtract(media);
								suma = suma.add(resta.multiply(resta));
							}
							pintaNumero(new Numero(Math.sqrt(suma.divide(
									new Numero(lsd.size() - 1)).doubleValue())));
						}
						catch(Exception ex)
						{
							pintaError();
						}
						break;
					}
				}

				switch (btn.getId()) {
				case 11:
					finIntroValor();
					pintaNumero(PI);
					lastKeyValue = 'R';
					break;
				// Math.random gives a value in [0, 1).
				case 40:
					finIntroValor();
					pintaNumero(new Numero(Math.random()));
					
					lastKeyValue = 'R';
					break;
				// Ids 31 and 32 are handled as operations, with the shift state still set.
				case 31: 
					pulsoBotonOperacion(v);
					break;
				case 32: 
					pulsoBotonOperacion(v);
					break;
				// If queSoy is 2 or 3 the painted value is kept; otherwise BVisor is rebuilt from
				// the display text, less its thousands separators, and painted again.
				case 30: 
					finIntroValor();
					pintaNumero(BVisor);
					if ((BVisor.queSoy == HMS)
							|| (BVisor.queSoy == FRAC)) {

					} else {

						BVisor = new Numero(visor.replace("'", ""));
						pintaNumero(BVisor);
						
						lastKeyValue = 'R';
					}
					break;
				case 33: 
					finIntroValor();
					
					// The factorial is attempted only for a whole, non-negative value; anything
					// else, or an exception from factorial, shows the error display.
					if ((BVisor.doubleValue() % 1 == 0)
							&& (BVisor.getReal().compareTo(new BigDecimal(0)) != -1)) {
						try {
							Numero tmpNum = new Numero(
									factorial(BVisor.getReal().doubleValue()));
							pintaNumero(tmpNum);
						} catch (Exception ex) {
							pintaError();
						}
					} else {

						pintaError();
					}
					break;
				}
				
				// Shift applies to one key only, so it is cleared and the labels are reset.
				shift = false;
				resetTextos();

			}
			if (mode) {
				// The digit after choosing FIX or SCI sets the digit count; the value is then
				// repainted at that resolution.
				if (lastKeyValue == 'r') {

					resol_digitos = Integer.valueOf(String.valueOf(valorBoton));
					TextView tv = (TextView) findViewById(textresol);
					if (mode_resol == FIX) {
						tv.setText("FIX");
					}
					if (mode_resol == SCI) {
						tv.setText("SCI");
					}
					finIntroValor();
					pintaNumero(BVisor);
					
					lastKeyValue = 'S';
					mode = false;
					resetTextos();
				} else {
					// mode_trig: 4 = DEG, 5 = RAD, 6 = GRA; mode_resol: 7 = FIX, 8 = SCI
					switch (btn.getId()) {

					case 37: 

						mode_resol = FIX;
						lastKeyValue = 'r';
						modeResolTextos();
						break;
					case 38: 

						mode_resol = SCI;
						lastKeyValue = 'r';
						modeResolTextos();
						break;
					case 39: 


						// Id 39 toggles mode_resol between 9 and 0 and clears the FIX/SCI label.
						if (mode_resol == NORM) {
							mode_resol = STD;
						} else {

							mode_resol = NORM;
						}
						((TextView) findViewById(textresol))
								.setText(" ");
						mode = false;
						resetTextos();
						finIntroValor();
						pintaNumero(BVisor);
						
						lastKeyValue = 'S';
						break;
					// Id 40 turns on statistics mode and empties lsd so a new sample set begins.
					case 40: 

						sd = true;
						((TextView) findViewById(textsd))
								.setText("SD");
						lsd.clear();
						mode = false;
						resetTextos();
						break;
					case 34: 

						// With shift held, the current value is first converted from the old angle
						// unit. For example, 100 in grads becomes 100 × 180 / 200 = 90 degrees.
						if (shift) {
							finIntroValor();
							switch (mode_trig) {
							case RAD:
								pintaNumero(BVisor
										.multiply(new Numero(180.0))
										.divide(PI));
								
								break;
							case GRA:
								pintaNumero(BVisor
										.multiply(new Numero(180.0))
										.divide(new Numero(200.0)));
								
								break;
							}
						}
						mode_trig = DEG;
						((TextView) findViewById(textangle))
								.setText(" ");
						mode = false;
						resetTextos();
						break;
					case 35: 
						// With shift held, converting to radians multiplies by PI; for example,
						// 180 degrees becomes 180 × PI / 180 = PI.
						if (shift) {
							finIntroValor();
							switch (mode_trig) {
							case DEG:
								pintaNumero(BVisor.multiply(PI).divide(
										new Numero(180.0)));
								
								break;
							case GRA:
								pintaNumero(BVisor.multiply(PI).divide(
										new Numero(200.0)));
								
								break;
							}
						}
						mode_trig = RAD;
						((TextView) findViewById(textangle))
								.setText("RAD");
						mode = false;
						resetTextos();
						break;
					case 36: 
						// With shift held, converting to grads works the same way: 90 degrees
						// becomes 90 × 200 / 180 = 100.
						if (shift) {
							finIntroValor();
							switch (mode_trig) {
							case DEG:
								pintaNumero(BVisor
										.multiply(new Numero(200.0))
										.divide(new Numero(180.0)));
								
								break;
							case RAD:
								pintaNumero(BVisor
										.multiply(new Numero(200.0)).divide(PI));
								
								break;
							}
						}
						mode_trig = GRA;
						((TextView) findViewById(textangle))
								.setText("GRA");
						mode = false;
						resetTextos();
						break;
					}
				}
				// Shift is cleared here as well, because the mode cases above may read it.
				shift = false;
			}
		}
	}


	/*
	 * Drives a calculator key pad. Each click handler reads the pressed button, folds the shown
	 * operand BVisor into total using the operator remembered in lastKeyOppValue, and displays the
	 * result through pintaNumero. All handlers share one mutable state: the number registers, the
	 * flags shift, k, kenuso and sd, and the parked-operator fields used when calcType is 2. Operators
	 * are applied one press late: an operator key computes the previous operator, then stores itself
	 * for the next press. Shift turns several keys into alternate functions and is cleared after use.
	 */

	
	/**
	 * Applies the pending operator to total and BVisor, shows the result, then stores the pressed
	 * key for the next call. It calls itself to finish a parked operation and to close parentheses
	 * on '='; any exception shows an error instead.
	 */
	public void pulsoBotonOperacion(View v){    	
    	try{ 
	    	if(botonOn(v)){
	    		hyp= false;
	    		Button btn = (Button)findViewById(v.getId());
	    		char valorBoton = btn.getText().charAt(0);
	    		// The if-else below belongs to this test: the shift key becomes 'Y' when shift is
	    		// on and 'X' otherwise, so it acts as a power or root operator.
	    		if(btn.getId() == buttonxy)
	    		if(shift){
	    			resetTextos();
	    			valorBoton='Y';
	    		}else {
	    			valorBoton='X';
	    		}
	    		if (btn.getId() == buttonmplus && sd) { 
	    			// inserta datos estadisticos!    			
	    			finIntroValor();
	    			// After 'x' the display is a repeat count: 5 x 3 adds the 5 held in total to
	    			// lsd three times, or removes it with shift; a non-integer count shows an
	    			// error.
	    			if(lastKeyOppValue == 'x'){
	    				if(BVisor.getReal().doubleValue()%1 == 0){
    					for (int i=0;i < BVisor.getReal().intValue();i++){
    						if(shift)  lsd.remove(total.getReal());
    						else lsd.add(total.getReal());
    					}
    					pintaNumero(total);
	    				}
	    				else pintaError();
	    			}else{
	    				if(lastKeyOppValue == '+'|| lastKeyOppValue == '-'|| lastKeyOppValue == '÷') 
	    					pintaError();
	    				else {
	    					if(shift)  lsd.remove(BVisor.getReal());
		    				  else lsd.add(BVisor.getReal());
	    					pintaNumero(BVisor);
	    				}
	    			}
	    			// Clearing lastKeyOppValue makes the next operator start a new total.
	    			lastKeyValue='S';
	    			lastKeyOppValue = ' ';	
	    		}else{   		
	    		
	    		if(shift) {
	        			resetTextos();	        			
	        			// Shift maps keys to the letters the switch below expects: 'r' and 'p' for
	        			// the coordinate conversions, 'u' and 'v' for the factorial ratios.
	        			if(valorBoton == 'R') valorBoton = 'r';
	        			if(valorBoton == 'P') valorBoton = 'p';
	        			if(btn.getId() == button1)  valorBoton = 'u';
	        			if(btn.getId() == button2)  valorBoton = 'v';
	        			// These shifted keys run their own handler and skip the operator logic
	        			// entirely.
	        			if(btn.getId() == buttonequal){
	    
	        				pulsoPorciento(v);
	        				return;
	        			}
	        			if(btn.getId() == buttonper){
	        				eng(1);
	        				return;
	        			}if(btn.getId() == buttondivide){
	        				eng(-1);
	        				return;
	        			}
	        		}
	    		// Any other operator ends constant mode. After '=' in constant mode the shown
	    		// result becomes total; otherwise total may be taken back from memory_total, which
	    		// is then cleared.
	    		if(k && valorBoton != '=' && valorBoton != 'M' && parentesis.size() == 0){
	    			k=false;
	    			
	    			if(kenuso) {
	    				total = BVisor;
	    				lastKeyOppValue = ' ';
	    			}else 
	    			if(!finIntroValor) {
	    				 lastKeyValue = 'k';
	    				total = memory_total;
	    			}
	    			else{
	    			lastKeyOppValue = 'k';
	    			}
	    			memory_total = new Numero("0");	    			
	    		}
	    		finIntroValor();		
	    		// While lastKeyValue is still ' ', as the previous operator press left it, nothing
	    		// is computed; repeating the same arithmetic or power operator then turns on
	    		// constant mode with the current total as the constant.
	    		if (lastKeyValue == ' ' && valorBoton != '=' && valorBoton != 'M' && btn.getId() != buttontan) {
	    			if(lastKeyOppValue == valorBoton && 
	    					 (valorBoton == '-'||valorBoton == '+' ||valorBoton == 'x' ||valorBoton == '÷' ||valorBoton == 'X' ||valorBoton == 'Y') &&
	    					 !k && parentesis.size() == 0){
	    					k = true;
	    					memory_total = total;
	    				}
	    				else{
	    					if(parentesis.size() <= 0 || !k) k = false;
	    				}
	    		} else
	    		switch (lastKeyOppValue) { // ultimo operador utilizado
	    			case ' ':
	    				total = BVisor; // inicializacion				
	    				break;
	    			case '=':
	    				 total = BVisor; // inicializacion
	    				break;
	    			// 'P' follows a percentage: the next + or - adds or removes the base kept in
	    			// memory_total. With 30 in total and 200 in memory_total after an 'x'
	    			// percentage, - gives 170 and + gives 230.
	    			case 'P':
	    				if(valorBoton == '+'){
	    					total = total.add(memory_total);
	    				}
	    				if(valorBoton == '-'){
	    					if (Popperation == 'x') // se trataba de un porcentaje
			    				total = memory_total.subtract(total);
			    				else{
			    					if (Popperation == '+') // se trataba de un porcentaje
			    						total = total.subtract(memory_total); // ajusta el calculo para calculo con tantos %
			    					}
	    				}
	    				if(valorBoton == '+' || valorBoton == '-')
	    				valorBoton = 'P'; // para k no salir
	    				break;
	    				
	    				
	    			case '-':
	    				switch(calcType){
		    			// With calcType 2, a higher-priority key parks total and the minus and
		    			// starts a new term; any other key falls through to case STDTYPE.
		    			case SCITYPE: 
	    					if(valorBoton== 'x' || valorBoton == '÷'|| valorBoton == 'X'|| valorBoton == 'Y'){
	    					 subtotal=total;
	    					 lastAddOppValue=lastKeyOppValue;
	    					 total = BVisor;
	    					 break;
	    					}
	    				case STDTYPE:
	    					// In constant mode total holds the constant, so the operands swap:
	    					// with constant 2 and 10 shown, 10 - 2 gives 8.
	    					if (k && parentesis.size() == 0)
		    				total = BVisor.subtract(total); // ajusta el calculo para calculo con tantos =
		    				else 
		    					total = total.subtract(BVisor);
	    					break;
	    				}
	    				break;
	    			case '+':
	    				switch(calcType){
		    			case SCITYPE: 
	    					if(valorBoton== 'x' || valorBoton == '÷'|| valorBoton == 'X'|| valorBoton == 'Y'){
	    					 subtotal=total;
	    					 lastAddOppValue=lastKeyOppValue;
	    					 total = BVisor;    				    					
	    					}else 
	    						total = total.add(BVisor);
	    					break;
	    				case STDTYPE:
	    					total = total.add(BVisor);
	    					break;
	    				}
	    				break;
	    		    // In calcType 2 a power or root key parks the product. Otherwise the product
	    		    // becomes BVisor, the parked total is restored and the handler runs again to
	    		    // apply the parked add: with subtotal 2 parked by '+', total 3 and 4 shown, 12
	    		    // is added to 2, giving 14.
	    		    case 'x':
	    		    	if(calcType == SCITYPE) {
	    		    		if(valorBoton == 'X'|| valorBoton == 'Y'){
		    					 subtotalMult=total;
		    					 lastMultOppValue=lastKeyOppValue;
		    					 total = BVisor;   					 
		    					 break;
		    					} else{
		    						total = total.multiply(BVisor);
		    						if(lastAddOppValue != ' ') {
		    							 BVisor =total; 
		    							 total = subtotal;
		    							 lastKeyOppValue = lastAddOppValue;  
		    							 subtotal = new Numero(0.0);
		    							 lastAddOppValue = ' ';
		    							 pulsoBotonOperacion(v);
		    						}
		    						
		    					}
	    		    	}
	    		    	else { total = total.multiply(BVisor);
	    		    	     }
	    				break;
	    			case '÷':
	    				if(calcType == SCITYPE) {
    		    		if(valorBoton == 'X'|| valorBoton == 'Y'){
	    					 subtotalMult=total;
	    					 lastMultOppValue=lastKeyOppValue;
	    					 total = BVisor;	    					     						
	    					 break;
	    					} else{
	    						 // Same operand swap as subtraction when k holds the divisor.
	    						 if (k && parentesis.size() == 0) 
	    				    		total = BVisor.divide(total); // ajusta el calculo para calculo con tantos =
	    				    		else total = total.divide(BVisor);
	    						if (lastAddOppValue != ' '){
	    							BVisor =total; 
	    							 total = subtotal;
	    							 lastKeyOppValue = lastAddOppValue;  
	    							 subtotal = new Numero(0.0);
	    							 lastAddOppValue = ' ';
	    							 pulsoBotonOperacion(v);
	    							}
	    					}
    		    	}
    		    	else { if (k && parentesis.size() == 0) 
				    		total = BVisor.divide(total); // ajusta el calculo para calculo con tantos =
				    		else total = total.divide(BVisor);
	    		    	     }
					
						break;
					case 'X': //xy
						// Power of total to BVisor, swapped in constant mode. In calcType 2 a
						// parked multiply or divide is finished first, and its recursive call then
						// finishes any parked add.
						if (k && parentesis.size() == 0) 
				    		total = new Numero(Math.pow(BVisor.doubleValue() ,total.doubleValue()));
				    		else 
						total = 
								new Numero(Math.pow(total.doubleValue() ,BVisor.doubleValue()));	
						if(calcType == SCITYPE && lastMultOppValue != ' ') {							 					
							 BVisor =total;
							 total = subtotalMult;
							 lastKeyOppValue = lastMultOppValue;  
							 subtotalMult = new Numero(0.0);
							 lastMultOppValue = ' ';
							 pulsoBotonOperacion(v);
							}else
								if(calcType == SCITYPE && lastAddOppValue != ' ') {
			    							 BVisor =total;
			    							 total = subtotal;
			    							 lastKeyOppValue = lastAddOppValue;  
			    							 subtotal = new Numero(0.0);
			    							 lastAddOppValue = ' ';
			    							 pulsoBotonOperacion(v);
			    							}
	    				break;
	    			case 'Y': //yx
						// Root: the reciprocal exponent, so 8 then 3 gives 8 to the power 1/3,
						// that is 2.
						if (k && parentesis.size() == 0) 
				    		total = new Numero(Math.pow(BVisor.doubleValue() ,1/total.doubleValue()));
				    		else 
						total = 
								new Numero(Math.pow(total.doubleValue() , 1/BVisor.doubleValue()));
						if(calcType == SCITYPE && lastMultOppValue != ' ') {							 					
							 BVisor =total;
							 total = subtotalMult;
							 lastKeyOppValue = lastMultOppValue;  
							 subtotalMult = new Numero(0.0);
							 lastMultOppValue = ' ';
							 pulsoBotonOperacion(v);
							}else
								if(calcType == SCITYPE && lastAddOppValue != ' ') {
			    							 BVisor =total;
			    							 total = subtotal;
			    							 lastKeyOppValue = lastAddOppValue;  
			    							 subtotal = new Numero(0.0);
			    							 lastAddOppValue = ' ';
			    							 pulsoBotonOperacion(v);
			    							}
	    				break;
					// Turns total and BVisor into X as the root of the sum of squares and Y as
					// atan(BVisor/total): 3 and 4 give 5 and about 0.927, with Y then scaled by
					// 180 or 200 over PI in mode 4 or 6.
					case  'r':	    					
	    				X = new Numero(Math.sqrt(total.multiply(total).add(BVisor.multiply(BVisor)).doubleValue()));
	    				Y = new Numero(Math.atan(BVisor.divide(total).doubleValue()));
	    				if(mode_trig == DEG) Y = Y.divide(PI).multiply(new Numero("180.0"));
	    				if(mode_trig == GRA) Y = Y.divide(PI).multiply(new Numero("200.0"));
	    				total = X;
						break;
					// 'u' gives factorial(total)/factorial(total - BVisor); 'v' also divides by
					// factorial(BVisor). Both work in doubles.
					case  'u':	
	    				total =  new Numero(factorial(total.doubleValue())/factorial(total.doubleValue() - BVisor.getReal().doubleValue()));
	    				break;
					case  'v':	    					
	    				total =  new Numero(factorial(total.doubleValue())/(factorial(BVisor.getReal().doubleValue()) * 
	    						factorial(total.doubleValue() - BVisor.getReal().doubleValue())));
	    				break;
					// Scales the angle in BVisor by PI over 180 or 200 in mode 4 or 6, then sets X
					// to total·cos and Y to total·sin.
					case  'p':	    					
	    				if(mode_trig == DEG) BVisor = BVisor.multiply(PI).divide( new Numero("180.0"));
	    				if(mode_trig == GRA) BVisor = BVisor.multiply(PI).divide( new Numero("200.0"));
	    				X  = new Numero(Math.cos(BVisor.doubleValue()));    				
	    				X = X.multiply(total);
	    				Y  = new Numero(Math.sin(BVisor.doubleValue()));
	    				Y = Y.multiply(total);
	    				total = X;
	    				break;
					default:
						total = BVisor;
						break;
					}
	    		
	    		// Outside statistics mode the M+ key passes true to addMemory, or false with
	    		// shift; M- below also passes false.
	    		if(btn.getId() == buttonmplus) {// M+
	    			if(shift) addMemory(false);
	    			else addMemory(true);
	    			}
	    		pintaNumero(total);
	    		// pintaNumero has shown X; total now keeps Y.
	    		if(lastKeyOppValue == 'r' || lastKeyOppValue == 'p') {total = Y;}
	    		if (btn.getId() == buttonmless) // M-
	    			addMemory(false);
	    		
	    		if (valorBoton == 'M')  valorBoton='=';
	    		// In constant mode total returns to the constant and lastKeyOppValue keeps its
	    		// operator, so each '=' applies it again to the new display.
	    		if(k  && parentesis.size() == 0) {total = memory_total;
	    		}
	    		else{
	    		lastKeyOppValue = valorBoton;
	    		}
	    		lastKeyValue = ' ';
	    		shift = false;
	    		TextView tvk = (TextView) findViewById(textk);
	            if(k)
	            tvk.setText("k");
	            else
	            tvk.setText(" ");
	            if( (valorBoton == '=' || valorBoton == 'M') && k)
	            	kenuso = true;
	            else kenuso = false;
	            
	            // '=' with open parentheses calls cierraParentesis and runs the same key again,
	            // repeating while parentesis stays non-empty.
	            if(parentesis.size() > 0 && valorBoton == '=' ) {
	            	cierraParentesis();
	            	pulsoBotonOperacion(v);
	            }
	        }
    		}
    	}catch(Exception e){pintaError();
    	
    	}
	}
	/**
	 * Shift stores the shown number and shows the M mark only when it is non-zero. Plain MR shows
	 * memory built into tmp, not memory itself, because pintaNumero stores its argument in BVisor
	 * and calls simplificar on it.
	 */
	public void pulsoMR(View v){
		if(botonOn(v)){
			finIntroValor();	
		if(shift) {
			shift=false;
			resetTextos();
			memory = new Numero(0.0).add(BVisor);
			TextView tvM = (TextView) findViewById(textM);
			if (memory.doubleValue() == 0)
				tvM.setText(" ");
			else
				tvM.setText("M");
		}
		else {
			Numero tmp = new Numero(0.0);
			tmp = tmp.add(memory);
			pintaNumero(tmp);			
		}
		lastKeyValue = 'M';
		}
	}
	
	public void pulsoSqrt(View v){
		if(botonOn(v))
		try {
			
			finIntroValor();			
		pintaNumero(new Numero(Math.sqrt(BVisor.doubleValue())));
		lastKeyValue = 'S';
		} catch (Exception e) {
		
		pintaError();
		}		
	}
	/**
	 * Shift cubes the shown value; otherwise, while a number is still being typed, the last
	 * character of visor is dropped.
	 */
	public void pulsoRetroceso(View v){
		if(botonOn(v))
			if(shift)
		try {
			finIntroValor();							
		pintaNumero(new Numero(Math.pow ( BVisor.doubleValue(), 3)));
		lastKeyValue = 'S';
		} catch (Exception e) {		
		pintaError();
		}
			else {
				if (!finIntroValor) {
					// Removing '.' or 'E' allows typing it again; removing '°' or '¬' lowers that
					// separator's count.
					if(visor.charAt(visor.length() - 1 ) == '.') isDecimal = false;
					if(visor.charAt(visor.length() - 1 ) == 'E') isExp = false;
					// A lone digit, or a minus with one digit, goes back to "0" rather than an
					// empty or bare "-" display.
					if(visor.length() != 1 && !(visor.length() == 2 && visor.charAt(0) == '-' )){
						if(visor.charAt(visor.length() - 1 ) == '°') intro_hms--;
						if(visor.charAt(visor.length() - 1 ) == '¬') intro_frac--;						
						pintaVisorFormatea(visor.substring(0, visor.length() - 1)); // quito el ultimo
					} else {
						pintaVisorFormatea("0"); // a cero
					}
					if (finIntroValor && !k) {
						total = new Numero(visor);
					}
					lastKeyValue = 'C';

				}
		}
	}
	/**
	 * Shift swaps memory with the shown number. Plain C clears only the entry, so total and the
	 * pending operator remain for a retyped operand.
	 */
	public void pulsoC(View v){		
		if(botonOn(v)) { 
			if(shift){ 
				shift=false;
			resetTextos();
			finIntroValor();						
			Numero puente = memory;
			memory = BVisor;
			pintaNumero(puente);
			} else{
				BVisor = new Numero("0");
				pintaVisor("0");// a cero
				 intro_frac = 0;
				 intro_hms = 0;
				 isDecimal =false;
				 finIntroValor = false;
				 lastKeyValue = 'C';
				 }
		}
	}
	/**
	 * Full reset: display, memory and marks, shift, mode, sd and hyp, angle mode back to 4 and
	 * mode_resol to 0.
	 */
	public void pulsoOn(View v){
		if(botonOn(v)) {
		 
			pintaVisor("0");// a cero
			BVisor = new Numero("0");
			memory = new Numero ("0");
			((TextView)findViewById(textM)).setText(" ");
			((TextView)findViewById(textangle)).setText(" ");
			((TextView)findViewById(textresol)).setText(" ");
			((TextView)findViewById(textsd)).setText(" ");
			intro_frac = 0;
			 intro_hms = 0;
			shift=false;
			mode=false;
			sd = false;
			hyp= false;	
			mode_trig = DEG;
			mode_resol = STD;
			reset();
			resetTextos();
			
		}
}
	public void pulsoAC(View v){
		if(botonOn(v)){
			 if(shift && sd) lsd.clear();
			 intro_frac = 0;
			 intro_hms = 0;
			 pintaVisor("0");// a cero
			 
			 BVisor = new Numero("0");
			 // Memory survives AC when calcType is 2.
			 if(calcType == STDTYPE){
				 memory = new Numero ("0");
				 ((TextView)findViewById(textM)).setText(" ");
			 }
			reset();
	}
	}
	/**
	 * Shift takes the cube root. A finished result changes sign in place; while typing, the minus
	 * toggles on the exponent once 'E' is entered, otherwise on the mantissa.
	 */
	public void pulsoSigno(View v){
		if(botonOn(v)){
			if(shift){
				finIntroValor();	
				shift=false;
				resetTextos();				
				BVisor = new Numero(Math.cbrt( BVisor.doubleValue()));
				pintaNumero(BVisor);
				} else	
			if (finIntroValor) {
				BVisor.cambiaSigno();
				pintaNumero(BVisor);
			 
			} else {
				String signo;
				String exp = "";
				if(isExp){
					// "1.5E3" becomes "1.5E-3"; "1.5E" splits into a single part and becomes
					// "1.5E-".
					String[] numero = visor.split("E");
					if (numero.length > 1) {
						 exp = numero[1];
						if(exp.charAt(0) == '-') {signo="";exp= exp.replace("-", "");}
			 			else signo="-"; 
					} else signo ="-";
					pintaVisor(numero[0]+"E"+signo+exp);
				}else{
					if(visor.charAt(0) == '-') {signo="";visor= visor.replace("-", "");}
					else signo="-";
					pintaVisorFormatea(signo +visor);
				}
				
			}
			lastKeyValue = 'S';
		}
}
	public void pulsoPorciento(View v){
		if(botonOn(v)){
			Numero Cien = new Numero("100");
			finIntroValor();
			try {
				
				switch (lastKeyOppValue) { 
					case '=':   			    			   
							break;
					case '-':
						// Change as a percentage of BVisor: 120 - 100 % gives 20.
						total = total.subtract(BVisor).divide(BVisor).multiply(Cien);
						if (!k)
						 lastKeyOppValue = '=';
					    break;
					// With calcType 1, total is divided by (100 - BVisor)/100, so 50 + 20 % gives
					// 62.5; with calcType 2 it gives (total + BVisor)/BVisor·100, so 30 + 10 %
					// gives 400.
					case '+': if (!k)
						memory_total = total;
						if(calcType == STDTYPE)  
							// %
						total = total.divide(Cien.subtract(BVisor).divide(Cien));
						else
							// %+
							total = total.add(BVisor).divide(BVisor).multiply(Cien);
						Popperation = lastKeyOppValue;
						if (!k)
						lastKeyOppValue = 'P'; // para k
						break;
					 
					// BVisor percent of total: 200 x 15 % gives 30, with 200 kept in memory_total
					// for a following + or -.
					case 'x':   if (!k)
						memory_total = total;
						// total %x
						total = total.multiply(BVisor).divide(Cien);
						Popperation = lastKeyOppValue;
						if (!k)
						lastKeyOppValue = 'P'; // para k
						break;
					// Ratio as a percentage: 30 ÷ 150 % gives 20.
					case '÷': total = total.divide(BVisor).multiply(Cien);
						if (!k)
						 lastKeyOppValue = '=';
				 break;
			}
			
			pintaNumero(total);
			if (k)
				 total = memory_total;
			}catch(Exception e){pintaError();}
	}
}
	
	/**
	 * Shows a Numero after simplificar, in the form given by tipo(): 1, or lastKeyValue 'e', as a
	 * formatted real; 2 as A¬B¬C with A left out when 0; 3 as H°M°S. Any other tipo shows an
	 * error.
	 */
	private void pintaNumero(Numero numero){		
		BVisor = numero;
		String resultado = String.valueOf(numero.getReal().toPlainString());
		numero.simplificar();
		if(numero.tipo() == REAL | (lastKeyValue == 'e')){	 //		real
			pintaVisor(formateaNumero(numero.getReal()));
		}
		else if(numero.tipo() == FRAC){ //fraccion		 
				 if(numero.getA() != 0)
				 pintaVisor(String.valueOf(numero.signo()+Math.abs(numero.getA()))+ "¬" + String.valueOf(Math.abs(numero.getB())) + "¬" + String.valueOf(numero.getC()));
				 else
					 pintaVisor(numero.signo()+String.valueOf(Math.abs(numero.getB())) + "¬" + String.valueOf(numero.getC()));
			}
			else 
				if(numero.tipo() == HMS){ //hms
					double SS = Math.abs(numero.getSs());
					long MM = Math.abs(numero.getMm());
					long HH = Math.abs(numero.getHh());
					// Carries one overflow at each level, so 1°59°60.0 shows as 2°0°0.0.
					if(SS >= 60) {SS=SS-60;MM=MM+1;}
					if(MM >= 60){MM = MM - 60;HH = HH+1;}
					pintaVisor(String.valueOf(numero.signo()+HH) + "°" + String.valueOf(MM) + "°" + String.valueOf(SS));
				}else
					pintaError();
		
		 
	}


	/*
	 * Keeps the state of a calculator screen and turns it into display text and button styling. Digits
	 * are collected as text in visor; finIntroValor parses that text into the Numero BVisor, whether
	 * it is plain, carries an exponent, or is a fraction or degree entry, and then marks the entry
	 * finished. recortaNumero and separaMiles shorten a BigDecimal to a fixed digit count with an
	 * optional exponent and then add apostrophe thousand separators. Views are found by numeric ids:
	 * 50 is the display, 51 is cleared on reset, 52 shows the memory flag, and 3 to 42 are buttons
	 * whose labels resetTextos and shiftTextos swap.
	 */


	
	/**
	 * Unlike pintaVisorFormatea, this also clears the hyp, shift and mode flags and restores the
	 * normal labels, so any pending shifted key is dropped.
	 */
	private void pintaVisor(String nuevoValor) {
		visor = nuevoValor;
		TextView tv_valor = (TextView) findViewById(textValue);
		tv_valor.setText(visor);
		hyp=false; shift=false; mode = false;
		resetTextos();
	}

	/**
	 * Only rewrites the display. Separators are skipped during fraction or degree entry because
	 * separaMiles would split those strings at the wrong points.
	 */
	private void pintaVisorFormatea(String nuevoValor)
	{
		visor = nuevoValor;
		TextView tv_valor = (TextView) findViewById(textValue);
		if (intro_frac == 0 && intro_hms == 0) tv_valor.setText(separaMiles(visor));
		else											tv_valor.setText(visor);
	}

	
	// Pinta el error
	private void pintaError() {
		intro_hms = 0;
		intro_frac = 0;
		finIntroValor = true;
		isDecimal = false;
		isExp = false;
		Popperation = ' ';
		lastKeyOppValue = ' ';
		lastKeyValue = ' ';
		subtotal = new Numero(0.0);
		lastAddOppValue = ' ';
		subtotalMult = new Numero(0.0);
		lastMultOppValue = ' ';
		parentesis.clear();
		k = false;
		((TextView) findViewById(textk)).setText(" ");
		pintaVisor("Error");
		total = new Numero("0");		
		BVisor = new Numero("0");
	}


	
	// 		Reinicia los operadores y el total
	private void reset() {
		total = new Numero("0");
		memory_total = new Numero("0");
		k = false;
		// Called before the operators are cleared, so a number still being typed is committed to
		// BVisor first.
		finIntroValor();
		Popperation = ' ';
		lastKeyOppValue = ' ';
		lastKeyValue = ' ';
		subtotal = new Numero(0.0);
		lastAddOppValue = ' ';
		subtotalMult = new Numero(0.0);
		lastMultOppValue = ' ';
		parentesis.clear();			
		((TextView) findViewById(textk)).setText(" ");
	}


	/** BVisor guarda el último número tecleado.
		
		Procesa el contenido del visor (número normal, con exponente,
		fracción o h m s) para convertirlo en un Numero y guardarlo en BVisor.
		Después marca la introducción del valor como terminada.
	*/
	private void finIntroValor() {
		// Parses only once per entry; repeated calls after the first only reset the flags below.
		if (!finIntroValor) {
			if (intro_frac == 0 && intro_hms == 0) {
				if (isExp) {
					// Example: "1.5E3" splits into ["1.5","3"] and gives 1.5 × 10^3 = 1500. "2E-"
					// leaves a lone "-" after the E, so the exponent is skipped and the value is
					// 2. "2E" splits to a single part because split drops trailing empty strings.
					String numero[] = visor.split("E");
					BVisor = new Numero(numero[0]);

					//Si tiene exponente con operador completo
					if (numero.length == 2 && !(numero[1].length() == 1 && numero[1].charAt(0) == '-')) {
						double puente = Math.pow(10, Double.valueOf(numero[1]));
						BVisor = BVisor.multiply(new Numero(puente));
					}
				} else
					BVisor = new Numero(visor);
			}

			//Para las fracciones
			if (intro_frac > 0) {

				// "3¬4" sets B=3 and C=4; "1¬3¬4" sets A=1, B=3 and C=4. A single part is read as
				// a plain number.
				String numero[] = visor.split(String.valueOf('¬'));
				switch (numero.length) {
				case 1: BVisor = new Numero(numero[0]); break;
				case 2: BVisor = new Numero(0.0);
				BVisor.setB(Long.valueOf(numero[0]));
				BVisor.setC(Long.valueOf(numero[1]));
				break;
				case 3: BVisor = new Numero(0.0);
				BVisor.setA(Long.valueOf(numero[0]));
				BVisor.setB(Long.valueOf(numero[1]));	
				BVisor.setC(Long.valueOf(numero[2]));
				// For "-1¬3¬4", A=-1 and B becomes -3, so both parts carry the same sign.
				if (BVisor.getA() < 0) BVisor.setB(-BVisor.getB());	//Invierto el signo si fuera negativo el entero.
				break;
				}
			}

			// Para el DMS
			if (intro_hms > 0) {
				// Same scheme as fractions: "10°30" sets Hh and Mm, and a third part sets Ss as a
				// double, which allows fractional seconds.
				String numero[] = visor.split(String.valueOf('°'));

				switch (numero.length) {
				case 1: BVisor = new Numero(numero[0]); break;
				case 2: BVisor = new Numero(0.0); 
				BVisor.setHh(Long.valueOf(numero[0]));
				BVisor.setMm(Long.valueOf(numero[1]));
				break;
				case 3: BVisor = new Numero(0.0); 
				BVisor.setHh(Long.valueOf(numero[0]));
				BVisor.setMm(Long.valueOf(numero[1]));	
				BVisor.setSs(Double.valueOf(numero[2])); 
				// A negative Hh also negates Mm and Ss, so every part shares the sign.
				if (BVisor.getHh() < 0) {	//Invierto el signo si fuera negativo el entero.
					BVisor.setMm(-BVisor.getMm());
					BVisor.setSs(-BVisor.getSs());				
				}
				break;
				}
			}			
		}

		// Always runs, so after any call the next digit starts a fresh plain entry.
		intro_hms = 0;
		intro_frac = 0;
		finIntroValor = true;
		isDecimal = false;
		isExp = false;
	}


	//	Funciones M+ / M- de la calculadora
	//	memory es la variable que guarda el total de la memoria 
	//	Suma o resta total a memory y muestra el indicador M
	private void addMemory(boolean opp) {
		// true adds total and false subtracts it. total is used, not BVisor.
		if (opp)
			memory = memory.add(total);
		else 
			memory = memory.subtract(total);
		TextView tvM = (TextView) findViewById(textM);
		// The M indicator follows whether the stored sum is zero.
		if (memory.doubleValue() == 0)
			tvM.setText(" ");
		else
			tvM.setText("M");
		finIntroValor();
	}


	// Comprueba si una cadena es un número
	private boolean isNumber(String string) {
		boolean isNumber;
		try {
			Double.parseDouble(string);
			isNumber = true;
		} catch (Exception e) {
			isNumber = false;
		}
		
		try {
			if (Double.isNaN(Double.parseDouble(string))|| Double.isInfinite(Double.parseDouble(string))) 
				isNumber = false;
		} catch (Exception e) { isNumber = false;}

		return isNumber;
	
		
	}



	// Genera un fondo para el botón
	// radius: radio de las esquinas en pixeles 
	// stroke: grosor del trazo
	// GradientRadius: distancia entre el color inicial y final del gradiente
	// grad: 0 = vertical; 1 = radial; 2 = diagonal
	// El estilo pulsado usa un color plano (colorfin)
	private void fondoBoton (int botonid, float textSize,int radius, int stroke, int GradientRadius, String colorini, String colorfin){
		// A two-state background: a flat colorfin while pressed, and a gradient otherwise.
		StateListDrawable bg = new StateListDrawable(); 

		// GRADIENTE
		GradientDrawable normal; 		
		// grad 1 weights the gradient toward colorfin (ini, fin, fin); other values weight it
		// toward colorini (ini, ini, fin).
		if (grad == 1) {
			normal = new GradientDrawable(GradientDrawable.Orientation.TL_BR, 
					new int[] {Color.parseColor(colorini),Color.parseColor(colorfin),Color.parseColor(colorfin)}); 
		}
		else {
			normal = new GradientDrawable(GradientDrawable.Orientation.TL_BR, 
					new int[] {Color.parseColor(colorini),Color.parseColor(colorini),Color.parseColor(colorfin)}); 
		}
		// PULSADO
		GradientDrawable pulsado = new GradientDrawable(); 
		pulsado.setColor(Color.parseColor(colorfin));
		pulsado.setCornerRadius(radius);
		pulsado.setStroke(stroke, backgroundcolor);

		normal.setShape(GradientDrawable.RECTANGLE);    //forma del botón
		// The switch below overrides this for grad 0 and 2, so any other grad value stays radial.
		normal.setGradientType(GradientDrawable.RADIAL_GRADIENT);

		switch (grad) {
		case 0:
			normal.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			normal.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
			break;

		case 1:
			normal.setGradientType(GradientDrawable.RADIAL_GRADIENT);
			break;

		case 2:
			normal.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			normal.setOrientation(GradientDrawable.Orientation.TL_BR);
			break;
		}

		normal.setCornerRadius(radius);
		normal.setStroke(stroke, backgroundcolor);
		normal.setGradientRadius(GradientRadius);

		// The pressed state must be added first: StateListDrawable uses the first matching entry,
		// and a pressed button also matches state_enabled.
		bg.addState(new int[] { android.R.attr.state_pressed}, pulsado);		
		bg.addState(new int[] { android.R.attr.state_enabled }, normal);

		Button bt = (Button) findViewById(botonid);

		try { 
			// setBackground is missing on old APIs. The NoSuchMethodError path uses the older
			// setter but skips the text size, so the second try sets the size again.
			bt.setBackground(bg); 
			bt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);  

		} catch (NoSuchMethodError ex) {  
			bt.setBackgroundDrawable(bg); 
		} 
		catch (java.lang.NullPointerException ex)  { 
		}
		try { 			
			bt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);  
		} 
		catch (java.lang.NullPointerException ex)  { 			
		}

	}

	
	
	// Define el texto del botón y le da tamaño
	private void textoBoton (int botonid,  String text, float textSize) {		
		Button bt = (Button) findViewById(botonid);
		bt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		bt.setText(Html.fromHtml(text));		
	}


	/**
	 * getSize fills the point on newer APIs; older devices fall back to getWidth and getHeight.
	 */
	@SuppressWarnings("deprecation")
	private static Point getDisplaySize(final Display display) {
		final Point point = new Point();
		try {
			display.getSize(point);
		} catch (java.lang.NoSuchMethodError ignore) { // Older device
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point;
	}
	
	/**
	 * Copiar al portapapeles
	 */	
	@SuppressLint("NewApi")
	private void copytoclipboard() {
		// Below API 11 only the text ClipboardManager exists. Both paths copy the raw visor
		// string, and a toast confirms the copy.
		if (android.os.Build.VERSION.SDK_INT < 11) { 	//API antigua de portapapeles
			android.text.ClipboardManager clipboard =
					(android.text.ClipboardManager)
					getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText(visor); 
		} else {
			android.content.ClipboardManager clipboard =
					(android.content.ClipboardManager) 
					getSystemService(CLIPBOARD_SERVICE);
			android.content.ClipData clip =
					android.content.ClipData.newPlainText(visor, visor);
			clipboard.setPrimaryClip(clip);
		}
		Toast toast1 = Toast.makeText(this,
				getResources().getString(R.string.TCopy),
				Toast.LENGTH_SHORT); 
		toast1.show();
		
		
		
	}

	
	
	/** 
	 * Para formatear los números que aparecerán en visor:
	 * los recorta a 10 dígitos con recortaNumero (usando exponente
	 * si fuera necesario) y separa los miles con separaMiles.
	 */
	private String formateaNumero( BigDecimal numero) {

		// Ten display digits are fixed here unless mode_resol 8 overrides them inside
		// recortaNumero.
		return separaMiles(recortaNumero(numero, DIGITOS));		
	}


	/** Recorta números para que no salgan más dígitos de los indicados en pantalla
	 * y pasa el resto a exponente.

		Divide por 10 los números mayores o iguales que 10^digitos hasta que
		queden por debajo de 10. Los números menores que 0.001 los multiplica
		por 10 hasta que sean mayores o iguales que 1.
		En modo ENG ('e') ajusta el exponente a múltiplos de 3.
		Añade la coletilla exponente si no es 0.
	*/
	private String recortaNumero(BigDecimal numero, int digitos) {
		// Example with digitos 10 and mode 0: 123456789012 is at least 10^10, so it is divided
		// down to 1.23456789012 with exponente 11, rounded to scale 10 as 1.2345678901, and
		// returned as "1.2345678901E11". 0.0005 is below 0.001, so it is scaled to 5.0000 with
		// exponente -4, zeros are stripped, and the result is "5E-4".
		BigDecimal valor = numero;
		int exponente = 0;
		String salida;
		boolean es_negativo = false;
		if (mode_resol == SCI)
			digitos = resol_digitos;

		BigDecimal max = new BigDecimal(10).pow(digitos); 	// Máximo número antes de la recorta con exponente
		BigDecimal min = new BigDecimal("0.001");			// Mínimo número antes de la recorta con exponente
		// 10^-(digitos-1), for example 1E-9 when digitos is 10. In mode 9, values between this and
		// 0.001 stay in plain notation.
		BigDecimal minNORM = BigDecimal.ONE.divide(
				BigDecimal.TEN.pow(digitos-1),
				DIVIDE_SCALE,
				BigDecimal.ROUND_UP); 	// Mínimo número antes de la recorta con exponente. En el modo -NORM
		
		// 0
		if (numero.compareTo(BigDecimal.ZERO) == 0)
			salida = "0";

		else {
			// Multiplico o divido por 10 dependiendo de si es muy pequeño o muy grande
			if (valor.compareTo(BigDecimal.ZERO) == -1) {	
				es_negativo = true;
				// Working on the magnitude keeps the comparisons and the decimal_pos count free of
				// the minus sign.
				valor = valor.negate(); // Paso a positivo por no liarme
			}

				
			if ((mode_resol != SCI && valor.compareTo(max) != -1) ||
					(mode_resol == SCI && valor.compareTo(BigDecimal.ONE) != -1) || 
					(lastKeyValue == 'e' && valor.compareTo(BigDecimal.ONE) != -1)) {
				while ( valor.compareTo(BigDecimal.TEN) != -1) {
					valor = valor.divide(BigDecimal.TEN);		
					exponente ++;
				}
			} // Muy pequeño	
			else{
				if (((mode_resol != SCI && valor.compareTo(min) == -1) ||
					(mode_resol == SCI && valor.compareTo(BigDecimal.ONE) == -1) ||
						(lastKeyValue == 'e' && valor.compareTo(BigDecimal.ONE) == -1)) &&
						(mode_resol != NORM || valor.compareTo(minNORM) == -1)) {
					while (valor.compareTo(BigDecimal.ONE) == -1) {
						valor = valor.multiply(BigDecimal.TEN);	
						exponente--;
					} 
				}				
			}

			if (lastKeyValue == 'e'){
				// On the first ENG display, an exponent already a multiple of 3 is kept and the
				// step is only recorded.
				if (engAcumulado == 9999 && exponente%3 == 0)
					engAcumulado = eng;
				else {
					if (engAcumulado == 9999) engAcumulado = 0;
					engAcumulado += eng;
					int signo = 1;

					if (engAcumulado < 0) signo = -1;
					// If the steps cancel out to zero, the count restarts at eng and signo takes
					// eng's value.
					if (engAcumulado == 0) { engAcumulado = eng; signo = eng;}

					// Java's % keeps the sign, so negative exponents also stop on a multiple of 3.
					// With eng -1, 12345 (1.2345E4) steps once to exponente 3 and valor 12.345,
					// giving 12.345E3.
					while (exponente%3 != 0) {
						exponente += signo;
						if (signo == -1) valor = valor.multiply(BigDecimal.TEN);
						else			valor = valor.divide(BigDecimal.TEN,DIVIDE_SCALE,BigDecimal.ROUND_UP);
					}

					// Each accumulated step beyond the first shifts three more places.
					for (int i = 1; i<Math.abs(engAcumulado); i++) { 
						exponente += signo*3;
						if (signo == -1) valor = valor.multiply(MIL);
						else			valor = valor.divide(MIL,DIVIDE_SCALE, BigDecimal.ROUND_UP);
					} 
				}
			}

			// Parte Entera del visor
			StringBuilder tmp = new StringBuilder(valor.toPlainString());	
			// Read before the sign is restored, so decimal_pos counts integer digits only.
			int decimal_pos = tmp.indexOf(".");

			if (es_negativo)	valor = valor.negate(); // Vuelvo a hacerlo negativo
			int scale;
			// MODE RES Fijo
			if (mode_resol == FIX ){
				scale = resol_digitos;
				if ( decimal_pos == -1)
					decimal_pos = tmp.length();
				if (scale + decimal_pos > digitos) {
					scale = digitos - decimal_pos;
					if (scale <0) scale = 0;
				}
			} else {
				// Redondeo el decimal

				if (decimal_pos == -1)
					decimal_pos = 1;
				// For example, 1234.5678 has decimal_pos 4, giving scale 7.
				scale = digitos - decimal_pos + 1;
			}

			// Redondeo
			salida = valor.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();			


			// Eliminar decimales 000000000...
			if (mode_resol == STD || mode_resol == NORM) {

				StringBuilder sbSalida = new StringBuilder(salida);
				// Zeros are stripped before the point, so "5.0000000000" becomes "5." and then
				// "5".
				eliminaporderecha(sbSalida, '0', 0); 	// Elimina 0 por derecha y sobrantes
				eliminaporderecha(sbSalida, '.',0); 	// Elimina . sobrante
				

				salida = sbSalida.toString();
			}

			if (exponente != 0) {
				salida = salida + "E" + String.valueOf(exponente);
			}
		}
		return salida;
	}

	/**
	 * Strips caracter from the right while longer than minLength and returns the count removed.
	 * texto must be non-empty on entry because the first charAt reads its last character.
	 */
	private int eliminaporderecha(StringBuilder texto,char caracter ,int minLength){
		int cont = 0;
		while (texto.charAt(texto.length()-1) == caracter && texto.length() > minLength) {
			texto.deleteCharAt(texto.length()-1); 
			cont++;
			if (texto.length() == 0) break; // Evita leer fuera de rango si se borra todo el texto
		}
		return cont;
	}


	/** Inserta un apóstrofo como separador de millares en la parte entera.
	 * Si el número lleva exponente no lo modifica.
	**/
	private String separaMiles(String texto) {
		/** Ejemplo: 123456.789
		 * cantidades[0] = 123456
		 * cantidades[1] = 789
		 */
		if (!texto.contains("E")) {
			// Separo la parte decimal de la entera
			String cantidades[] = texto.split("\\."); 
			// Split drops a trailing empty part, so "12." yields one part; the else branch keeps
			// the typed point.
			String decimales = "";
			// Si tiene parte decimal
			if (cantidades.length > 1) {
				decimales = "." + cantidades[1];
			}
			else if (texto.endsWith("."))
				decimales = ".";

			StringBuilder sb = new StringBuilder(cantidades[0]);

			// Para el cálculo de los separadores
			boolean es_negativo; 
			es_negativo = cantidades[0].charAt(0) == '-';

			// Separando de 3 en 3 sin contar el signo
			for (int i = 3 ; i < sb.length() - (es_negativo ? 1:0) ; i+=4){  
				sb.insert(sb.length() - i,'\'');

			}

			texto = sb.toString() + decimales;
		}
		return texto;
	}


 
	// Devolver los textos a su estado normal
	private void resetTextos(){
		if (calcType != STDTYPE) {
			fondoBoton(12,textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun);
			// pintaVisor clears hyp before calling here, so on that path button 20 is always
			// repainted.
			if (!hyp)
				fondoBoton(20,textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun);
			fondoBoton(13,textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun);

			// In sd mode, button 3 shows DATA in place of M+.
			if(sd){
				textoBoton(3,"DATA",textSizeSci);
			}else {
				textoBoton(3,"M+",textSize);
			}


			textoBoton(4,"x",textSize);
			textoBoton(5, "÷", textSize);	
			textoBoton(8,"-",textSize);
			textoBoton(9,"=",textSize);
			textoBoton(10,"+",textSize);
			textoBoton(11,"EXP",textSize);

			textoBoton(12,"SHIFT",textSizeSci); 
			textoBoton(13,"MODE",textSizeSci);
			textoBoton(14,"x<sup>2</sup>",textSizeSci);				
			textoBoton(15,"log",textSizeSci);
			textoBoton(16,"ln",textSizeSci);
			textoBoton(17,"ON",textSizeSci);
			textoBoton(18,"a b/c",textSizeSci);
			textoBoton(19,"° ’ ”",textSizeSci);
			textoBoton(20,"hyp",textSizeSci);


			textoBoton(21,"sin",textSizeSci);
			textoBoton(22,"cos",textSizeSci);
			textoBoton(23,"tan",textSizeSci);
			textoBoton(7,"+/-",textSizeSci);
			textoBoton(25,"►",textSizeSci);
			textoBoton(26,"[(--",textSizeSci);
			textoBoton(27,"--)]",textSizeSci);
			textoBoton(28,"x<sup>y</sup>",textSizeSci);
			textoBoton(29,"MR",textSizeSci);
			textoBoton(30,"0",textSize);
			textoBoton(31,"1",textSize);
			textoBoton(32,"2",textSize);
			textoBoton(33,"3",textSize);
			textoBoton(34,"4",textSize);
			textoBoton(35,"5",textSize);
			textoBoton(36,"6",textSize);
			textoBoton(37,"7",textSize);
			textoBoton(38,"8",textSize);
			textoBoton(39,"9",textSize);
			textoBoton(40,".",textSize);
			textoBoton(41,"AC",textSize);
			textoBoton(42,"C",textSize);
		}



	}



	// Devolver los textos a su estado con shift
	private void shiftTextos(){

		// Flat colorfin on both stops marks SHIFT as active; resetTextos repaints it with the
		// gradient.
		fondoBoton(12,textSizeSci,radius,stroke,GradientRadius,colorfin_fun,colorfin_fun);// SHIFT se pinta con color plano mientras está activo
		textoBoton(3,"M-",textSizeSci);
		textoBoton(4,"ENG↼",textSizeSci);
		textoBoton(5, "ENG", textSizeSci);
		textoBoton(8,"P→R",textSizeSci);
		textoBoton(9,"%",textSizeSci);
		textoBoton(10,"R→P",textSizeSci);
		textoBoton(11,"π",textSizeSci);
		textoBoton(12,"SHIFT",textSizeSci);
		textoBoton(13,"MODE",textSizeSci);
		textoBoton(14,"√",textSizeSci);
		textoBoton(15,"10<sup>x</sup>",textSizeSci);
		textoBoton(16,"e<sup>x</sup>",textSizeSci);
		textoBoton(17,"ON",textSizeSci);
		textoBoton(18,"d/c",textSizeSci);
		textoBoton(19,"←",textSizeSci);
		textoBoton(20,"hyp",textSizeSci);


		textoBoton(21,"sin<sup>-1</sup>",textSizeSci);
		textoBoton(22,"cos<sup>-1</sup>",textSizeSci);
		textoBoton(23,"tan<sup>-1</sup>",textSizeSci);
		textoBoton(7,"<sup>3</sup>√",textSizeSci);
		textoBoton(25,"x<sup>3</sup>",textSizeSci);
		textoBoton(26,"X↔Y",textSizeSci);
		textoBoton(27,"1/x",textSizeSci);
		textoBoton(28,"x<sup>1/y</sup>",textSizeSci);
		textoBoton(29,"Min",textSizeSci);
		textoBoton(30,"RND",textSizeSci);
		textoBoton(31,"nPr",textSizeSci);
		textoBoton(32,"nCr",textSizeSci);
		textoBoton(33,"x!",textSizeSci);
		// Buttons with no shifted function get an empty label.
		textoBoton(34,"",textSizeSci);
		textoBoton(35,"",textSizeSci);
		textoBoton(36,"",textSizeSci);
		textoBoton(37,"",textSizeSci);
		textoBoton(38,"",textSizeSci);
		textoBoton(39,"",textSizeSci);
		textoBoton(40,"RAN#",textSizeSci);
		textoBoton(41,"",textSizeSci);
		textoBoton(42,"X↔M",textSizeSci);
	}


	/*
	 * Implements the key handlers of an on-screen scientific calculator, with each public pulso method
	 * bound to a button. Every handler first passes through botonOn, which ignores buttons whose label
	 * is empty, so relabelling buttons is also how keys are enabled and disabled. The flags shift,
	 * mode, hyp and sd select alternate key meanings, and most handlers clear shift and call
	 * resetTextos once it has been used. Handlers that compute call finIntroValor() before reading
	 * BVisor, then show the result with pintaNumero and record a letter code in lastKeyValue.
	 * Parentheses push the pending evaluator state onto the parentesis list and pop it when closed.
	 */


	/**
	 * Puts the statistics labels on buttons 34–39, 41 and 3; the strings use sup tags and an HTML
	 * entity. pulsoShift calls it only while sd is on and mode is off.
	 */
	private void addshiftSDTextos (){
		 
		textoBoton (34, "\u03a3X<sup>2</sup>", textSizeSci);textoBoton (35, "\u03a3X", textSizeSci);textoBoton (36, "n", textSizeSci); textoBoton (37, "x&#772;", textSizeSci); textoBoton (38, "\u03c3n", textSizeSci); textoBoton (39, "\u03c3n<sup>-1</sup>", textSizeSci); textoBoton (41, "SAC", textSizeSci); textoBoton (3, "DEL", textSizeSci);
		
		
	}
	
	/**
	 * Blanks most buttons so botonOn rejects them, leaving SHIFT, MODE, ON and the mode choices on
	 * 34–40, and paints MODE as active.
	 */
	private void modeTextos (){
		 
		textoBoton (3, "", textSizeSci);textoBoton (4, "", textSizeSci);textoBoton (5, "", textSizeSci); textoBoton (8, "", textSizeSci); textoBoton (9, "", textSizeSci); textoBoton (10, "", textSizeSci); textoBoton (11, "", textSizeSci); textoBoton (12, "SHIFT", textSizeSci); textoBoton (13, "MODE", textSizeSci); fondoBoton(13, textSizeSci, radius, stroke, GradientRadius, colorfin_fun, colorfin_fun); 
		textoBoton (14, "", textSizeSci);textoBoton (15, "", textSizeSci);textoBoton (16, "", textSizeSci); textoBoton (17, "ON", textSizeSci); textoBoton (18, "", textSizeSci); textoBoton (19, "", textSizeSci); textoBoton (20, "", textSizeSci); 
		textoBoton (21, "", textSizeSci);textoBoton (22, "", textSizeSci);textoBoton (23, "", textSizeSci); textoBoton (7, "", textSizeSci); textoBoton (25, "", textSizeSci); textoBoton (26, "", textSizeSci); textoBoton (27, "", textSizeSci); 
		textoBoton (28, "", textSizeSci);textoBoton (29, "", textSizeSci);textoBoton (30, "", textSizeSci); textoBoton (31, "", textSizeSci); textoBoton (32, "", textSizeSci); textoBoton (33, "", textSizeSci); textoBoton (34, "DEG", textSizeSci);
		textoBoton (35, "RAD", textSizeSci);textoBoton (36, "GRA", textSizeSci);textoBoton (37, "FIX", textSizeSci); textoBoton (38, "SCI", textSizeSci); textoBoton (39, "NORM", textSizeSci); textoBoton (40, "SD", textSizeSci); textoBoton (41, "", textSizeSci); textoBoton (42, "", textSizeSci);
		
	}
	
	/**
	 * Shows the digits 0–9 on buttons 30–39 at full text size and blanks the rest apart from MODE
	 * and ON.
	 */
	private void modeResolTextos (){
		 
		textoBoton (3, "", textSizeSci);textoBoton (3, "", textSize);textoBoton (4, "", textSize);textoBoton (5, "", textSize); textoBoton (8, "", textSize); textoBoton (9, "", textSize); textoBoton (10, "", textSize); textoBoton (11, "", textSize); 
		textoBoton (12, "", textSizeSci); textoBoton (13, "MODE", textSizeSci); textoBoton (14, "", textSizeSci);textoBoton (15, "", textSizeSci);textoBoton (16, "", textSizeSci); textoBoton (17, "ON", textSizeSci); textoBoton (18, "", textSizeSci); textoBoton (19, "", textSizeSci); textoBoton (20, "", textSizeSci); 
		textoBoton (21, "", textSizeSci);textoBoton (22, "", textSizeSci);textoBoton (23, "", textSizeSci); textoBoton (7, "", textSizeSci); textoBoton (25, "", textSizeSci); textoBoton (26, "", textSizeSci); textoBoton (27, "", textSizeSci); 
		textoBoton (28, "", textSizeSci);textoBoton (29, "", textSizeSci);textoBoton (30, "0", textSize); textoBoton (31, "1", textSize); textoBoton (32, "2", textSize); textoBoton (33, "3", textSize); textoBoton (34, "4", textSize);
		textoBoton (35, "5", textSize);textoBoton (36, "6", textSize);textoBoton (37, "7", textSize); textoBoton (38, "8", textSize); textoBoton (39, "9", textSize); textoBoton (40, "", textSize); textoBoton (41, "", textSize); textoBoton (42, "", textSize);
		
	}
	
	  ///////////////////////////// TECLAS
	  
	  public void pulsoShift (View v) {
		  // Turning shift off also leaves mode. Turning it on highlights button 12, and relabels
		  // the keys only when mode is not active.
		  if (botonOn(v)) {
			if (shift) { 
				shift = false;
				mode = false; // desactiva Mode si estuviera activo
				
				resetTextos();
			} else {
				shift = true;
				fondoBoton(12, textSizeSci, radius, stroke, GradientRadius, colorfin_fun, colorfin_fun);
				if (!mode) {
					shiftTextos();
					if (sd) {
						addshiftSDTextos();
					}
				}
			}
		} 
	}
	
	public void pulsoMode (View v) {
		  if (botonOn(v)) {
			  // Leaving mode clears shift as well, and sets lastKeyValue to 'S' so the following
			  // input is treated as coming after a result.
			  if (mode) { 
				  mode = false;
				  shift = false; // desactiva Shift si estuviera activo
				  lastKeyValue = 'S';
				  resetTextos();
			  } else {
				modeTextos();
				mode = true;
			}
		} 
	}
	
	/**
	 * Lights button 20 while hyp is on; pulsoTrig clears hyp after a trig key that completes
	 * without an exception.
	 */
	public void pulsoHyp (View v) {
		   if (botonOn(v)) {
			if (hyp) {
				hyp = false;
				
				resetTextos();
			} else {
				hyp = true;
				fondoBoton(20, textSizeSci, radius, stroke, GradientRadius, colorfin_fun, colorfin_fun);
			}
		}
	}
	
	/**
	 * Buttons 21, 22 and 23 are sine, cosine and tangent. With shift they give the inverse, with
	 * hyp the hyperbolic form, and with both the inverse hyperbolic form computed from logarithms.
	 */
	public void pulsoTrig (View v) {
		   if (botonOn(v)) {
		try { 
			double angulo = 0;
			finIntroValor();
			if (hyp) {
				  // Repaints button 20 with the normal gradient, since the hyp state is used up by
				  // this key.
				  fondoBoton(20, textSizeSci, radius, stroke, GradientRadius, colorini_fun, colorfin_fun);
			  }
			if (shift) {
				double x = BVisor.doubleValue();
				switch (v.getId()) {
				case buttonsin:
					if (hyp) { // Se almacena en valor la función Trig-1 y se asigna al visor
						angulo = Math.log (Math.sqrt( x*x + 1) + x );
					} else {
						angulo = Math.asin (x);
					}
					break;
				case buttoncos:
					if (hyp) {
						angulo = Math.log (Math.sqrt( x*x - 1) + x );
					} else  {
						angulo = Math.acos (x);
					}
					break;
				case buttontan:
					if (hyp) {
						angulo = Math.log ((1+x)/(1-x))/2;
					} else  {
						angulo = Math.atan (x);
					}
					break;
				}
				// Only circular inverses are converted from radians to the angle unit; for example
				// asin(0.5) = 0.5236 rad becomes 30 in degrees or 33.33 in grads.
				if (!hyp) {
					if (mode_trig == DEG) {
						angulo = Math.toDegrees(angulo);
				    }
				    if (mode_trig == GRA) {
						angulo = 200 * angulo/Math.PI;
				    }
				}
				pintaNumero(new Numero(angulo));
				lastKeyValue = 'S';
			    shift = false;
				resetTextos();
			} else {
				angulo = BVisor.doubleValue();
				// The input angle is converted to radians unless hyp is on; in grads, 200 becomes
				// Math.PI * 200 / 200, which is exactly Math.PI.
				if (!hyp) {
			    	if (mode_trig == DEG) {
						angulo = Math.toRadians(angulo);
				    }
				    if (mode_trig == GRA) {
						angulo = Math.PI * angulo/200;
				    }
				}
				double resultado = 0;
				switch (v.getId()) {
				case buttonsin:
					if (hyp) { // para hyp no se tiene en cuenta el modo 
						resultado =  (Math.exp(angulo) - Math.exp(-angulo))/2;
					} else {
						// An angle exactly equal to Math.PI gives 0 instead of the 1.22e-16 that
						// Math.sin returns.
						if (angulo == Math.PI) { resultado = 0; } 
						else { resultado =  Math.sin (angulo);} 
					}
					break;
				case buttoncos:
					if (hyp) {
						resultado =  (Math.exp(angulo) + Math.exp (-angulo))/2; 
					} else  {
						if (angulo == Math.PI/2  || angulo == 3* (Math.PI/2)) { resultado = 0;	}
						else { resultado =  Math.cos(angulo);}
					}
					break;
				case buttontan:
					if (hyp) {
						resultado =  Math.tanh(angulo); 
					} else {
						// la división entera por cero lanza la excepción que muestra el error
						if (angulo == Math.PI/2  || angulo == 3* (Math.PI/2)) { resultado = 1/0; }
						else {
							if (angulo == Math.PI) { resultado = 0; } 
							else {resultado =  Math.tan(angulo);}
						}
						}
					break;
				}	
				pintaNumero(new Numero(resultado));
				lastKeyValue = 'S';
				
			}
			// Reached only on success; when an exception goes to pintaError, its pintaVisor clears hyp.
			hyp = false;
		} 
		catch (Exception e) {
			pintaError();
			}
		}
	}
	
	public void pulsoLog (View v){
		   if (botonOn(v)) {
		try { 
			finIntroValor();
			double resultado;
			// With shift the key gives 10 to the power x; otherwise the base-10 logarithm. Any
			// exception from the computation or from building the Numero shows the error.
			if (shift) {
				shift = false;
				resetTextos();
			    resultado = Math.pow(10, BVisor.doubleValue());
			} else {
				resultado = Math.log10(BVisor.doubleValue());
				}
			pintaNumero(new Numero(resultado));
			lastKeyValue = 'S';
		}
		catch (Exception e) {
			pintaError();
			}
		}
	}
	
	public void pulsoLn (View v){
		   if (botonOn(v)) {
		try { 
			finIntroValor();
			double resultado;
			// With shift the key gives e to the power x; otherwise the natural logarithm.
			if (shift) {
				shift = false;
				resetTextos();
			    resultado = Math.exp(BVisor.doubleValue());
			} else {
				resultado = Math.log(BVisor.doubleValue());
				}
			pintaNumero(new Numero(resultado));
			lastKeyValue = 'S';
		}
		catch (Exception e) {
			pintaError();
			}
		}
	}
	
	public void pulsoX2(View v)	{
		   if (botonOn(v)) {
		try { 
			finIntroValor();
			if (shift) {
				shift = false;
				resetTextos();
				pintaNumero(new Numero(Math.sqrt(BVisor.doubleValue())));
			} else {
				// Squaring uses Numero.multiply, so the value is not converted to double as the
				// square root is.
				pintaNumero(BVisor.multiply(BVisor));
			}
			lastKeyValue = 'S';
		}
		catch (Exception e) {
			pintaError();
			}
		}
	}
	
	public void pulsoCierraParentesis (View v) {
		   if (botonOn(v)) {
		try { 
			// With shift the key gives the reciprocal, 1 divided by the display value, using
			// Numero arithmetic.
			if (shift) { // inverso
				finIntroValor();
				shift = false;
				resetTextos();
				pintaNumero(new Numero(1.0).divide(BVisor));
				lastKeyValue = 'S';
			} else {
				// The closing key first runs as an operation key to finish the inner expression,
				// then the outer state is restored. With no open parenthesis it acts as the equals
				// button.
				if (parentesis.size()>0) {
					pulsoBotonOperacion(v);
					cierraParentesis();
				} else {
			    Button btnigual = (Button) findViewById(buttonequal);
			    pulsoBotonOperacion(btnigual);
				}
				lastKeyValue = 'B';
			}
		}
		catch (Exception e) {
			pintaError();
			}
		}
	}
	
	/**
	 * Pops the most recent snapshot (LIFO). The list must not be empty, which the only caller
	 * checks. BVisor is not touched, so the inner result stays on the display as the operand of
	 * the outer expression.
	 */
	private void cierraParentesis()	{		
		Parentesis puente = parentesis.get(parentesis.size()-1);
		total = puente.total; lastKeyOppValue = puente.lastKeyOppValue;
		subtotal = puente.subtotal; lastAddOppValue = puente.lastAddOppValue;
		subtotalMult = puente.subtotalMult; lastMultOppValue = puente.lastMultOppValue;
		parentesis.remove(parentesis.size()-1);
	}
	
	
	public void pulsoAbreParentesis (View v) {
		try {
			if (botonOn(v)) {
				// With shift, the key swaps the display value with total instead of opening a
				// parenthesis.
				if (shift) { // intercambia el visor con el total
					shift = false;
					resetTextos();
					finIntroValor();
					Numero puente = BVisor;
					BVisor = total;
					total = puente;
					pintaNumero(BVisor);
					lastKeyValue = 'S';
				} else {
					// A parenthesis opens only when no number is being typed; otherwise the key
					// does nothing. subtotal and subtotalMult are saved but not reset here.
					if (finIntroValor) {
					    
						Parentesis puente = new Parentesis();
						puente.total = total; puente.lastKeyOppValue = lastKeyOppValue;
						puente.subtotal = subtotal; puente.lastAddOppValue = lastAddOppValue;
						puente.subtotalMult = subtotalMult; puente.lastMultOppValue = lastMultOppValue;
						parentesis.add(puente);
						pintaVisor("[ "+String.valueOf(parentesis.size()) + "         0");
					    total = new Numero("0");
					    lastKeyOppValue = ' ';
					    lastAddOppValue = ' ';
					    lastMultOppValue = ' ';
					    lastKeyValue = 'A';
					}
				}
			}
		} catch (Exception e) {
			pintaError();
		}
	}
	
	public void pulsoEXP (View v) {
		   if (botonOn(v)) {
			// After a finished value, or with shift, the key enters pi. While a number is being
			// typed it appends "E" once, and only if no fraction or degree separator has been
			// typed.
			if (shift || finIntroValor) {
				shift = false;
				resetTextos();
				finIntroValor();
				pintaNumero(new Numero(Math.PI));
				lastKeyValue = 'E';
			} else {	
				  if (!isExp && intro_frac == 0 && intro_hms == 0 ){
					  isExp = true;
					  pintaVisor(visor + "E");
					  lastKeyValue = 'E';
			      }
			}
		}
	}
	
	public void pulsoabc (View v) {
		   if (botonOn(v)) {
			// Appends a fraction separator while typing, never twice in a row and never after a
			// decimal point or degree sign; two separators allow a mixed fraction such as 1¬2¬3.
			if (intro_frac != MAX_INTRO_FRAC && lastKeyValue != 'F' && intro_hms <= 0 && !isDecimal && !finIntroValor) {  // aun no se ha insertado separador de fracción
				intro_frac++;
				pintaVisor(visor + "\u00ac");
				lastKeyValue = 'F';
			} 
			// On a finished value the key switches the number to tipo 1, or back to tipo 2 when it
			// was tipo 2 before.
			if  (finIntroValor && !shift){ 
				if (BVisor.tipo() != REAL ) {
					BVisor.setTipo(REAL);
					pintaNumero(BVisor);
					lastKeyValue = 'F';
				} else {
					if (BVisor.tipoAnterior() == FRAC) {
						BVisor.setTipo(FRAC);
						pintaNumero(BVisor);
						lastKeyValue = 'F';
					}
				}
			}
			
			if (shift) {
				shift = false;
				resetTextos();
				// Shows the improper fraction: numerator getA()*getC()+getB() over getC(), reduced
				// by mcd. For example 2, 2, 4 gives 10 and 4, reduced by 2 to 5¬2. A second
				// shifted press after 'f' restores tipo 2.
				if ((BVisor.tipo() == FRAC ) || (BVisor.tipoAnterior() == FRAC) || (intro_frac > 0)) {// con shift se muestra la fracción como impropia
					if  (lastKeyValue == 'f') { // Si se había usado la conversion habilita el botón fracción del teclado
						BVisor.setTipo(FRAC);
						pintaNumero(BVisor);
						lastKeyValue = 'F';
					} else {
						finIntroValor();
						long d = BVisor.getA()*BVisor.getC() + BVisor.getB(); long c = BVisor.getC();
						long mcd = mcd(d, c);
						d = d/mcd; c = c/mcd;
						pintaVisor(String.valueOf(d)+"\u00ac"+String.valueOf(c));
						lastKeyValue = 'f';
					}
				}
				
			}
		}	
	}
	
	public void pulsohms (View v) {
		  if (botonOn(v)) {
			// On a finished value, or while typing a decimal or fraction with no degree sign, the
			// key toggles the number between tipo 3 and tipo 1.
			if ((intro_hms == 0 && (isDecimal || intro_frac > 0)) || finIntroValor) {
				if (!finIntroValor) {
					finIntroValor();
				} 
				if (BVisor.tipo() != HMS) {
					BVisor.setTipo(HMS);
				} else {
					BVisor.setTipo(REAL);
				}
				pintaNumero(BVisor);
				lastKeyValue = 'H';
			} else {
				if (intro_frac <= 0 ) {
					if (shift) {
						finIntroValor();
						BVisor.setTipo(REAL);
						pintaNumero(BVisor);
						lastKeyValue = 'H';
					} else {
						// Appends a degree sign, at most two per number and never twice in a row.
						if (lastKeyValue != 'H' && intro_hms < MAX_INTRO_HMS ) {
							intro_hms++;
							pintaVisor(visor + "\u00b0");
							lastKeyValue = 'H';
						}
					}
				}
			}
			// Shift is cleared on every branch, including those that ignored it.
			if (shift) {
				shift = false;
				resetTextos();
				lastKeyValue = 'H';
			}
		}
	}
	
	@Override
	  public void onStop() {
	    super.onStop();
	  }
	
	/**
	 * Recursive factorial of a non-negative whole number held as a double; for example 4 gives
	 * 4*3*2*1*1 = 24. Negative or fractional input throws ArithmeticException.
	 */
	private double factorial(double num) throws Exception {
		   if (num % 1 != 0 || num < 0) {
			      // test if integer and positive
			      throw new ArithmeticException();
			   } else if (num == 0) {
			      return 1;
			   } else {
			      return num * factorial(num-1);
			   }
		}
	
	private boolean botonOn(View v) {
		Button btn =  (Button) findViewById(v.getId());
		// An empty label marks a disabled key, so it returns false without vibrating.
		if (btn.getText().length() == 0) {return false; }
		
		if (vibra) {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(25);
		}
		return true;
	}

	/**
	 * engAcumulado is reset to 9999 unless the previous key was also an eng key, so consecutive
	 * presses keep the accumulated value before the display is redrawn with power pot.
	 */
	private void eng (int pot){
		if (lastKeyValue != 'e') {
			engAcumulado = 9999;
		}
		eng = pot;
		lastKeyValue = 'e';
		finIntroValor();
	    pintaNumero(BVisor);
	}
	
	// máximo común divisor por el algoritmo de Euclides
	public long mcd( long x, long y ) {
	    // Euclid's algorithm on absolute values; mcd(12, 18) goes 12,18 → 18,12 → 12,6 → 6,0 and
	    // returns 6. With y = 0 it returns |x|, and with both zero it returns 0.
	    long u = Math.abs(x) ;
	    long v = Math.abs(y) ;
	    if ( v != 0 ) {
	        long r;
	        while ( v != 0 ) {
	            r = u % v ;
	            u = v ;
	            v = r ;
	        }
	    }
	    return u ;
	}
	
	@Override
	public void openOptionsMenu() {
	    Configuration config = getResources().getConfiguration();
	    // On screens larger than SCREENLAYOUT_SIZE_LARGE, the configuration reports LARGE while
	    // the superclass opens the menu, then the original layout value is put back.
	    if ((config.screenLayout &
	            Configuration.SCREENLAYOUT_SIZE_MASK) >
	            Configuration.SCREENLAYOUT_SIZE_LARGE) {
	        int originalScreenLayout = config.screenLayout;
	        config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
	        super.openOptionsMenu();
	        config.screenLayout = originalScreenLayout;
	    } else {
	        super.openOptionsMenu();
	    }
	}


	/*
	 * Builds the calculator screen entirely in code: a RelativeLayout with an ad banner at the top, a
	 * display row holding the "M" and "k" indicators, the main read-out and a rotated menu button,
	 * then five rows of keypad buttons. `stdView` scales every size from a 480-pixel reference to the
	 * smaller screen dimension and stores the results in the style fields. It then places each key
	 * through `colocaBoton`, which reads the shared `grad`, `font` and `backgroundcolor` fields to
	 * style it. The display reads the current `visor`, `memory` and `k` state, so rebuilding the view
	 * restores what was shown. Each key's click listener forwards the clicked view to a `pulso...`
	 * handler, and the modifier flags are cleared at the end of every build.
	 */


    /**
     * Creates one keypad button at absolute pixel position (x, y), gives it a pressed/normal
     * background and adds it to `rl`. The size and radius parameters shadow the fields of the same
     * names. The caller attaches the click listener to the returned button.
     */
    private Button colocaBoton(int id, RelativeLayout rl, int x, int y, int ancho, int alto, String texto,
                               float textSize, int radius, int stroke, int GradientRadius, String colorini, String colorfin){

        Button btn = new Button(this);
        btn.setId(id);
        btn.setX(x);
        btn.setY(y);
        btn.setHeight(alto);
        btn.setWidth(ancho);
        // Zero minimums and padding let the button shrink to the computed grid cell; the
        // platform's default minimum size could otherwise make small cells overflow.
        btn.setMinimumWidth(0);
        btn.setMinimumHeight(0);
        btn.setPadding(0, 0, 0, 0);
        btn.setAllCaps(false);

        StateListDrawable bg = new StateListDrawable();

        GradientDrawable normal;
        // With radial fill the end colour takes two of three stops, so it dominates toward the
        // edge; otherwise the start colour takes two stops and the end colour only shows at the
        // far side.
        if (grad == 1) {
            normal = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                    new int[]{Color.parseColor(colorini),
                            Color.parseColor(colorfin),
                            Color.parseColor(colorfin)});
        }else{
            normal = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                    new int[]{Color.parseColor(colorini),
                            Color.parseColor(colorini),
                            Color.parseColor(colorfin)});
        }
        // Pressed state is a flat fill in the end colour with the same corners and stroke, so only
        // the gradient disappears on touch.
        GradientDrawable pulsado = new GradientDrawable();


        pulsado.setColor(Color.parseColor(colorfin));
        pulsado.setCornerRadius(radius);
        pulsado.setStroke(stroke, backgroundcolor);

        normal.setShape(GradientDrawable.RECTANGLE);
        // Radial is set first as the default; the switch below overrides it for grad 0 and 2, and
        // grad 1 just sets it again.
        normal.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        switch (grad){
            case 0:
                // Replaces the TL_BR orientation given in the constructor.
                normal.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                normal.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                break;
            case 1:
                normal.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                break;
            case 2:
                normal.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                normal.setOrientation(GradientDrawable.Orientation.TL_BR);
                break;
        }

        normal.setCornerRadius(radius);
        normal.setStroke(stroke, backgroundcolor);
        // Gradient radius only affects the radial type, so it has no visible effect for grad 0 or
        // 2.
        normal.setGradientRadius(GradientRadius);
        // Pressed must be added before enabled: StateListDrawable uses the first matching entry,
        // and a pressed button is also enabled, so the reverse order would never show `pulsado`.
        bg.addState(new int[] {android.R.attr.state_pressed},  pulsado);
        bg.addState(new int[] {android.R.attr.state_enabled},  normal);

        try {
            btn.setBackground(bg);
        } catch (NoSuchMethodError e) {
            btn.setBackgroundDrawable(bg); // fallback where setBackground is unavailable
        } catch (NullPointerException npe){
        }
        // Pixel units, because `textSize` has already been scaled to screen pixels in `stdView`.
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        // Labels pass through `Html.fromHtml`, so a label may carry markup; `setAllCaps(false)`
        // above keeps labels like "MR" exactly as written.
        btn.setText(Html.fromHtml(texto));
        btn.setTextColor(Color.BLACK);
        btn.setTypeface(null, Typeface.BOLD);
        // The asset typeface replaces the bold default set just above, and the file is loaded
        // again for every button.
        if(font == 1) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
            btn.setTypeface(typeface);
        }
        rl.addView(btn);
        return btn;
    }

    /**
     * Builds and returns the full calculator layout for the current screen size. It also updates
     * the scaled style fields as a side effect, so `colocaBoton` calls made afterwards use the new
     * sizes.
     */
    private View stdView()
	{
		RelativeLayout rl = new RelativeLayout(this);
		rl.setBackgroundColor(backgroundcolor);
        int[] dimensiones = screenDim();
		int width = dimensiones[0];
        int height = dimensiones[1];
        int radiusRef = 6;
        int strokeRef = 6;
        int GradientRadiusRef = 150;
        float textSizeRef = 40;
        float textSizeDispRef = 50;
        float textSizeSciRef = 20;
        float textSizeLRef = 18;
        // Scaling follows the shorter side, so keys keep their proportions in landscape. For
        // example, at 1280x720 landscape, dim is 720, and with `calcType` 2 the key text base
        // drops from 40 to 30.
        int dim = width;
        if(width > height) {
            dim = height;
            if(calcType == SCITYPE){
                textSizeRef = 30;
            }
        }
        // scale sizes from the reference width to the smaller screen dimension
        radius = radiusRef * dim / anchoRef;
        // Int sizes truncate while float text sizes keep fractions. For example, with dim 720:
        // radius = 6*720/480 = 9, GradientRadius = 225, textSize = 40*720/480 = 60.0; with dim
        // 500, radius = 3000/480 = 6.
        stroke = strokeRef * dim / anchoRef;
        GradientRadius = GradientRadiusRef * dim / anchoRef;
        textSize = textSizeRef * dim / anchoRef;
        textSizeSci = textSizeSciRef * dim / anchoRef;
        textSizeL = textSizeLRef * dim / anchoRef;
        textSizeDisp = textSizeDispRef * dim / anchoRef;


        AdSize.SMART_BANNER.getWidthInPixels(this);
        // Space for the banner is reserved at the top, and every other view is pushed down by this
        // height.
        int AdheightPixels  = AdSize.SMART_BANNER.getHeightInPixels(this);

        adView = new AdView(CalcMainActivity.this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adView.setAdSize(AdSize.SMART_BANNER);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        rl.addView(adView);
        int alto_offset = AdheightPixels;
        int ancho_boton = width / 5;
		// The height below the banner and status bar is split into six rows: one display row and
		// five key rows. For example, 1280 high with a 150-pixel banner and 50-pixel status bar
		// gives (1280-150-50)/6 = 180 per row.
		int alto_boton = (height - alto_offset - getStatusBarHeight()) / 6;

        // Memory indicator at the far left of the display row, one sixteenth of the width wide,
        // with id 52.
        TextView tvM = new TextView(this);
        tvM.setId(52);
        tvM.setX(stroke);
        tvM.setY(alto_offset);
        tvM.setWidth(width / 16);
        tvM.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tvM.setHighlightColor(Color.WHITE);
        tvM.setMaxLines(1);
        tvM.setMinLines(1);
        tvM.setPadding(2, 0, 2, 0);
        tvM.setTextColor(displaycolor);
        if(memory.doubleValue()==0){
            tvM.setText(" ");
        }
        else {
            tvM.setText("M");
        }
        tvM.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeL);
        rl.addView(tvM);

        TextView tvk = new TextView(this);
        tvk.setId(51);
        // The "k" indicator (id 51) sits directly right of the memory indicator, in the next
        // sixteenth of the width.
        tvk.setX(stroke + width / 16);
        tvk.setY(alto_offset);
        tvk.setWidth(width / 16);
        tvk.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tvk.setHighlightColor(Color.WHITE);
        tvk.setMaxLines(1);
        tvk.setMinLines(1);
        tvk.setPadding(2, 0, 2, 0);
        tvk.setTextColor(displaycolor);
        if(k){
            tvk.setText("k");
        }
        else {
            tvk.setText(" ");
        }
        tvk.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeL);
        rl.addView(tvk);

        Button btnMenu = new Button(this);
        // A thin strip, one row-height long and `stroke` plus the small text size tall, with no
        // listener set here.
        btnMenu.setHeight(stroke +(int) textSizeL);
        btnMenu.setWidth(alto_boton);
        btnMenu.setX(0);
        btnMenu.setY(alto_offset * 3/4);
        btnMenu.setText("■ ■ ■");
        btnMenu.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeL / 2);
        btnMenu.setClickable(true);
        // Rotated a quarter turn so the three squares run vertically down the left edge; the pivot
        // is set at the strip's bottom edge.
        btnMenu.setRotation(90);
        btnMenu.setPivotY(stroke + (int) textSizeL);
        btnMenu.setMinimumWidth(0);
        btnMenu.setMinimumHeight(0);
        btnMenu.setPadding(0, 0, 0, 0);
        btnMenu.setBackgroundColor(Color.TRANSPARENT);
        btnMenu.setTextColor(displaycolor);

        rl.addView(btnMenu);


		TextView tv = new TextView(this);
		tv.setId(50);
		tv.setX(width / 10);
		// Vertically centres the display text in its row. For example, row 180 and display text 75
		// give y = offset + 52.5.
		tv.setY(alto_offset + (alto_boton - textSizeDisp) / 2);
        tv.setWidth(width * 9 / 10);
		tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		tv.setHighlightColor(Color.WHITE);
        tv.setMaxLines(1);
        tv.setMinLines(1);
		tv.setPadding(stroke, 0, stroke, 0);
		tv.setText(visor);
		tv.setTextColor(displaycolor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDisp);

		rl.addView(tv);

        // The asset font is applied only after all three text views exist, using one shared
        // Typeface instance.
        if(font == 1) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
            tv.setTypeface(typeface);
            tvM.setTypeface(typeface);
            tvk.setTypeface(typeface);
        }
        // Invisible touch target over the left half-key of the display row; it is added after the
        // read-out, so it sits on top and receives those clicks.
        Button btnPulsar = new Button(this);
		btnPulsar.setBackgroundColor(Color.TRANSPARENT);
		btnPulsar.setX(0);
		btnPulsar.setY(alto_offset);
        btnPulsar.setMinimumWidth(0);
        btnPulsar.setMinimumHeight(0);
        btnPulsar.setWidth(ancho_boton / 2);
		btnPulsar.setHeight(alto_boton);
		btnPulsar.setOnClickListener(new Button.OnClickListener(){
		    public void onClick(View v){
		    	pulsoVisor(v);
		    }
		});
		rl.addView(btnPulsar);
        // From here on `alto_offset` is the top of the first key row, and the keys below use
        // `alto_boton * n + alto_offset` for rows 0 to 4.
        alto_offset += alto_boton;
        // The grid is five columns wide, with each key's x set by `ancho_boton * column`. Explicit
        // ids distinguish keys that share a handler, because each handler receives the clicked
        // view.
        colocaBoton(1, rl,  ancho_boton * 0, alto_offset, ancho_boton, alto_boton, "√", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoSqrt(v);
            }
        });
        colocaBoton(29, rl,  ancho_boton * 1, alto_offset, ancho_boton, alto_boton, "MR", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoMR(v);
            }
        });
        // M-, M+, ÷, x, -, + and = all share `pulsoBotonOperacion`.
        colocaBoton(2, rl,  ancho_boton * 2, alto_offset, ancho_boton, alto_boton, "M-", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonOperacion(v);
            }
        });
        colocaBoton(3, rl,  ancho_boton *3, alto_offset, ancho_boton, alto_boton, "M+", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonOperacion(v);
            }
        });
        colocaBoton(5, rl,  ancho_boton*4, alto_offset, ancho_boton, alto_boton, "÷", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonOperacion(v);
            }
        });
        colocaBoton(4, rl,  ancho_boton*4, alto_boton*1+alto_offset, ancho_boton, alto_boton, "x", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonOperacion(v);
            }
        });
        colocaBoton(6, rl,  ancho_boton*0, alto_boton*1+alto_offset, ancho_boton, alto_boton, "%", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoPorciento(v);
            }
        });
        colocaBoton(7, rl,  ancho_boton * 0, alto_boton * 2+alto_offset, ancho_boton, alto_boton, "+/-", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoSigno(v);
            }
        });
        colocaBoton(8, rl,  ancho_boton*4, alto_boton*2+alto_offset, ancho_boton, alto_boton, "-", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonOperacion(v);
            }
        });
        colocaBoton(9, rl,  ancho_boton*3, alto_boton*4+alto_offset, ancho_boton, alto_boton, "=", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonOperacion(v);
            }
        });
        // The "+" key is two rows tall, covering column 4 of rows 3 and 4, which is why "=" sits
        // in column 3 of row 4.
        colocaBoton(10, rl,  ancho_boton*4, alto_boton*3+alto_offset, ancho_boton, alto_boton * 2, "+", textSize, radius, stroke, GradientRadius,
                colorini_fun, colorfin_fun).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonOperacion(v);
            }
        });
        // Digits and the decimal point (ids 30 to 40) all share `pulsoBotonValor` and use the
        // digit colour pair.
        colocaBoton(30, rl,  ancho_boton*1, alto_boton*4+alto_offset, ancho_boton, alto_boton, "0", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        colocaBoton(31, rl,  ancho_boton*1, alto_boton*3+alto_offset, ancho_boton, alto_boton, "1", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        colocaBoton(32, rl,  ancho_boton*2, alto_boton*3+alto_offset, ancho_boton, alto_boton, "2", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        colocaBoton(33, rl,  ancho_boton*3, alto_boton*3+alto_offset, ancho_boton, alto_boton, "3", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        colocaBoton(34, rl,  ancho_boton*1, alto_boton*2+alto_offset, ancho_boton, alto_boton, "4", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        colocaBoton(35, rl,  ancho_boton*2, alto_boton*2+alto_offset, ancho_boton, alto_boton, "5", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        colocaBoton(36, rl,  ancho_boton*3, alto_boton*2+alto_offset, ancho_boton, alto_boton, "6", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        colocaBoton(37, rl,  ancho_boton*1, alto_boton*1+alto_offset, ancho_boton, alto_boton, "7", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        colocaBoton(38, rl,  ancho_boton*2, alto_boton*1+alto_offset, ancho_boton, alto_boton, "8", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        colocaBoton(39, rl,  ancho_boton*3, alto_boton*1+alto_offset, ancho_boton, alto_boton, "9", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        colocaBoton(40, rl,  ancho_boton*2, alto_boton*4+alto_offset, ancho_boton, alto_boton, ".", textSize, radius, stroke, GradientRadius,
                colorini_num, colorfin_num).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoBotonValor(v);
            }
        });
        // AC and the back key "►" use the orange pair and sit in column 0 of rows 4 and 3.
        colocaBoton(41, rl,  ancho_boton*0, alto_boton*4+alto_offset, ancho_boton, alto_boton, "AC", textSize, radius, stroke, GradientRadius,
                colorini_AC, colorfin_AC).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoAC(v);
            }
        });
        colocaBoton(25, rl,  ancho_boton*0, alto_boton*3+alto_offset, ancho_boton, alto_boton, "►", textSize, radius, stroke, GradientRadius,
                colorini_AC, colorfin_AC).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                pulsoRetroceso(v);
            }
        });
        // Every rebuild starts with shift, mode, sd and hyp off and both resolution settings at 0,
        // whatever state was active before.
        shift = false;
		mode = false;
		sd = false;
		hyp = false;
		mode_resol = STD;
        resol_digitos = 0;
        return rl;

	}


	/*
	 * Builds, entirely in code, the screen of a calculator with a scientific keypad and a banner ad,
	 * and attaches every key to a pulso handler on this activity. sciView first rescales the sizing
	 * fields from the screen size, then places the ad, a row of status indicators, the main display
	 * and two grids of keys at absolute pixel positions inside one RelativeLayout. Calculator state
	 * kept in the fields (memory, visor, k, sd, mode_trig, mode_resol) is read only to choose the
	 * initial text of the indicators and the display. When the screen is much wider than tall, the
	 * work is handed to sciView_land instead.
	 */

       
	/**
	 * Returns the root view for the whole screen, and as a side effect rescales the size fields
	 * and starts loading a new ad. The RelativeLayout holds the ad, and in portrait also every key
	 * and display. When the landscape test passes, the returned view is whatever sciView_land
	 * returns instead.
	 */
	private View sciView() {
		RelativeLayout rl = new RelativeLayout(this);
		View sciView = rl;
		rl.setBackgroundColor(backgroundcolor);
		
		//adapta los parametros de texto según la pantalla
		int[] dimens = screenDim();
        // screenDim is expected to return width at index 0 and height at index 1.
        int pantallaWidth = dimens[0];
        int pantallaHeight = dimens[1];
        int radiusRef=6;
        int strokeRef=4;
        int GradientRadiusRef=150;
        float textSizeRef=40;
        float textSizeDispRef=50;
        float textSizeSciRef=20;
        float textSizeLRef=18;
        // Scaling uses the shorter screen side, so a rotated device keeps the same key and text
        // sizes.
        int pantallaDim=pantallaWidth;
        if (pantallaWidth>pantallaHeight){
        	pantallaDim=pantallaHeight;
        	if (calcType == SCITYPE)
        		textSizeRef=30;
        }
        // Integer sizes use integer arithmetic and truncate. For example, with a shorter side of
        // 1080, radius = 6*1080/480 = 13 (13.5 cut down) and stroke = 4*1080/480 = 9. The float
        // text sizes keep fractions, so textSize = 1080*40/480 = 90.0.
        radius=radiusRef*pantallaDim/anchoRef;
        stroke=strokeRef*pantallaDim/anchoRef;
        GradientRadius=GradientRadiusRef*pantallaDim/anchoRef;
        textSize=pantallaDim*textSizeRef/anchoRef;
        textSizeSci=pantallaDim*textSizeSciRef/anchoRef;
        textSizeL=pantallaDim*textSizeLRef/anchoRef;
        textSizeDisp=pantallaDim*textSizeDispRef/anchoRef;

        //banner de publicidad
        AdSize.SMART_BANNER.getWidthInPixels(this);
        // The banner's pixel height becomes the top offset (padding) for everything placed below
        // it.
        int altoAnuncio=AdSize.SMART_BANNER.getHeightInPixels(this);
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.SMART_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        try {
        	rl.addView(adView);
        } catch (Exception e) {}
        // From here on, padding is the running y coordinate where the next block of views starts.
        int padding=altoAnuncio;
        
        // Switches to landscape when width exceeds 1.3 times the height left under the banner.
        // Example: 1920x1080 with a 90 px banner gives 1.3*990 = 1287 < 1920, so it goes
        // landscape. 1080x1920 gives 1.3*1830 = 2379 > 1080, so it stays portrait.
        if (pantallaWidth>1.3*(pantallaHeight-padding)) { // if anchura supera a altura pasa a vista landscape
        	sciView=sciView_land();
        } else {
        	// The main grid has 5 columns and the scientific grid has 6, both spanning the full
        	// width.
        	int anchoBotones=pantallaWidth/5;
        	int anchoBotonesSci=pantallaWidth/6;
        	// The usable height (screen minus banner and status bar) is split in fifteenths. The
        	// display row and each of the 4 main rows get 2/15, and each of the 3 scientific rows
        	// gets 1/9 (5/15 together), which adds up to the whole height. Example: 1500 px usable
        	// gives altoBotones = 200 and altoBotonesSci = 166, for 200 + 3*166 + 4*200 = 1498 px.
        	int altoBotones=2*(pantallaHeight-padding-getStatusBarHeight())/(5*3);
        	int altoBotonesSci=(pantallaHeight-padding-getStatusBarHeight())/9;
        	
        	//barra 
        	TextView disp_M = new TextView(this);
        	// Indicator ids 51–55 and display id 50 do not overlap any id given to colocaBoton
        	// below (3–42).
        	disp_M.setId(52);
        	// The indicators sit side by side along the top of the display row, starting one
        	// stroke in from the left. M is at 0, k at W/16, the angle indicator at W/8, the
        	// resolution indicator at 2W/8 and SD at 3W/8, where W is the screen width.
        	disp_M.setX(stroke);
        	disp_M.setY(padding);
        	disp_M.setWidth(pantallaWidth/16);
        	disp_M.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        	disp_M.setHighlightColor(Color.WHITE);
        	disp_M.setMaxLines(1);
        	disp_M.setMinLines(1);        
        	disp_M.setPadding(2, 0, 2, 0);
        	disp_M.setTextColor(displaycolor);
        	// A memory that holds exactly zero counts as empty and shows a blank rather than "M".
        	if (memory.doubleValue()==0){
        		disp_M.setText(" ");        		
        	} else {
        		disp_M.setText("M");
        	}
        	disp_M.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeL);
            rl.addView(disp_M);
            TextView disp_k = new TextView(this);
            disp_k.setId(51);
            disp_k.setX(stroke+pantallaWidth/16);
            disp_k.setY(padding);
            disp_k.setWidth(pantallaWidth/16);
            disp_k.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            disp_k.setHighlightColor(Color.WHITE);
            disp_k.setMaxLines(1);
            disp_k.setMinLines(1);             
            disp_k.setPadding(2, 0, 2, 0);
            disp_k.setTextColor(displaycolor);
 
        	if (k){
        		disp_k.setText("k");
        	} else {        		
        		disp_k.setText(" ");
        	}
        	disp_k.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeL);
            rl.addView(disp_k);
            TextView disp_ang = new TextView(this);
            disp_ang.setId(53);
            disp_ang.setX(stroke+pantallaWidth/8);
            disp_ang.setY(padding);
            disp_ang.setWidth(pantallaWidth/8);
            disp_ang.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            disp_ang.setHighlightColor(Color.WHITE);
            disp_ang.setMaxLines(1);
            disp_ang.setMinLines(1);             
            disp_ang.setPadding(2, 0, 2, 0);
            if (mode_trig == GRA) {
        		disp_ang.setText("GRA");
        	} else if (mode_trig == RAD) {
        		disp_ang.setText("RAD");
        	} else {
        		disp_ang.setText(" ");
        	}
            disp_ang.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeL);
            disp_ang.setTextColor(displaycolor);
            rl.addView(disp_ang);
            TextView disp_res = new TextView(this);
            disp_res.setId(54);
            disp_res.setX(stroke+ pantallaWidth*2/8);
            disp_res.setY(padding);
            disp_res.setWidth(pantallaWidth/8);
            disp_res.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            disp_res.setHighlightColor(Color.WHITE);
            disp_res.setMaxLines(1);
            disp_res.setMinLines(1);             
            disp_res.setPadding(2, 0, 2, 0);
            if (mode_resol == SCI) {
        		disp_res.setText("SCI");
        	} else if (mode_resol == FIX) {
            	disp_res.setText("FIX");
        	} else {
        		disp_res.setText(" ");
        	}
            disp_res.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeL);
            disp_res.setTextColor(displaycolor);
            rl.addView(disp_res);
            TextView disp_sd = new TextView(this);
            disp_sd.setId(55);
            disp_sd.setX(stroke+ pantallaWidth*3/8);
            disp_sd.setY(padding);
            disp_sd.setWidth(pantallaWidth/8);
            disp_sd.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            disp_sd.setHighlightColor(Color.WHITE);
            disp_sd.setMaxLines(1);
            disp_sd.setMinLines(1);             
            disp_sd.setPadding(2, 0, 2, 0);
            if (sd) {
            	disp_sd.setText("SD");
            } else {
            	disp_sd.setText(" ");
            }
            disp_sd.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeL);
            disp_sd.setTextColor(displaycolor);
            rl.addView(disp_sd);  
            
            //boton de menú
            Button botonMenu = new Button(this);
            // Its unrotated height is one stroke plus the indicator text size, and its width is
            // one display-row height, which becomes its vertical extent after rotation.
            botonMenu.setHeight(stroke+(int)textSizeL);
            botonMenu.setWidth(altoBotones);
            botonMenu.setX(0);
            botonMenu.setY(padding*3/4);
            botonMenu.setText("\u25A0 \u25A0 \u25A0");
            botonMenu.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeL/2);
            botonMenu.setClickable(true);
            botonMenu.setRotation(90);
            botonMenu.setPivotY(stroke+(int)textSizeL);
            botonMenu.setMinimumWidth(0);
            botonMenu.setMinimumHeight(0);
            botonMenu.setPadding(0, 0, 0, 0);
            botonMenu.setBackgroundColor(Color.TRANSPARENT);
            botonMenu.setTextColor(displaycolor);
            rl.addView(botonMenu);

            //visor
            TextView disp = new TextView(this);
            disp.setId(50);
            disp.setX(pantallaWidth/10);
            // Centres the text box vertically in the display row. Example: altoBotones 200 and
            // textSizeDisp 75 give y = padding + 62.5.
            disp.setY(padding+(altoBotones-textSizeDisp)/2);
            disp.setWidth(pantallaWidth*9/10);
            disp.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            disp.setHighlightColor(Color.WHITE);
            disp.setMaxLines(1);
            disp.setMinLines(1);        
            disp.setPadding(stroke, 0, stroke, 0);
            disp.setText(visor);
            disp.setTextColor(displaycolor);
            disp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDisp);
            rl.addView(disp);
			// The typeface is applied after all six text views exist, so it reaches every one of
			// them.
			if (font==1) {
				Typeface tf = Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");  	
				disp.setTypeface(tf);
				disp_M.setTypeface(tf);
				disp_k.setTypeface(tf);
				disp_ang.setTypeface(tf);
				disp_res.setTypeface(tf);
				disp_sd.setTypeface(tf);
			}
            
			//boton transparente sobre el visor
            final Button botonPulsar = new Button(this);
            botonPulsar.setBackgroundColor(Color.TRANSPARENT);
            botonPulsar.setX(0);
            botonPulsar.setY(padding);
            botonPulsar.setMinimumWidth(0);
            botonPulsar.setMinimumHeight(0);
            botonPulsar.setWidth(anchoBotones/2);
            botonPulsar.setHeight(altoBotones);
            botonPulsar.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
             		pulsoVisor(v);
                }
              });
            rl.addView(botonPulsar);

            //botones

            padding=padding+altoBotones;
                        
            // Scientific grid, 3 rows by 6 columns. Each call passes an id, the layout, the x and
            // y from the grid position, the cell size, a label and the shared styling. The
            // listener is attached to the view colocaBoton returns. sin, cos and tan share
            // pulsoTrig, so that handler has to tell them apart from the view it receives.
            colocaBoton(12,rl,anchoBotonesSci*0,padding+altoBotonesSci*0,anchoBotonesSci,altoBotonesSci,"SHIFT",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
             	public void onClick(View v) { 
             		pulsoShift(v);
             	}
			});
            colocaBoton(13,rl,anchoBotonesSci*1,padding+altoBotonesSci*0,anchoBotonesSci,altoBotonesSci,"MODE",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
             	public void onClick(View v) { 
             		pulsoMode(v);
             	}
			});
			colocaBoton(14,rl,anchoBotonesSci*2,padding+altoBotonesSci*0,anchoBotonesSci,altoBotonesSci,"x<sup>2</sup>",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
             	public void onClick(View v) { 
             			pulsoX2(v);
             	}
			});
			colocaBoton(15,rl,anchoBotonesSci*3,padding+altoBotonesSci*0,anchoBotonesSci,altoBotonesSci,"log",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
             	public void onClick(View v) { 
             			pulsoLog(v);
             	}
			});
            colocaBoton(16,rl,anchoBotonesSci*4,padding+altoBotonesSci*0,anchoBotonesSci,altoBotonesSci,"ln",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
             	public void onClick(View v) { 
             			pulsoLn(v);
             	}
			});
            colocaBoton(17,rl,anchoBotonesSci*5,padding+altoBotonesSci*0,anchoBotonesSci,altoBotonesSci,"ON",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
             	public void onClick(View v) { 
             	        pulsoOn(v);
             	}
			});
           colocaBoton(18,rl,anchoBotonesSci*0,padding+altoBotonesSci*1,anchoBotonesSci,altoBotonesSci,"a b/c",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
             	public void onClick(View v) { 
             			pulsoabc(v);
             	}
			});
            colocaBoton(19,rl,anchoBotonesSci*1,padding+altoBotonesSci*1,anchoBotonesSci,altoBotonesSci,"\u00B0 \u2019 \u201D",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
             	public void onClick(View v) { 
             			pulsohms(v);
             	}
			});   
			colocaBoton(20,rl,anchoBotonesSci*2,padding+altoBotonesSci*1,anchoBotonesSci,altoBotonesSci,"hyp",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
             	public void onClick(View v) { 
             			pulsoHyp(v);
             	}
			});
            colocaBoton(21,rl,anchoBotonesSci*3,padding+altoBotonesSci*1,anchoBotonesSci,altoBotonesSci,"sin",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
             	public void onClick(View v) { 
             			pulsoTrig(v);
             	}
			});
            colocaBoton(22,rl,anchoBotonesSci*4,padding+altoBotonesSci*1,anchoBotonesSci,altoBotonesSci,"cos",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
             	public void onClick(View v) { 
         			pulsoTrig(v);
             	}
			});
            colocaBoton(23,rl,anchoBotonesSci*5,padding+altoBotonesSci*1,anchoBotonesSci,altoBotonesSci,"tan",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
             	public void onClick(View v) { 
             			pulsoTrig(v);
             	}
			});
            // This key uses id 7 while its neighbours in the scientific grid use ids 25–29.
            colocaBoton(7,rl,anchoBotonesSci*0,padding+altoBotonesSci*2,anchoBotonesSci,altoBotonesSci,"+/-",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
             	public void onClick(View v) { 
             			pulsoSigno(v);
             	}
			});
            colocaBoton(25,rl,anchoBotonesSci*1,padding+altoBotonesSci*2,anchoBotonesSci,altoBotonesSci,"\u25BA",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
             	public void onClick(View v) { 
             			pulsoRetroceso(v);
             	}
			});
			colocaBoton(26,rl,anchoBotonesSci*2,padding+altoBotonesSci*2,anchoBotonesSci,altoBotonesSci,"[(--",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
             	public void onClick(View v) { 
             			pulsoAbreParentesis(v);
             	}
			});
            colocaBoton(27,rl,anchoBotonesSci*3,padding+altoBotonesSci*2,anchoBotonesSci,altoBotonesSci,"--)]",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
             	public void onClick(View v) { 
             			pulsoCierraParentesis(v);
             	}
			});
            // x^y shares pulsoBotonOperacion with the arithmetic keys, =, and M+, so that handler
            // has to tell them apart from the view it receives.
            colocaBoton(28,rl,anchoBotonesSci*4,padding+altoBotonesSci*2,anchoBotonesSci,altoBotonesSci,"x<sup>y</sup>",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
             	public void onClick(View v) { 
             			pulsoBotonOperacion(v);
             	}
			});
            colocaBoton(29,rl,anchoBotonesSci*5,padding+altoBotonesSci*2,anchoBotonesSci,altoBotonesSci,"MR",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
             	public void onClick(View v) { 
             			pulsoMR(v);
             	}
			});
            // Steps past the three scientific rows, so the main grid starts right below them.
            padding=padding+altoBotonesSci*3;
            
        	// Main grid, 5 columns by 4 rows. Row 0 is 7 8 9 C AC, row 1 is 4 5 6 x ÷, row 2 is 1
        	// 2 3 + -, and row 3 is 0 . EXP = M+. The calls are not in grid order, so a key's
        	// place comes only from its column and row multipliers.
        	colocaBoton(11,rl,anchoBotones*2,padding+altoBotones*3,anchoBotones,altoBotones,"EXP",textSize,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
 					public void onClick(View v) { 
 						pulsoEXP(v);
 					}
			});
        	
    		colocaBoton(5,rl,anchoBotones*4,padding+altoBotones*1,anchoBotones,altoBotones,"\u00F7",textSize,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
 					public void onClick(View v) { 
 						pulsoBotonOperacion(v);
 					}
			});
			colocaBoton(4,rl,anchoBotones*3,padding+altoBotones*1,anchoBotones,altoBotones,"x",textSize,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
					public void onClick(View v) { 
						pulsoBotonOperacion(v);
					}
			});
    		colocaBoton(8,rl,anchoBotones*4,padding+altoBotones*2,anchoBotones,altoBotones,"-",textSize,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
 					public void onClick(View v) { 
 						pulsoBotonOperacion(v);
 					}
			});
			colocaBoton(10,rl,anchoBotones*3,padding+altoBotones*2,anchoBotones,altoBotones,"+",textSize,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
					public void onClick(View v) { 
						pulsoBotonOperacion(v);
					}
			});
    		colocaBoton(3,rl,anchoBotones*4,padding+altoBotones*3,anchoBotones,altoBotones,"M+",textSize,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
					public void onClick(View v) { 
						pulsoBotonOperacion(v);
					}
			});
			colocaBoton(9,rl,anchoBotones*3,padding+altoBotones*3,anchoBotones,altoBotones,"=",textSize,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {     
					public void onClick(View v) { 
						pulsoBotonOperacion(v);
					}
			});
			// The digit and point keys all call pulsoBotonValor, so that handler has to tell them
			// apart from the view it receives.
			colocaBoton(30,rl,anchoBotones*0,padding+altoBotones*3,anchoBotones,altoBotones,"0",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {     
					public void onClick(View v) { 
						pulsoBotonValor(v);
					}
			});
    		colocaBoton(31,rl,anchoBotones*0,padding+altoBotones*2,anchoBotones,altoBotones,"1",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {     
					public void onClick(View v) { 
						pulsoBotonValor(v);
					}
			});
			colocaBoton(32,rl,anchoBotones*1,padding+altoBotones*2,anchoBotones,altoBotones,"2",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {     
					public void onClick(View v) { 
						pulsoBotonValor(v);
					}
			});
    		colocaBoton(33,rl,anchoBotones*2,padding+altoBotones*2,anchoBotones,altoBotones,"3",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {     
					public void onClick(View v) { 
						pulsoBotonValor(v);
					}
			});
			colocaBoton(34,rl,anchoBotones*0,padding+altoBotones*1,anchoBotones,altoBotones,"4",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {     
					public void onClick(View v) { 
						pulsoBotonValor(v);
					}
			});
			colocaBoton(35,rl,anchoBotones*1,padding+altoBotones*1,anchoBotones,altoBotones,"5",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {     
					public void onClick(View v) { 
						pulsoBotonValor(v);
					}
			});
			colocaBoton(36,rl,anchoBotones*2,padding+altoBotones*1,anchoBotones,altoBotones,"6",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {     
					public void onClick(View v) { 
						pulsoBotonValor(v);
					}
			});
			colocaBoton(37,rl,anchoBotones*0,padding+altoBotones*0,anchoBotones,altoBotones,"7",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {     
					public void onClick(View v) { 
						pulsoBotonValor(v);
					}
			});
			colocaBoton(38,rl,anchoBotones*1,padding+altoBotones*0,anchoBotones,altoBotones,"8",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {     
					public void onClick(View v) { 
						pulsoBotonValor(v);
					}
			});
			colocaBoton(39,rl,anchoBotones*2,padding+altoBotones*0,anchoBotones,altoBotones,"9",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {     
					public void onClick(View v) { 
						pulsoBotonValor(v);
					}
			});
			colocaBoton(40,rl,anchoBotones*1,padding+altoBotones*3,anchoBotones,altoBotones,".",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {     
					public void onClick(View v) { 
						pulsoBotonValor(v);
					}
			});
            // AC and C are the only keys drawn with the _AC colour pair.
            colocaBoton(41,rl,anchoBotones*4,padding+altoBotones*0,anchoBotones,altoBotones,"AC",textSize,radius, stroke,GradientRadius,colorini_AC,colorfin_AC).setOnClickListener(new OnClickListener() {     
             	public void onClick(View v) { 
        				pulsoAC(v);
             	}
			});
			colocaBoton(42,rl,anchoBotones*3,padding+altoBotones*0,anchoBotones,altoBotones,"C",textSize,radius,stroke,GradientRadius,colorini_AC,colorfin_AC).setOnClickListener(new OnClickListener() {     
             	public void onClick(View v) { 
        				pulsoC(v);
             	}
			});

		}
        
        // Either the portrait layout built above or the view from sciView_land.
        return  sciView;
	}


	/*
	 * Builds the landscape scientific calculator screen entirely in code, as a RelativeLayout whose
	 * children are placed with absolute pixel coordinates. Reference sizes are scaled by the shorter
	 * screen side and written back into the shared size fields, which then drive an ad banner at the
	 * top, a row of status indicators with the main display, and an 11-column, 4-row button grid
	 * below. The indicator texts are taken from the calculator state fields (memory, k, mode_trig,
	 * mode_resol, sd) at build time. Each button only forwards its clicked View to a pulso* handler;
	 * colocaBoton builds each key and those handlers carry the calculator logic.
	 */

	
	
	/*
	 * Builds the scientific landscape layout: ad banner, display indicators
	 * and the grid of buttons.
	 */
	private View sciView_land(){
		
		View myview;
		// define initial parameters to adjust to screen		 
    	  int radiusRef = 6;
    	  int strokeRef = 4;
    	  int GradientRadiusRef = 150;
    	  float textSizeRef = 40;
    	  float textSizeDispRef = 50;
    	  float textSizeSciRef = 20;
    	  float textSizeLRef = 18;
		
		// Children get explicit setX/setY positions instead of layout rules, so every coordinate
		// below is in pixels from the layout's top-left corner.
		RelativeLayout rl = new RelativeLayout(this);
		rl.setBackgroundColor(backgroundcolor);
		// screenDim is read as width at index 0 and height at index 1.
		int[] dimensiones = screenDim();
		int width=dimensiones[0];
		int height=dimensiones[1];
		int dim;
		// scale by the smaller screen side
		if(width>height) {
			dim=height;
				// Only the landscape branch with calcType 2 gets the smaller key text.
				if(calcType == SCITYPE) textSizeRef=30;
		}
		else{
			dim=width;
		}
		
		// The int sizes multiply before dividing, so precision is kept until the final truncation:
		// dim 720 gives radius 6*720/480 = 9 and stroke 4*720/480 = 6, while dim 700 gives radius
		// 4200/480 = 8.
		radius=radiusRef*dim/anchoRef;
		stroke=strokeRef*dim/anchoRef;
		GradientRadius=GradientRadiusRef*dim/anchoRef;
		// Text sizes are computed in float because the reference is float: 40*720/480 = 60.0, and
		// 40*700/480 is about 58.33.
		textSize=textSizeRef*dim/anchoRef;
		textSizeSci=textSizeSciRef*dim/anchoRef;
		textSizeL=textSizeLRef*dim/anchoRef;
		textSizeDisp=textSizeDispRef*dim/anchoRef;

		
		// Create an adView.
		AdSize adSize = AdSize.SMART_BANNER;
		adSize.getWidthInPixels(this);
		// The banner's pixel height becomes alto_offset, the top edge of the display row, so
		// nothing else is drawn over the ad.
		int AdheightPixels = adSize.getHeightInPixels(this);
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(adSize);
		
		// Initiate a generic request.
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		// Load the adView with the ad request.
		adView.loadAd(adRequest);
		// The ad is added with no position set, so it sits at the layout's top-left.
		rl.addView(adView);
		int alto_offset=AdheightPixels;
		myview = rl;
		
		
		//button dimensions
		int ancho_boton = width/11;
				// The scientific block's sizes equal the main ones but are held in separate
				// variables, so that block can be resized on its own.
				int ancho_boton_sci = ancho_boton;
				int alto_boton = (height-alto_offset-getStatusBarHeight())/5;
				int alto_boton_sci = alto_boton;
		
				
				/******* Display modes**************/
				TextView tvM = new TextView(this);
				// Indicator and display views use ids 50 to 55, while key ids passed to
				// colocaBoton stay between 3 and 42; new ids must avoid both ranges to stay
				// unique.
				tvM.setId(52); 
				tvM.setX(stroke); 
				// All indicators share the top of the display row and step right: width/16 apart
				// for M and k, then width/8. For width 1280 and stroke 6 the x positions are 6,
				// 86, 166, 326 and 486.
				tvM.setY(alto_offset); 
				tvM.setWidth(width/16); 
				tvM.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL); //Left align text
				tvM.setHighlightColor(Color.WHITE);
				tvM.setMaxLines(1); 
				tvM.setMinLines(1);
				tvM.setPadding(2,0,2,0); 
				// M shows only while the memory's doubleValue is nonzero.
				if(memory.doubleValue()==0) tvM.setText(" "); 
				else tvM.setText("M");
				tvM.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeL);
				tvM.setTextColor(displaycolor);
				rl.addView(tvM);
				
				TextView tvk = new TextView(this);
				tvk.setId(51); 
				tvk.setX(stroke+width/16); 
				tvk.setY(alto_offset); 
				tvk.setWidth(width/16); 
				tvk.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL); //Left align text
				tvk.setHighlightColor(Color.WHITE);
				tvk.setMaxLines(1); 
				tvk.setMinLines(1);
				tvk.setPadding(2,0,2,0); 
				if(k) tvk.setText("k"); else tvk.setText(" ");
				tvk.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeL);
				tvk.setTextColor(displaycolor);
				rl.addView(tvk);
				
				TextView tva = new TextView(this);
				tva.setId(53); 
				tva.setX(stroke+width/8); 
				tva.setY(alto_offset); 
				tva.setWidth(width/8); 
				tva.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL); //Left align text
				tva.setHighlightColor(Color.WHITE);
				tva.setMaxLines(1); 
				tva.setMinLines(1);
				tva.setPadding(2,0,2,0); 
				// Any mode_trig other than 5 or 6, including the initial 4, leaves the angle
				// indicator blank.
				if(mode_trig == GRA) tva.setText("GRA");
				else if(mode_trig == RAD) tva.setText("RAD"); 
				else tva.setText(" "); 
				tva.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeL);
				tva.setTextColor(displaycolor);
				rl.addView(tva);
				
				TextView tvr = new TextView(this);
				tvr.setId(54); 
				tvr.setX(stroke+width*2/8); 
				tvr.setY(alto_offset); 
				tvr.setWidth(width/8); 
				tvr.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL); //Left align text
				tvr.setHighlightColor(Color.WHITE);
				tvr.setMaxLines(1); 
				tvr.setMinLines(1);
				tvr.setPadding(2,0,2,0); 
				// Likewise any mode_resol other than 7 or 8, including the initial 0, shows
				// nothing.
				if(mode_resol == SCI) tvr.setText("SCI");
				else if(mode_resol == FIX) tvr.setText("FIX"); 
				else tvr.setText(" "); 
				tvr.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeL);
				tvr.setTextColor(displaycolor);
				rl.addView(tvr);
				
				TextView tvs = new TextView(this);
				tvs.setId(55); 
				tvs.setX(stroke+width*3/8); 
				tvs.setY(alto_offset); 
				tvs.setWidth(width/8); 
				tvs.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL); //Left align text
				tvs.setHighlightColor(Color.WHITE);
				tvs.setMaxLines(1); 
				tvs.setMinLines(1);
				tvs.setPadding(2,0,2,0); 
				if(sd) tvs.setText("SD"); else tvs.setText(" "); 
				tvs.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeL);
				tvs.setTextColor(displaycolor);
				rl.addView(tvs);
			
				/*****************display mode ends*************************/
				//Add button for menu at far left
				
				Button btnMenu=new Button(this);
				// The menu button is a thin strip, stroke plus label size high and one row height
				// wide, turned 90 degrees so its three squares run down the left edge.
				btnMenu.setHeight(stroke+(int)textSizeL); 
				btnMenu.setWidth(alto_boton); 
				btnMenu.setX(0); 
				// Its y is three quarters of the banner height, so before rotation it starts
				// inside the lower part of the banner area.
				btnMenu.setY(alto_offset*3/4); 				
				btnMenu.setText("\u25A0 \u25A0 \u25A0");
				btnMenu.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeL/2);
				btnMenu.setClickable(true);
				btnMenu.setRotation(90);
				// Rotation turns about the pivot; pivotX keeps its default at mid-width while
				// pivotY is set to the bottom edge, so the strip swings about the middle of its
				// bottom edge.
				btnMenu.setPivotY(stroke+(int)textSizeL);
				// Zero minimum sizes and padding let the button keep the small sizes set above
				// instead of Button's default minimums.
				btnMenu.setMinimumWidth(0);
				btnMenu.setMinimumHeight(0);
				btnMenu.setPadding(0,0,0,0);
				btnMenu.setBackgroundColor(Color.TRANSPARENT);
				btnMenu.setTextColor(displaycolor);
				rl.addView(btnMenu);
				
				
				
				TextView tv = new TextView(this); 
				tv.setId(50); 
				// The display starts at one tenth of the width and spans the remaining nine
				// tenths, leaving the left strip for the menu button and tap area.
				tv.setX(width/10); 
				// Centres the text vertically in the display row: alto_boton 129 and textSizeDisp
				// 75 give y = alto_offset + (129-75)/2 = alto_offset + 27.
				tv.setY(alto_offset+(alto_boton-textSizeDisp)/2f); 
				tv.setWidth(width*9/10); 
				tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL); //Right align text
				tv.setHighlightColor(Color.WHITE);
				tv.setMaxLines(1); 
				tv.setMinLines(1);
				tv.setPadding(stroke,0,stroke,0); 
				tv.setText(visor);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDisp);
				tv.setTextColor(displaycolor);
				rl.addView(tv);
				// With font 1 the asset typeface is loaded on every build and applied to the
				// display and indicator texts only; keys from colocaBoton are not changed here.
				if(font==1) {
					Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
					tv.setTypeface(typeface);
					tvM.setTypeface(typeface);
					tvk.setTypeface(typeface);
					tva.setTypeface(typeface);
					tvr.setTypeface(typeface);
					tvs.setTypeface(typeface);
					}
				//Transparent button over the left of the display
				Button btnPulsar=new Button(this);
				// Covers x from 0 to half a column for the full display-row height and sends taps
				// to pulsoVisor.
				btnPulsar.setBackgroundColor(Color.TRANSPARENT); 
				btnPulsar.setX(0); 
				btnPulsar.setY(alto_offset); 
				btnPulsar.setMinimumWidth(0);
				btnPulsar.setMinimumHeight(0);
				btnPulsar.setWidth(ancho_boton/2); 
				btnPulsar.setHeight(alto_boton);		
				btnPulsar.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						pulsoVisor(v);
					}	
				});
				rl.addView(btnPulsar);
				
				
				// From here alto_offset is the top of the first key row, so row r of keys sits at
				// alto_boton*r + alto_offset.
				alto_offset=alto_offset+alto_boton;

				/*******************Add scientific function buttons***************/
					//Line 1
					colocaBoton(12, rl, ancho_boton_sci*0, alto_boton_sci*0+alto_offset, ancho_boton_sci, alto_boton_sci,"SHIFT",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

						// Each key is built by colocaBoton from an id, the parent layout, x, y,
						// width, height, label, text size, the three scaled shape sizes and a
						// colour pair, and the returned view gets a listener that only forwards
						// the clicked View.
						public void onClick(View v) {
							pulsoShift(v);			}	
					});
					colocaBoton(13, rl, ancho_boton_sci*1, alto_boton_sci*0+alto_offset, ancho_boton_sci, alto_boton_sci,"MODE",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							pulsoMode(v);
						}	
					});
					// Labels such as this one carry HTML-style tags; how they are rendered is
					// decided inside colocaBoton.
					colocaBoton(14, rl, ancho_boton_sci*2, alto_boton_sci*0+alto_offset, ancho_boton_sci, alto_boton_sci,"x<sup>2</sup>",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							pulsoX2(v);		}	
					});
					colocaBoton(15, rl, ancho_boton_sci*3, alto_boton_sci*0+alto_offset, ancho_boton_sci, alto_boton_sci,"log",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							pulsoLog(v);}	
					});
					colocaBoton(16, rl, ancho_boton_sci*4, alto_boton_sci*0+alto_offset, ancho_boton_sci, alto_boton_sci,"ln",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							pulsoLn(v);}	
					});
					colocaBoton(17, rl, ancho_boton_sci*5, alto_boton_sci*0+alto_offset, ancho_boton_sci, alto_boton_sci,"ON",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							pulsoOn(v);
						}	
					});
					//Line 2
					colocaBoton(18, rl, ancho_boton_sci*0, alto_boton_sci*1+alto_offset, ancho_boton_sci, alto_boton_sci,"a b/c",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							pulsoabc(v);
						}	
					});
					colocaBoton(19, rl, ancho_boton_sci*1, alto_boton_sci*1+alto_offset, ancho_boton_sci, alto_boton_sci,"\u00B0 \u2019 \u201D",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							pulsohms(v);
						}	
					});
					colocaBoton(20, rl, ancho_boton_sci*2, alto_boton_sci*1+alto_offset, ancho_boton_sci, alto_boton_sci,"hyp",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							pulsoHyp(v);
						}	
					});
					colocaBoton(21, rl, ancho_boton_sci*3, alto_boton_sci*1+alto_offset, ancho_boton_sci, alto_boton_sci,"sin",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							// sin, cos and tan share pulsoTrig, and many operator keys below share
							// pulsoBotonOperacion; a handler receives only the clicked View, so it
							// must tell those keys apart from that view.
							pulsoTrig(v);
						}	
					});
					colocaBoton(22, rl, ancho_boton_sci*4, alto_boton_sci*1+alto_offset, ancho_boton_sci, alto_boton_sci,"cos",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							pulsoTrig(v);
						}	
					});
					colocaBoton(23, rl, ancho_boton_sci*5, alto_boton_sci*1+alto_offset, ancho_boton_sci, alto_boton_sci,"tan",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							pulsoTrig(v);
						}	
					});
					//Line 3
					colocaBoton(7, rl, ancho_boton_sci*0, alto_boton_sci*2+alto_offset, ancho_boton_sci, alto_boton_sci,"+/-",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

						// The +/- key uses id 7, and the scientific ids skip 24; id 24 is not
						// given to any view in this layout.
						public void onClick(View v) {
							pulsoSigno(v);
						}	
					});
					colocaBoton(25, rl, ancho_boton_sci*1, alto_boton_sci*2+alto_offset, ancho_boton_sci, alto_boton_sci,"\u25BA",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							pulsoRetroceso(v);
						}	
					});
					colocaBoton(26, rl, ancho_boton_sci*2, alto_boton_sci*2+alto_offset, ancho_boton_sci, alto_boton_sci,"[(--",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							pulsoAbreParentesis(v);
						}	
					});
					colocaBoton(27, rl, ancho_boton_sci*3, alto_boton_sci*2+alto_offset, ancho_boton_sci, alto_boton_sci,"--)]",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							pulsoCierraParentesis(v);
						}	
					});
					colocaBoton(28, rl, ancho_boton_sci*4, alto_boton_sci*2+alto_offset, ancho_boton_sci, alto_boton_sci,"x<sup>y</sup>",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							// x to the power y goes through the same handler as the arithmetic
							// operators rather than a single-purpose handler like pulsoX2.
							pulsoBotonOperacion(v);
						}	
					});
					colocaBoton(29, rl, ancho_boton_sci*5, alto_boton_sci*2+alto_offset, ancho_boton_sci, alto_boton_sci,"MR",textSizeSci,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							// MR fills the last scientific column of the third row; the fourth
							// scientific row stays empty because only the digit and operator block
							// has four rows.
							pulsoMR(v);}	
					});
					
					
					/******************Add buttons for numbers and operations**************/
					    colocaBoton(11, rl, ancho_boton*8, alto_boton*3+alto_offset, ancho_boton, alto_boton,"EXP",textSize,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

					    	// EXP sits in the digit block at column 8 of the last row, beside 0
					    	// and the point, but uses the function colours and the EXP
					    	// handler.
					    	public void onClick(View v) {
					    		pulsoEXP(v);
					    	}	
					    });
					    // Columns 9 and 10 hold, top to bottom, C and AC, multiply and divide,
					    // plus and minus, then equals and M+; M+ also goes through
					    // pulsoBotonOperacion.
					    colocaBoton(5, rl, ancho_boton*10, alto_boton*1+alto_offset, ancho_boton, alto_boton,"\u00F7",textSize,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

					    	public void onClick(View v) {
					    		pulsoBotonOperacion(v);
					    	}	
					    });
					    colocaBoton(4, rl, ancho_boton*9, alto_boton*1+alto_offset, ancho_boton, alto_boton,"x",textSize,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

					    	public void onClick(View v) {
					    		pulsoBotonOperacion(v);
					    	}	
					    });
					    colocaBoton(8, rl, ancho_boton*10, alto_boton*2+alto_offset, ancho_boton, alto_boton,"-",textSize,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

					    	public void onClick(View v) {
					    		pulsoBotonOperacion(v);
					    	}	
					    });
					    colocaBoton(10, rl, ancho_boton*9, alto_boton*2+alto_offset, ancho_boton, alto_boton,"+",textSize,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

					    	public void onClick(View v) {
					    		pulsoBotonOperacion(v);
					    	}	
					    });
					    colocaBoton(3, rl, ancho_boton*10, alto_boton*3+alto_offset, ancho_boton, alto_boton,"M+",textSize,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

					    	public void onClick(View v) {
					    		pulsoBotonOperacion(v);
					    	}	
					    });
					    colocaBoton(9, rl, ancho_boton*9, alto_boton*3+alto_offset, ancho_boton, alto_boton,"=",textSize,radius,stroke,GradientRadius,colorini_fun,colorfin_fun).setOnClickListener(new OnClickListener() {

					    	public void onClick(View v) {
					    		pulsoBotonOperacion(v);
					    	}	
					    });
					    // Digit ids are 30 plus the digit and the point is 40, all handled by
					    // pulsoBotonValor; the keypad runs 7 8 9, 4 5 6, 1 2 3, then 0 and the
					    // point across columns 6 to 8.
					    colocaBoton(30, rl, ancho_boton*6, alto_boton*3+alto_offset, ancho_boton, alto_boton,"0",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {

					    	public void onClick(View v) {
					    		pulsoBotonValor(v);}	
					    });
					    colocaBoton(31, rl, ancho_boton*6, alto_boton*2+alto_offset, ancho_boton, alto_boton,"1",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {

					    	public void onClick(View v) {
					    		pulsoBotonValor(v);}	
					    });
					    colocaBoton(32, rl, ancho_boton*7, alto_boton*2+alto_offset, ancho_boton, alto_boton,"2",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {

					    	public void onClick(View v) {
					    		pulsoBotonValor(v);}	
					    });
					    colocaBoton(33, rl, ancho_boton*8, alto_boton*2+alto_offset, ancho_boton, alto_boton,"3",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {

					    	public void onClick(View v) {
					    		pulsoBotonValor(v);}	
					    });
					    colocaBoton(34, rl, ancho_boton*6, alto_boton*1+alto_offset, ancho_boton, alto_boton,"4",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {

					    	public void onClick(View v) {
					    		pulsoBotonValor(v);}	
					    });
					    colocaBoton(35, rl, ancho_boton*7, alto_boton*1+alto_offset, ancho_boton, alto_boton,"5",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {

					    	public void onClick(View v) {
					    		pulsoBotonValor(v);}	
					    });
					    colocaBoton(36, rl, ancho_boton*8, alto_boton*1+alto_offset, ancho_boton, alto_boton,"6",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {

					    	public void onClick(View v) {
					    		pulsoBotonValor(v);}	
					    });
					    colocaBoton(37, rl, ancho_boton*6, alto_boton*0+alto_offset, ancho_boton, alto_boton,"7",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {

					    	public void onClick(View v) {
					    		pulsoBotonValor(v);}	
					    });
					    colocaBoton(38, rl, ancho_boton*7, alto_boton*0+alto_offset, ancho_boton, alto_boton,"8",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {

					    	public void onClick(View v) {
					    		pulsoBotonValor(v);}	
					    });
					    colocaBoton(39, rl, ancho_boton*8, alto_boton*0+alto_offset, ancho_boton, alto_boton,"9",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {

					    	public void onClick(View v) {
					    		pulsoBotonValor(v);}	
					    });
					    colocaBoton(40, rl, ancho_boton*7, alto_boton*3+alto_offset, ancho_boton, alto_boton,".",textSize,radius,stroke,GradientRadius,colorini_num,colorfin_num).setOnClickListener(new OnClickListener() {

					    	public void onClick(View v) {
					    		pulsoBotonValor(v);}	
					    });
					    // AC and C use the orange colour pair and each has its own handler instead
					    // of the shared operator one.
					    colocaBoton(41, rl, ancho_boton*10, alto_boton*0+alto_offset, ancho_boton, alto_boton,"AC",textSize,radius,stroke,GradientRadius,colorini_AC,colorfin_AC).setOnClickListener(new OnClickListener() {

					    	public void onClick(View v) {
					    		pulsoAC(v);}	
					    });
					    colocaBoton(42, rl, ancho_boton*9, alto_boton*0+alto_offset, ancho_boton, alto_boton,"C",textSize,radius,stroke,GradientRadius,colorini_AC,colorfin_AC).setOnClickListener(new OnClickListener() {

					    	public void onClick(View v) {
					    		pulsoC(v);}	
					    });
					
					
		// Returns the RelativeLayout; the scaled size fields and adView stay updated as side
		// effects of this call.
		return myview;
	}


	/*
	 * Picks the calculator layout from a type code and measures the drawable area, using the whole
	 * display normally or the multi-window rectangle when split. The inner Numero class holds one
	 * value in one of three forms: REAL as a BigDecimal, FRAC as a mixed fraction a b/c, or HMS as
	 * hours, minutes and seconds. queSoy records the current form and queFui the form before the last
	 * setTipo call. Each arithmetic method asks operarComo which form to compute in, and the getters
	 * convert between forms when asked. Parentesis only groups running totals and operator characters
	 * as public fields.
	 */


	// Returns {width, height} of the full display, or of the multi-window area when in multi-window mode
	private int[] screenDim()
		{
		int width, height;
		if (!multiWindow)
			{
			Display display = getWindowManager().getDefaultDisplay();
			Point size = getDisplaySize(display);
			width = size.x;
			height = size.y;
			}
		else
			{
			width = mMultiWindowActivity.getRectInfo().width();
			height = mMultiWindowActivity.getRectInfo().height();
			}
		
		return new int[] {width, height};
		}

	public int getStatusBarHeight() { 
	      int result = 0;
	      // Looks up the platform dimension by name; an id of 0 means it was not found, so the
	      // method then returns 0.
	      int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
	      if (resourceId > 0) {
	          result = getResources().getDimensionPixelSize(resourceId);
	      } 
	      return result;
	}
	
	//Pinta estilo por el tipo
	private void pintaLayout()
		{
		if (calcType == STDTYPE)
			{
			setContentView(stdView());	
			}
		else
			{
			setContentView(sciView());			
			}	
		}

	//---///////////////////////////////////////////////////////////////////////////////
	// *Numero*: real, fraccion (a b/c) o hh:mm:ss
	//------------------------------------------------------------------------------///
	private class Numero
		{
		private static final int FRAC = 2;
		private static final int HMS = 3;
		private static final int REAL = 1;

		/**
		 * Read while the form is REAL, and also while FRAC or HMS if the value came from REAL
		 * through setTipo, which keeps it exact.
		 */
		private BigDecimal valorReal = new BigDecimal("0");

		/**
		 * a is the whole part, b the numerator and c the denominator of a b/c.
		 */
		private long a = 0, b = 0, c = 0;

		private long hh = 0, mm = 0;	
		private double ss =0.0;
		
		private int queSoy = REAL;
		/**
		 * Set only by setTipo; every setter of a, b, c, hh, mm or ss clears it to 0, so later
		 * reads use the new parts instead of valorReal.
		 */
		private int queFui = 0;

		// creador
		public Numero(double valor)
			{
			String svalor = String.valueOf(valor); // asi el 0.5 es 0.5 sino
													// 0,5000000074505806
			this.valorReal = new BigDecimal(svalor);
			queSoy = REAL;
			}

		public Numero(String valor)
			{
			this.valorReal = new BigDecimal(valor);
			queSoy = REAL;
			}

		public Numero(BigDecimal valor)
			{
			this.valorReal = valor;
			queSoy = REAL;
			}

		// operaciones basicas
		public Numero add(Numero num)
			{
			// Starts as REAL zero; the setters called below switch it to FRAC or HMS.
			Numero resultado = new Numero(0.0);		
	        switch (operarComo(num)){
	        case REAL:
				resultado.setValorReal( this.getReal().add(num.getReal()));
				break;
	        case FRAC:
				// Each operand becomes an improper numerator d = a*c + b, and then the two are
				// cross-multiplied. Example 1 1/2 + 1/3: d=3, d_num=1, cr=6, br=3*3+2*1=11, giving
				// 0 11/6, which is not reduced here.
				long cr = this.getC() * num.getC();					
				long d = (this.getA() * this.getC()) + this.getB();
				long d_num = (num.getA() * num.getC()) + num.getB();
				long br =  (num.getC() * d) + (this.getC() * d_num);
				long ar = 0;
				resultado.setA(ar);
				resultado.setB(br);
				resultado.setC(cr);
				break;
	        case HMS:
	        	// Both operands are switched to REAL in place, so the recursive call takes the
	        	// REAL branch. Its sum is then split into hh, mm and ss by the REAL branches of
	        	// the getters.
	        	this.setTipo(REAL);
	        	num.setTipo(REAL);
	        	Numero puente = this.add(num);
	        	resultado.setHh(puente.getHh());
				resultado.setMm(puente.getMm());
				resultado.setSs(puente.getSs());				
				break;
			}					
			return resultado;
			}

		public Numero subtract(Numero num)
			{
			Numero resultado = new Numero(0.0);	
	        switch (operarComo(num)){
            case REAL:
    			resultado.setValorReal(this.getReal().subtract(num.getReal()));
    			break;
            case FRAC:
				// Unlike add, this reduces num before reading its parts and reduces the result
				// afterwards. Example 1/2 - 1/3: cr=6, br=3*1-2*1=1, giving 1/6.
				num.simplificar();
				long cr = this.getC() * num.getC();
				long d = (this.getA() * this.getC()) + this.getB();
				long d_num = (num.getA() * num.getC()) + num.getB();
				long br = (num.getC() * d) - (this.getC() * d_num);
				long ar = 0;
				resultado.setA(ar);
				resultado.setB(br);
				resultado.setC(cr);
				resultado.simplificar();
				break;
            case HMS:
	        	this.setTipo(REAL);
	        	num.setTipo(REAL);
	        	Numero puente = this.subtract(num);
	        	resultado.setHh(puente.getHh());
				resultado.setMm(puente.getMm());
				resultado.setSs(puente.getSs());				
				break;
			}					
			return resultado;
			}	
		
		public Numero multiply(Numero num)
			{
			Numero resultado = new Numero(0.0);	
	        switch (operarComo(num)){
            case REAL:
				resultado.setValorReal(this.getReal().multiply(num.getReal()));
				break;
            case FRAC:
			    long cr = this.getC() * num.getC();					
				long d = (this.getA() * this.getC()) + this.getB();
				long d_num = (num.getA() * num.getC()) + num.getB();
				// Numerators and denominators are multiplied without reducing. Example 1/2 * 2/3
				// gives 0 2/6.
				long br = d * d_num;
				long ar = 0;
				resultado.setA(ar);
				resultado.setB(br);
				resultado.setC(cr);
				break;
            case HMS:
	        	this.setTipo(REAL);
	        	num.setTipo(REAL);
	        	Numero puente = this.multiply(num);
	        	resultado.setHh(puente.getHh());
				resultado.setMm(puente.getMm());
				resultado.setSs(puente.getSs());				
				break;
			}					
			return resultado;
			}	
		
		public Numero divide(Numero num)
			{
			Numero resultado = new Numero(0.0);	
	        switch (operarComo(num)){
            case REAL:
	    		// Keeps 308 decimal places and rounds away from zero, so 1/3 ends in ...334.
	    		resultado.setValorReal( this.getReal().divide(num.getReal(), DIVIDE_SCALE, RoundingMode.UP));
	    		break;
            case FRAC:
    		    long d = (this.getA() * this.getC()) + this.getB();
				long d_num = (num.getA() * num.getC()) + num.getB();
				// Divides by multiplying by the reciprocal. Example 1/2 ÷ 1/3: d=1, d_num=1, cr=2,
				// br=3, giving 3/2.
				long cr =  (this.getC() * d_num);
				long br =  d * num.getC();
				long ar = 0;
				resultado.setA(ar);
				resultado.setB(br);
				resultado.setC(cr);	    
	    		break;
            case HMS:
	        	this.setTipo(REAL);
	        	num.setTipo(REAL);
	        	Numero puente = this.divide(num);
	        	resultado.setHh(puente.getHh());
				resultado.setMm(puente.getMm());
				resultado.setSs(puente.getSs());				
				break;
			}					
			return resultado;
			}		
		

		/**
		 * Later checks override earlier ones. Two values of the same form use that form. A REAL
		 * whole number paired with a FRAC is first turned into a/0/1 and uses FRAC. Every other
		 * mix, HMS with anything else included, uses REAL. Example 2 + 1/3: 2.0 % 1 == 0, so this
		 * becomes 2 0/1 and FRAC is returned.
		 */
		private int operarComo(Numero num){
        	int operaComo = REAL;
        	//caso base
        	if( queSoy == num.tipo() ){
        		operaComo = queSoy;        		
        	}       		
        	//caso hora
    		if( queSoy == HMS && num.tipo() == HMS ){
    			operaComo = HMS;        			
    		}   
    		//caso real con int => fraccion sumable
    		if( queSoy == REAL && (this.doubleValue() % 1) == 0 && //double 1.1 mod 1 = 0,1 0 es entero
    		    num.tipo() == FRAC ){
    			// getA runs while the form is still REAL and returns the integer part of
    			// valorReal; setA then switches the form to FRAC.
    			this.setA( this.getA() );
    			this.setB( 0 );
    			this.setC( 1 );
    			operaComo = FRAC;        			
    		}           	
       		//caso fraccion con real int =>  fraccion sumable
        	if( num.tipo() == REAL && ( num.doubleValue() % 1 ) == 0 && //double 1.1 mod 1 = 0,1 0 es entero
        	    queSoy == FRAC ){
        		num.setA( num.getA() );
        		num.setB( 0 );
        		num.setC( 1 );
        		operaComo = FRAC;        			
        	}                	
			return operaComo;
		}
		
		///METODOS DE NUMERO
		public int tipo(){
			return queSoy;
		}
		
		public int tipoAnterior(){
			return queFui;
		}
		
		public void setValorReal(BigDecimal valor){
			valorReal = valor;
			queSoy = REAL;
		}
		
		public void setA(long valor){
			a = valor;
			queSoy = FRAC;
			queFui = 0;
		}
		
		public void setB(long valor){
			b = valor;
			queSoy = FRAC;
			queFui = 0;
		}
		
		public void setC(long valor){
			c = valor;
			queSoy = FRAC;
			queFui = 0;
		}
		
		public void setHh(long valor){
			hh = valor;
			queSoy = HMS;
			queFui = 0;
		}
		
		public void setMm(long valor){
			mm = valor;
			queSoy = HMS;
			queFui = 0;
		}
		
		public void setSs(double valor){
			ss = valor;
			queSoy = HMS;
			queFui = 0;
		}
		
		/**
		 * Codes outside 1..3 are ignored. Each case reads through the getters while queSoy still
		 * holds the old form, so the values are converted before the form changes. Example REAL
		 * 1.5 to HMS: hh=1, mm=30, ss=0.0.
		 */
		public void setTipo(int valor){
			
			if(valor > 0 && valor < 4){ //else no hace nada
				switch (valor) {
				 case REAL:
					valorReal = getReal();
					break;
				 case FRAC:
					a = getA(); b = getB(); c = getC();
					break;
				 case HMS:
					hh = getHh(); mm = getMm(); ss = getSs();
					break;
				} 
				queFui = queSoy; //remember previous
				queSoy = valor; //set new type				
			}
		}
		
		public BigDecimal getReal(){
			BigDecimal resultado = new BigDecimal(0);
			switch (queSoy) {
			case REAL:
				resultado = valorReal;
				break;
			case FRAC:
				if(queFui == REAL){
					resultado = valorReal; //not loozing precision					
				}else{
					// Gives a + b/c to 308 places. Example 1 1/4 gives 1.25.
					resultado = new BigDecimal(a).add(new BigDecimal(b).divide(new BigDecimal(c),	DIVIDE_SCALE, RoundingMode.UP) );
				}
				break;
			case HMS:
				if(queFui == REAL){
					resultado = valorReal; //not loozing precision					
				}else{
					// Gives hh + mm/60 + ss/3600. Example 1 h 30 m 0 s gives 1.5.
					resultado = new BigDecimal(hh).add(
							new BigDecimal(mm).divide(new BigDecimal(60),	DIVIDE_SCALE, RoundingMode.UP).add(
							new BigDecimal(ss).divide(new BigDecimal(3600),	DIVIDE_SCALE, RoundingMode.UP) ));
				}
				break;
			}
			return resultado;
		}
		
		public long getA(){
			long resultado = 0;
			switch (queSoy) {
			case REAL:
				// intValue truncates toward zero, so -1.7 gives -1.
				resultado = valorReal.intValue();
				break;
			case FRAC:
				resultado = a;
				break;
			case HMS:
				resultado = this.getReal().intValue();
				break;
			}
			return resultado;
		}
		
		/**
		 * getB and getC return the stored fields in every form, unlike getA, which converts.
		 */
		public long getB(){
			return b;
		}
		
		public long getC(){
			return c;
		}
		
		public long getHh(){
			long resultado = 0;
			switch (queSoy) {
			case REAL:
				resultado = valorReal.intValue();
				break;
			case FRAC:
				resultado = a;
				break;
			case HMS:
				resultado = hh;
				break;
			}
			return resultado;
		}
		
		public long getMm(){
			long resultado = 0;
			switch (queSoy) {
			case REAL:
				// Truncates the fractional hours times 60. Example 2.75 gives 45.
				resultado = (valorReal.subtract(new BigDecimal( valorReal.intValue() )) ).multiply(new BigDecimal(60)).intValue();
				break;
			case FRAC:
				// Integer division truncates. Example 1/4 gives 15.
				resultado = (b * 60)/c;
				break;
			case HMS:
				resultado = mm;
				break;
			}
			return resultado;
		}
		
		public double getSs(){
			double resultado = 0;
			switch (queSoy) {
			case REAL:
				//enteros base 10
				resultado =
				Math.round( (
					//parte decimal horas
				   ( valorReal.subtract(
				   	   	//a enteros
						new BigDecimal( valorReal.intValue() ) 
				     ) 
				   ).multiply(new BigDecimal(60)).doubleValue()
					//entero minutos
				   -getMm()
				  ) * 60.0*100)/100.0;
				break;
			case FRAC:
				//casi entero super 60 
				resultado = Math.round( (b * 60)%c * 60.0 / c * 100.0 )/100.0;
				break;
			case HMS:
				//opera en decimales super 60
				resultado = Math.round(ss*100.0)/100.0;
				break;
			}
			return resultado;
		}
		
		public String signo(){
			
			String positivo = "";
			String negativo = "-";
			
			// REAL is negative below zero, and FRAC when a or b is negative. HMS counts as
			// negative when any of its parts is negative.
			if( (queSoy == REAL && valorReal.compareTo(new BigDecimal("0")) == -1) ||
			    (queSoy == FRAC && (a<0 || b<0) ) ||
			    (queSoy == HMS && (hh<0 || mm<0 || ss<0)) ){
				return negativo;
			}			
			return positivo;
		}	
		
		public double doubleValue(){
			return getReal().doubleValue();
		}

		/**
		 * Euclid's algorithm on absolute values. Example mcd(12,18): (12,18)→(18,12)→(12,6)→(6,0)
		 * gives 6. mcd(x,0) is |x|.
		 */
		public long mcd(long x, long y) 
			{
			long u = Math.abs(x);
			long v = Math.abs(y);
			while (v != 0) {
				long r = u % v;
				u = v;
				v = r;
			}
			return u;
			}

		/**
		 * Acts only on FRAC. The sign is taken off a and b, the fraction is reduced by the gcd,
		 * any excess of b over c is carried into a, and the sign is put back. Example 0 11/6 gives
		 * 1 5/6.
		 */
		public void simplificar()
			{
			if(queSoy == FRAC){
				int signo = 1;
				if(a<0 || b<0){
					signo = -1;
					a = -a;
					b = -b;
				}
				long dividir = mcd(b, c);
				b = b/dividir;
				c = c/dividir;
				
				if (b > c){
					a = a + (b/c);
					b = b % c;
				}			
				if (b == c){
					a = a + 1;
					// setValorReal switches the form to REAL, so a fraction that reduces to a
					// whole number leaves as REAL. a and b still get their sign back below.
					setValorReal( new BigDecimal(signo*a) );					
				}
				if (b == 0) {
					setValorReal( new BigDecimal(signo*a) );
				}			
				a = signo*a;
				b = signo*b;
			}
			}
		/**
		 * Negates every stored form but leaves c and queSoy alone, so the sign is right whichever
		 * form is read next.
		 */
		public void cambiaSigno(){
			this.valorReal = this.valorReal.negate();
			this.a = -this.a;
			this.b = -this.b;
			this.hh = -this.hh;
			this.mm = -this.mm;
			this.ss = -this.ss;
		}
		}

}
