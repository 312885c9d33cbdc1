/*
 * Drives a calculator key pad. Each click handler reads the pressed button, folds the shown
 * operand BVisor into total using the operator remembered in lastKeyOppValue, and displays the
 * result through pintaNumero. All handlers share one mutable state: the number registers, the
 * flags shift, k, kenuso and sd, and the parked-operator fields used when calcType is 2. Operators
 * are applied one press late: an operator key computes the previous operator, then stores itself
 * for the next press. Shift turns several keys into alternate functions and is cleared after use.
 */
package com.zenbevan.app.calc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CalcMainActivity extends Activity{
	
	/**
	 * Running result; operator keys combine it with BVisor, and it is what gets shown after each
	 * operator.
	 */
	private Numero total = new Numero("0");
	/**
	 * Holds the constant while k is set, and the base value after a percentage.
	 */
	private Numero memory_total = new Numero("0");
	/**
	 * Memory register, written by shifted MR and swapped by shifted C.
	 */
	private Numero memory = new Numero("0");
	/**
	 * Number currently shown; pintaNumero assigns its argument here.
	 */
	private Numero BVisor = new Numero("0");	
	
	/**
	 * Display text while a number is being typed; pulsoSigno and pulsoRetroceso edit it character
	 * by character.
	 */
	private String visor ="0";
	/**
	 * Operator waiting to be applied on the next operator press; ' ' and '=' both make the shown
	 * number start a new total.
	 */
	private char lastKeyOppValue = ' ';
	private boolean finIntroValor = false;
	/**
	 * Kind of the last non-operator key, such as 'S' for a one-operand function, 'C' for clear or
	 * 'M' for memory recall; every operator press resets it to ' '.
	 */
	private char lastKeyValue = ' ';
	private char Popperation = ' ';
	private boolean isDecimal = false;
	/**
	 * Constant mode, set when the same arithmetic operator is pressed twice; memory_total keeps
	 * the constant and is put back into total after each computation.
	 */
	private boolean k = false; 
	/**
	 * True right after '=' or 'M' in constant mode, so the next operator takes the shown result as
	 * its total.
	 */
	private boolean kenuso = false; 
	private boolean shift = false;
	private boolean mode = false;
	private boolean sd = false;
	private boolean hyp = false;
	/**
	 * Angle mode; 4 and 6 scale angles in the 'r' and 'p' cases, and any other value leaves them
	 * unscaled.
	 */
	private int mode_trig = 4;
	private int mode_resol = 0;
	private Numero X = new Numero("0");
	private Numero Y = new Numero("0");
	int intro_frac = 0;
	int intro_hms = 0;
	boolean isExp = false;
	
	/**
	 * Statistical data entered with the comma key while sd is set.
	 */
	private List<BigDecimal> lsd = new ArrayList<BigDecimal>();
	
	private List <Parentesis> parentesis = new ArrayList<Parentesis>();
	/**
	 * 1 evaluates strictly left to right; 2 gives x, ÷ and powers priority over + and -, parking
	 * the lower operation in subtotal or subtotalMult.
	 */
	private int calcType = 1;
	
	private Numero subtotal = new Numero("0"); // para los scientificos
	private Numero subtotalMult = new Numero("0"); // para los scientificos
	/**
	 * Add or subtract parked behind a higher-priority operation; ' ' when none.
	 */
	private char lastAddOppValue = ' ';
	/**
	 * Multiply or divide parked behind a power or root; ' ' when none.
	 */
	private char lastMultOppValue = ' ';
	private int eng = 0;
	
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
	    		if(btn.getId() == R.id.BBtnShift)
	    		if(shift){
	    			resetTextos();
	    			valorBoton='Y';
	    		}else {
	    			valorBoton='X';
	    		}
	    		if (btn.getId() == R.id.Bcomma && sd) { 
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
	    				if(lastKeyOppValue == '+'|| lastKeyOppValue == '+'|| lastKeyOppValue == '+') 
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
	        			if(btn.getId() == R.id.Bcomb)  valorBoton = 'u';
	        			if(btn.getId() == R.id.Bperm)  valorBoton = 'v';
	        			// These shifted keys run their own handler and skip the operator logic
	        			// entirely.
	        			if(btn.getId() == R.id.Bpercent){
	    
	        				pulsoPorciento(v);
	        				return;
	        			}
	        			if(btn.getId() == R.id.B9){
	        				eng(1);
	        				return;
	        			}if(btn.getId() == R.id.B8){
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
	    		if (lastKeyValue == ' ' && valorBoton != '=' && valorBoton != 'M' && btn.getId() != R.id.Btan) {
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
		    			// starts a new term; any other key falls through to case 1.
		    			case 2: 
	    					if(valorBoton== 'x' || valorBoton == '÷'|| valorBoton == 'X'|| valorBoton == 'Y'){
	    					 subtotal=total;
	    					 lastAddOppValue=lastKeyOppValue;
	    					 total = BVisor;
	    					 break;
	    					}
	    				case 1:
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
		    			case 2: 
	    					if(valorBoton== 'x' || valorBoton == '÷'|| valorBoton == 'X'|| valorBoton == 'Y'){
	    					 subtotal=total;
	    					 lastAddOppValue=lastKeyOppValue;
	    					 total = BVisor;    				    					
	    					}else 
	    						total = total.add(BVisor);
	    					break;
	    				case 1:
	    					total = total.add(BVisor);
	    					break;
	    				}
	    				break;
	    		    // In calcType 2 a power or root key parks the product. Otherwise the product
	    		    // becomes BVisor, the parked total is restored and the handler runs again to
	    		    // apply the parked add: with subtotal 2 parked by '+', total 3 and 4 shown, 12
	    		    // is added to 2, giving 14.
	    		    case 'x':
	    		    	if(calcType == 2) {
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
	    				if(calcType == 2) {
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
						if(calcType == 2 && lastMultOppValue != ' ') {							 					
							 BVisor =total;
							 total = subtotalMult;
							 lastKeyOppValue = lastMultOppValue;  
							 subtotalMult = new Numero(0.0);
							 lastMultOppValue = ' ';
							 pulsoBotonOperacion(v);
							}else
								if(calcType == 2 && lastAddOppValue != ' ') {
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
						if(calcType == 2 && lastMultOppValue != ' ') {							 					
							 BVisor =total;
							 total = subtotalMult;
							 lastKeyOppValue = lastMultOppValue;  
							 subtotalMult = new Numero(0.0);
							 lastMultOppValue = ' ';
							 pulsoBotonOperacion(v);
							}else
								if(calcType == 2 && lastAddOppValue != ' ') {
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
	    				if(mode_trig == 4) Y = Y.divide(PI).multiply(new Numero("180.0"));
	    				if(mode_trig == 6) Y = Y.divide(PI).multiply(new Numero("200.0"));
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
	    				if(mode_trig == 4) BVisor = BVisor.multiply(PI).divide( new Numero("180.0"));
	    				if(mode_trig == 6) BVisor = BVisor.multiply(PI).divide( new Numero("200.0"));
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
	    		
	    		// Outside statistics mode the comma key passes true to addMemory, or false with
	    		// shift; '=' below also passes false.
	    		if(btn.getId() == R.id.Bcomma) {// coma
	    			if(shift) addMemory(false);
	    			else addMemory(true);
	    			}
	    		pintaNumero(total);
	    		// pintaNumero has shown X; total now keeps Y.
	    		if(lastKeyOppValue == 'r' || lastKeyOppValue == 'p') {total = Y;}
	    		if (btn.getId() == R.id.Beq) // =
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
	    		TextView tvk = (TextView) findViewById(R.id.cons_k);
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
			memory = BVisor;
			TextView tvM = (TextView) findViewById(R.id.cons_M);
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
			((TextView)findViewById(R.id.cons_M)).setText(" ");
			((TextView)findViewById(R.id.cons_y)).setText(" ");
			((TextView)findViewById(R.id.cons_x)).setText(" ");
			((TextView)findViewById(R.id.cons_E)).setText(" ");
			intro_frac = 0;
			 intro_hms = 0;
			shift=false;
			mode=false;
			sd = false;
			hyp= false;	
			mode_trig=4;
			mode_resol=0;
			reset();
			resetTextos();
			
		}
}
	public void pulsoAC(View v){
		if(botonOn(v)){
			 intro_frac = 0;
			 intro_hms = 0;
			 pintaVisor("0");// a cero
			 
			 BVisor = new Numero("0");
			 // Memory survives AC when calcType is 2.
			 if(calcType == 1){
				 memory = new Numero ("0");
				 ((TextView)findViewById(R.id.cons_M)).setText(" ");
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
						if(calcType ==1)  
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
		if(numero.tipo() == 1 | (lastKeyValue == 'e')){	 //		real
			pintaVisor(formateaNumero(numero.getReal()));
		}
		else if(numero.tipo() == 2){ //fraccion		 
				 if(numero.getA() != 0)
				 pintaVisor(String.valueOf(numero.signo()+Math.abs(numero.getA()))+ "¬" + String.valueOf(Math.abs(numero.getB())) + "¬" + String.valueOf(numero.getC()));
				 else
					 pintaVisor(numero.signo()+String.valueOf(Math.abs(numero.getB())) + "¬" + String.valueOf(numero.getC()));
			}
			else 
				if(numero.tipo() == 3){ //hms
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
}
