/*
 * Implements the key handlers of an on-screen scientific calculator, with each public pulso method
 * bound to a button. Every handler first passes through botonOn, which ignores buttons whose label
 * is empty, so relabelling buttons is also how keys are enabled and disabled. The flags shift,
 * mode, hyp and sd select alternate key meanings, and most handlers clear shift and call
 * resetTextos once it has been used. Handlers that compute call finIntroValor() before reading
 * BVisor, then show the result with pintaNumero and record a letter code in lastKeyValue.
 * Parentheses push the pending evaluator state onto the parentesis list and pop it when closed.
 */
package com.zenbevan.app.calc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CalcMainActivity extends Activity {
	
	/**
	 * Evaluator state: total is the accumulated result, BVisor the number on the display, visor
	 * its text, and lastKeyOppValue the pending operator character.
	 */
	private Numero total = new Numero("0"); private Numero BVisor = new Numero("0"); private String visor="0"; private char lastKeyOppValue = ' ';
	private boolean finIntroValor = false; private char lastKeyValue = ' '; private boolean isDecimal = false;
	
	/**
	 * Style values passed to textoBoton and fondoBoton; colorini_fun to colorfin_fun is the normal
	 * gradient, and colorfin_fun at both ends marks an active toggle key.
	 */
	int radius =6; int stroke = 0; int GradientRadius = 150; float textSize = 40; float textSizeSci = 20; String colorini_fun = "#a6a6a6"; String colorfin_fun = "#595959";
	/**
	 * When true, botonOn vibrates for 25 ms on each accepted key.
	 */
	boolean vibra = true;
	
	/**
	 * Snapshot of the operator state taken when a parenthesis opens; cierraParentesis copies it
	 * back, so the six fields must match the ones saved in pulsoAbreParentesis.
	 */
	private class Parentesis {
		public Numero total; public char lastAddOppValue; public char lastMultOppValue;
		public Numero subtotal; public Numero subtotalMult; public char lastKeyOppValue;
		
	}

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

	private boolean shift = false;
	private boolean mode = false;
	private boolean sd = false;
	private boolean hyp = false;
	// 4 = grados sexagesimales, 6 = gradianes
	private int mode_trig = 4;
	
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
				case 21:
					if (hyp) { // Se almacena en valor la función Trig-1 y se asigna al visor
						angulo = Math.log (Math.sqrt( x*x + 1) + x );
					} else {
						angulo = Math.asin (x);
					}
					break;
				case 22:
					if (hyp) {
						angulo = Math.log (Math.sqrt( x*x - 1) + x );
					} else  {
						angulo = Math.acos (x);
					}
					break;
				case 23:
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
					if (mode_trig == 4) {
						angulo = Math.toDegrees(angulo);
				    }
				    if (mode_trig == 6) {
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
			    	if (mode_trig == 4) {
						angulo = Math.toRadians(angulo);
				    }
				    if (mode_trig == 6) {
						angulo = Math.PI * angulo/200;
				    }
				}
				double resultado = 0;
				switch (v.getId()) {
				case 21:
					if (hyp) { // para hyp no se tiene en cuenta el modo 
						resultado =  (Math.exp(angulo) - Math.exp(-angulo))/2;
					} else {
						// An angle exactly equal to Math.PI gives 0 instead of the 1.22e-16 that
						// Math.sin returns.
						if (angulo == Math.PI) { resultado = 0; } 
						else { resultado =  Math.sin (angulo);} 
					}
					break;
				case 22:
					if (hyp) {
						resultado =  (Math.exp(angulo) + Math.exp (-angulo))/2; 
					} else  {
						if (angulo == Math.PI/2  || angulo == 3* (Math.PI/2)) { resultado = 0;	}
						else { resultado =  Math.cos(angulo);}
					}
					break;
				case 23:
					if (hyp) {
						resultado =  (Math.exp(angulo) - Math.exp(-angulo))/(Math.exp(angulo) + Math.exp (-angulo)); 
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
			// Reached only on success; when an exception goes to pintaError, hyp stays set.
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
			    Button btnigual = (Button) findViewById(R.id.btnigual);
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
	
	/**
	 * Stack of open parentheses; its size is the depth shown as "[ n" on the display.
	 */
	private List <Parentesis> parentesis = new ArrayList <Parentesis>();
	/**
	 * Pending additive and multiplicative operands and operators, saved and restored along with
	 * total for each parenthesis.
	 */
	private Numero subtotal = new Numero("0");
	private Numero subtotalMult = new Numero("0");
	private char lastAddOppValue = ' ';
	private char lastMultOppValue = ' ';
	
	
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
	
	boolean isExp = false;
	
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

	/**
	 * intro_frac counts fraction separators typed in the current number (at most 2), and intro_hms
	 * counts degree signs (at most 2).
	 */
	int intro_frac = 0; int intro_hms = 0;
	
	public void pulsoabc (View v) {
		   if (botonOn(v)) {
			// Appends a fraction separator while typing, never twice in a row and never after a
			// decimal point or degree sign; two separators allow a mixed fraction such as 1¬2¬3.
			if (intro_frac != 2 && lastKeyValue != 'F' && intro_hms <= 0 && !isDecimal && !finIntroValor) {  // aun no se ha insertado separador de fracción
				intro_frac++;
				pintaVisor(visor + "\u00ac");
				lastKeyValue = 'F';
			} 
			// On a finished value the key switches the number to tipo 1, or back to tipo 2 when it
			// was tipo 2 before.
			if  (finIntroValor && !shift){ 
				if (BVisor.tipo() != 1 ) {
					BVisor.setTipo(1);
					pintaNumero(BVisor);
					lastKeyValue = 'F';
				} else {
					if (BVisor.tipoAnterior() == 2) {
						BVisor.setTipo(2);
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
				if ((BVisor.tipo() == 2 ) || (BVisor.tipoAnterior() == 2) || (intro_frac > 0)) {// con shift se muestra la fracción como impropia
					if  (lastKeyValue == 'f') { // Si se había usado la conversion habilita el botón fracción del teclado
						BVisor.setTipo(2);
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
				if (BVisor.tipo() != 3) {
					BVisor.setTipo(3);
				} else {
					BVisor.setTipo(1);
				}
				pintaNumero(BVisor);
				lastKeyValue = 'H';
			} else {
				if (intro_frac <= 0 ) {
					if (shift) {
						finIntroValor();
						BVisor.setTipo(1);
						pintaNumero(BVisor);
						lastKeyValue = 'H';
					} else {
						// Appends a degree sign, at most two per number and never twice in a row.
						if (lastKeyValue != 'H' && intro_hms < 2 ) {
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
			Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			v1.vibrate(25);
		}
		return true;
	}
	
	/////////////// ENG
	private int engAcumulado = 0;
	private int eng = 0;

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

}
