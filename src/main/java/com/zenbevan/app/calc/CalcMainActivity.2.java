/*
 * A calculator screen whose settings dialogs each save one choice under the "Prefs"
 * SharedPreferences file and mostly repaint at once through pintaLayout. The digit handler
 * pulsoBotonValor reads the pressed button's first character and acts in one of three ways: plain
 * entry builds the display string visor, shift runs constants and statistics, and mode sets angle
 * and display-resolution options. These paths share the visor text, its numeric value BVisor, the
 * sample list lsd and the flags shift, mode, sd and finIntroValor. The flags are cleared after
 * each use, so a shift or mode press affects only the next button.
 */
package com.zenbevan.app.calc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("NewApi")
public class CalcMainActivity extends Activity {

	/**
	 * BVisor holds the numeric value shown and visor holds the same value as the text being typed;
	 * both start at zero.
	 */
	private Numero BVisor	= new Numero("0");
	private String visor	= "0";
	/**
	 * lastKeyOppValue holds the last operator character; entry reads it to decide whether a new
	 * digit starts a fresh calculation.
	 */
	private char lastKeyOppValue = ' ';
	/**
	 * True once a value is complete, so the next digit replaces the display instead of being
	 * appended to it.
	 */
	private boolean finIntroValor = false;
	/**
	 * Besides the last digit typed, this holds markers: 'r' means a resolution digit is awaited,
	 * and 'R' or 'S' mark a value produced by a function.
	 */
	private char lastKeyValue= ' ';
	private boolean isDecimal = false;
	private boolean k = false;
	int font = 0;
	int grad = 0;
	int backgroundcolor = -16777216;
	int displaycolor = -3355444;
	boolean vibra = true;
	private boolean shift = false;
	private boolean mode = false;
	/**
	 * While sd is true, statistics keys read the samples gathered in lsd.
	 */
	private boolean sd = false;
	private boolean hyp = false;
	private int mode_trig = 4;
	/**
	 * mode_resol is 0 or 9 when toggled by mode key id 39, or 7 or 8 when FIX or SCI is chosen;
	 * resol_digitos holds the digit count that follows.
	 */
	private int mode_resol = 0;
	private int resol_digitos = 0;
	int intro_frac = 0;
	int intro_hms = 0;
	boolean isExp = false;
	private List<BigDecimal> lsd = new ArrayList<BigDecimal>();	
	/**
	 * calcType 1 is standard and 2 is scientific; these map to dialog rows 0 and 1.
	 */
	private int calcType = 1;

	private void languageDialog() {
		String[] idiomas = getResources()
				.getStringArray(R.array.languages_desc);
		SharedPreferences pref = getSharedPreferences("Prefs", 0);
		// When nothing is stored yet, the code "A" is used.
		String lang_id = pref.getString("lang_id", "A");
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
								"Prefs", 0);
						SharedPreferences.Editor editor = settings.edit();
						// The choice is saved as soon as a row is tapped, even if the dialog is
						// later closed without OK.
						editor.putString("lang_id", languageToLoad);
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
		if (calcType == 2)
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
							calcType = 1;
							break;
						case 1:
							calcType = 2;
							break;
						}
						pintaLayout();
					}
				});

		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						SharedPreferences settings = getSharedPreferences("Prefs", 0);
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("calc_type", calcType);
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
		// Any background other than -3355444 marks the first (dark) row as selected.
		if (backgroundcolor == -3355444)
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
							backgroundcolor = -16777216;
							displaycolor = -3355444;
							break;
						case 1:
							backgroundcolor = -3355444;
							displaycolor = -16777216;
							break;
						}
						SharedPreferences settings = getSharedPreferences("Prefs", 0);
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("back_color", backgroundcolor);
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
		AlertDialog calcTypeDialog = builder.create();
		calcTypeDialog.show();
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
						SharedPreferences settings = getSharedPreferences("Prefs", 0);
						SharedPreferences.Editor editor = settings.edit();
						editor.putBoolean("vibra", vibra);
						editor.commit();
					}
				});
		
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();

					}
				});
		AlertDialog calcTypeDialog = builder.create();
		calcTypeDialog.show();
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
						SharedPreferences settings = getSharedPreferences("Prefs", 0);
						SharedPreferences.Editor editor = settings.edit();
						// The font index is saved on each tap and the screen is repainted.
						editor.putInt("font", font);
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
		AlertDialog calcTypeDialog = builder.create();
		calcTypeDialog.show();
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
						SharedPreferences settings = getSharedPreferences("Prefs", 0);
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("grad", grad);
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
		AlertDialog calcTypeDialog = builder.create();
		calcTypeDialog.show();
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
				// the display text and painted again.
				case 30: 
					finIntroValor();
					pintaNumero(BVisor);
					if ((BVisor.queSoy == 3)
							|| (BVisor.queSoy == 2)) {

					} else {

						BVisor = new Numero(visor);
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
					TextView tv = (TextView) findViewById(R.id.textViewState3);
					if (mode_resol == 7) {
						tv.setText("FIX");
					}
					if (mode_resol == 8) {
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

						mode_resol = 7;
						lastKeyValue = 'r';
						modeResolTextos();
						break;
					case 38: 

						mode_resol = 8;
						lastKeyValue = 'r';
						modeResolTextos();
						break;
					case 39: 


						// Id 39 toggles mode_resol between 9 and 0 and clears the FIX/SCI label.
						if (mode_resol == 9) {
							mode_resol = 0;
						} else {

							mode_resol = 9;
						}
						((TextView) findViewById(R.id.textViewState3))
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
						((TextView) findViewById(R.id.textViewState4))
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
							case 5:
								pintaNumero(BVisor
										.multiply(new Numero(180.0))
										.divide(PI));
								
								break;
							case 6:
								pintaNumero(BVisor
										.multiply(new Numero(180.0))
										.divide(new Numero(200.0)));
								
								break;
							}
						}
						mode_trig = 4;
						((TextView) findViewById(R.id.textViewState2))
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
							case 4:
								pintaNumero(BVisor.multiply(PI).divide(
										new Numero(180.0)));
								
								break;
							case 6:
								pintaNumero(BVisor.multiply(PI).divide(
										new Numero(200.0)));
								
								break;
							}
						}
						mode_trig = 5;
						((TextView) findViewById(R.id.textViewState2))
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
							case 4:
								pintaNumero(BVisor
										.multiply(new Numero(200.0))
										.divide(new Numero(180.0)));
								
								break;
							case 5:
								pintaNumero(BVisor
										.multiply(new Numero(200.0)).divide(PI));
								
								break;
							}
						}
						mode_trig = 6;
						((TextView) findViewById(R.id.textViewState2))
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
	
}
