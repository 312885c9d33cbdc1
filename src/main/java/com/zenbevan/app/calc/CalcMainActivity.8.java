/*
 * Builds the landscape scientific calculator screen entirely in code, as a RelativeLayout whose
 * children are placed with absolute pixel coordinates. Reference sizes are scaled by the shorter
 * screen side and written back into the shared size fields, which then drive an ad banner at the
 * top, a row of status indicators with the main display, and an 11-column, 4-row button grid
 * below. The indicator texts are taken from the calculator state fields (memory, k, mode_trig,
 * mode_resol, sd) at build time. Each button only forwards its clicked View to a pulso* handler;
 * colocaBoton builds each key and those handlers carry the calculator logic.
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
 * The annotation silences lint for calls such as setX, setY, setRotation and setPivotY, which lint
 * flags as newer than the minimum API level.
 */
@SuppressLint("NewApi")
public class CalcMainActivity extends Activity {

	/**
	 * A new AdView is created and stored here each time sciView_land runs, replacing the previous
	 * reference.
	 */
	private AdView adView;
	// memory register
	private Numero memory = new Numero("0");
	// text shown on the display
	private String visor = "0";
	// shown as "k" on the display
	private boolean k = false;
	
	// define initial parameters to adjust to screen
	int font = 0;
	/**
	 * Reference screen side in pixels: each scaled size is reference value times shorter side
	 * divided by anchoRef, so a 480-pixel side yields the reference sizes unchanged.
	 */
	int anchoRef = 480;
	/**
	 * Starting values only; sciView_land overwrites radius, stroke, GradientRadius and the four
	 * text sizes, so after a build these fields hold the sizes of the last layout made.
	 */
	int radius = 6;
	int stroke = 0;
	int GradientRadius = 150;
	float textSize = 40;
	float textSizeDisp = 50;
	float textSizeSci = 20;
	float textSizeL = 18;
	/**
	 * Start and end colour pairs for the three key groups (digits, AC/C, functions and operators),
	 * passed as the last two arguments of colocaBoton.
	 */
	String colorini_num = "#dedede";
	String colorfin_num="#919191";
	String colorini_AC = "#e0a32d";
	String colorfin_AC = "#ad8023";
	String colorini_fun = "#a6a6a6";
	String colorfin_fun = "#595959";
	/**
	 * backgroundcolor fills the whole layout; displaycolor is the text colour of the display, most
	 * indicators and the menu button.
	 */
	int backgroundcolor = Color.BLACK;
	int displaycolor = Color.LTGRAY;
	private boolean sd=false; //shows SD on the display
	private int mode_trig=4; //Trigonometric mode: 6 shows GRA, 5 shows RAD
	private int mode_resol=0; //Display resolution: 7 shows FIX, 8 shows SCI
	/**
	 * In sciView_land, calcType 2 on a landscape screen lowers the reference key text size from 40
	 * to 30.
	 */
	private int calcType=1; //Calculator type
	
	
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
				if(calcType==2) textSizeRef=30;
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
				if(mode_trig==6) tva.setText("GRA");
				else if(mode_trig==5) tva.setText("RAD"); 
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
				if(mode_resol==8) tvr.setText("SCI");
				else if(mode_resol==7) tvr.setText("FIX"); 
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
					    	// and the point, but uses the function colours and the operator
					    	// handler.
					    	public void onClick(View v) {
					    		pulsoBotonOperacion(v);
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
}
