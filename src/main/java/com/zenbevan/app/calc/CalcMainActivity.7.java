/*
 * Builds, entirely in code, the screen of a calculator with a scientific keypad and a banner ad,
 * and attaches every key to a pulso handler on this activity. sciView first rescales the sizing
 * fields from the screen size, then places the ad, a row of status indicators, the main display
 * and two grids of keys at absolute pixel positions inside one RelativeLayout. Calculator state
 * kept in the fields (memory, visor, k, sd, mode_trig, mode_resol) is read only to choose the
 * initial text of the indicators and the display. When the screen is much wider than tall, the
 * work is handed to sciView_land instead.
 */
package com.zenbevan.app.calc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Lint's NewApi check is switched off for the whole class, so calls above the project's minimum
 * API level are not flagged here.
 */
@SuppressLint("NewApi")
public class CalcMainActivity extends Activity {
	
    /**
     * Created anew on every sciView call, so each rebuild of the layout replaces the previous
     * banner reference.
     */
    private	AdView adView;
    
	/**
	 * Only tested against zero in this file: any nonzero value lights the "M" indicator.
	 */
	private Numero memory = new Numero("0");
	
	/**
	 * Text placed in the main display when the view is built, so a rebuild shows the current value
	 * again.
	 */
	private String visor="0";
	/**
	 * When true, the indicator with id 51 shows "k", otherwise it shows a blank.
	 */
	private boolean k=false;
	/**
	 * Any value other than 1 keeps the default typeface, and 1 loads Roboto-Regular.ttf from
	 * assets for the display and indicator texts.
	 */
	int font=0; 		// 1: fuente Roboto de assets
	/**
	 * Reference screen dimension in pixels that the default sizes below are designed for, and
	 * every scaled size is multiplied by screenDim/anchoRef.
	 */
	int anchoRef=480;
	/**
	 * These four int fields hold pixel sizes, and sciView overwrites them from the reference
	 * values on each call, so edits to these initial values are lost.
	 */
	int radius=6;
	int stroke=0; //para las linea de alrededor
	int GradientRadius=150;
	/**
	 * Text sizes are in pixels, since every setTextSize call here passes COMPLEX_UNIT_PX, and
	 * sciView also recomputes them.
	 */
	float textSize=(float) 40;
	float textSizeDisp=(float) 50;
	float textSizeSci=(float) 20;
	float textSizeL=(float) 18;
	/**
	 * Start and end colour pairs handed to colocaBoton: _num for digits and the point, _AC for AC
	 * and C, and _fun for every other key.
	 */
	String colorini_num ="#dedede";
	String colorfin_num ="#919191";
	String colorini_AC ="#e0a32d";
	String colorfin_AC ="#ad8023";
	String colorini_fun ="#a6a6a6";
	String colorfin_fun ="#595959";
	int backgroundcolor=Color.BLACK;
	int displaycolor=Color.LTGRAY;
	/**
	 * When true, the indicator with id 55 shows "SD".
	 */
	private boolean sd=false;
    /**
     * Angle-mode code read by the indicator: 6 shows "GRA", 5 shows "RAD", and any other value,
     * including the initial 4, shows a blank.
     */
    private int mode_trig=4;
    /**
     * Display-mode code: 8 shows "SCI", 7 shows "FIX", and any other value, including the initial
     * 0, shows a blank.
     */
    private int mode_resol=0;
    /**
     * Only the value 2 changes anything in this file: it lowers the reference key text size to 30
     * when the screen is landscape.
     */
    private int calcType=1;
       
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
        float textSizeRef=(float) 40;
        float textSizeDispRef=(float) 50;
        float textSizeSciRef=(float) 20;
        float textSizeLRef=(float) 18;
        // Scaling uses the shorter screen side, so a rotated device keeps the same key and text
        // sizes.
        int pantallaDim=pantallaWidth;
        if (pantallaWidth>pantallaHeight){
        	pantallaDim=pantallaHeight;
        	if (calcType==2)
        		textSizeRef=(float) 30;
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
            disp_k.setPadding(2, 0, 2, 0);
            if (mode_trig==6) {
        		disp_ang.setText("GRA");
        	} else if (mode_trig==5) {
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
            if (mode_resol==8) {
        		disp_res.setText("SCI");
        	} else if (mode_resol==7) {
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
            botonMenu.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(textSizeL/2));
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
            final Button botonAtras1 = new Button(this);
            botonAtras1.setBackgroundColor(Color.TRANSPARENT);
            botonAtras1.setX(0);
            botonAtras1.setY(padding);
            botonAtras1.setMinimumWidth(0);
            botonAtras1.setMinimumHeight(0);
            botonAtras1.setWidth(anchoBotones/2);
            botonAtras1.setHeight((int) (altoBotones));
            botonAtras1.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
             		pulsoVisor(v);
                }
              });
            rl.addView(botonAtras1);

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
	    
}
