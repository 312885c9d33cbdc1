/*
 * Picks the calculator layout from a type code and measures the drawable area, using the whole
 * display normally or the multi-window rectangle when split. The inner Numero class holds one
 * value in one of three forms: REAL as a BigDecimal, FRAC as a mixed fraction a b/c, or HMS as
 * hours, minutes and seconds. queSoy records the current form and queFui the form before the last
 * setTipo call. Each arithmetic method asks operarComo which form to compute in, and the getters
 * convert between forms when asked. Parentesis only groups running totals and operator characters
 * as public fields.
 */
package com.zenbevan.app.calc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import com.samsung.android.sdk.multiwindow.SMultiWindowActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

@SuppressLint("NewApi")
public class CalcMainActivity extends Activity
	{
	/**
	 * Value 1 makes pintaLayout show stdView; any other value shows sciView.
	 */
	private int calcType = 1;
	private SMultiWindowActivity mMultiWindowActivity = null;
	/**
	 * When true, screenDim reads mMultiWindowActivity, so that field must be set before then.
	 */
	boolean multiWindow = false;

	// Returns {width, height} of the full display, or of the multi-window area when in multi-window mode
	private int[] screenDim()
		{
		int width, height;
		if (!multiWindow)
			{
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			// The Point built above is discarded and replaced by the one getDisplaySize returns.
			size = CalcMainActivity.getDisplaySize(display);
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
		if (calcType == 1)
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
	    		resultado.setValorReal( this.getReal().divide(num.getReal(), 308, RoundingMode.UP));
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
					resultado = new BigDecimal(a).add(new BigDecimal(b).divide(new BigDecimal(c),	308, RoundingMode.UP) );
				}
				break;
			case HMS:
				if(queFui == REAL){
					resultado = valorReal; //not loozing precision					
				}else{
					// Gives hh + mm/60 + ss/3600. Example 1 h 30 m 0 s gives 1.5.
					resultado = new BigDecimal(hh).add(
							new BigDecimal(mm).divide(new BigDecimal(60),	308, RoundingMode.UP).add(
							new BigDecimal(ss).divide(new BigDecimal(3600),	308, RoundingMode.UP) ));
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
				resultado = Math.round( (b * 60)%c * 60.0 * 100.0 )/100.0;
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
			// negative only when all three parts are negative.
			if( (queSoy == REAL && valorReal.compareTo(new BigDecimal("0")) == -1) ||
			    (queSoy == FRAC && (a<0 || b<0) ) ||
			    (queSoy == HMS && hh<0 && mm<0 && ss<0) ){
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
	
	private class Parentesis
		{

		public Numero total;

		public Numero subtotal;

		public Numero subtotalMult;

		public char lastKeyOppValue;

		public char lastAddOppValue;

		public char lastMultOppValue;

		}
	}
