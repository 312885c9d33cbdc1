/*
 * Keeps the state of a calculator screen and turns it into display text and button styling. Digits
 * are collected as text in visor; finIntroValor parses that text into the Numero BVisor, whether
 * it is plain, carries an exponent, or is a fraction or degree entry, and then marks the entry
 * finished. recortaNumero and separaMiles shorten a BigDecimal to a fixed digit count with an
 * optional exponent and then add apostrophe thousand separators. Views are found by numeric ids:
 * 50 is the display, 51 is cleared on reset, 52 shows the memory flag, and 3 to 42 are buttons
 * whose labels resetTextos and shiftTextos swap.
 */
package com.zenbevan.app.calc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CalcMainActivity extends Activity {

	/**
	 * Used in ENG mode to move the decimal point three places per step.
	 */
	private static final BigDecimal MIL = new BigDecimal("1000");


	/** Números 	*/
	private Numero total = new Numero("0");
	/**
	 * reset() zeroes memory_total but never memory, so the M+ and M- sum survives a reset.
	 */
	private Numero memory_total = new Numero("0");
	private Numero memory = new Numero ("0");
	/**
	 * Last number entered; only finIntroValor fills it from the visor text.
	 */
	private Numero BVisor = new Numero("0");
	// Así guarda cada número que se pulsa en el visor para luego convertirlo a BigDecimal
	private String visor = "0";
	private char lastKeyOppValue = ' ';
	/**
	 * When true, finIntroValor skips parsing and only clears the entry flags.
	 */
	private boolean finIntroValor = false;
	/**
	 * The value 'e' makes recortaNumero apply the ENG exponent adjustment.
	 */
	private char lastKeyValue = ' ';
	private char Popperation = ' ';
	private boolean isDecimal = false;
	private boolean k = false; // Pulsada constante

	// Configuración general
	int grad = 0;
	/**
	 * Defaults for fondoBoton: corner radius and stroke width in pixels, and gradient radius.
	 */
	int radius = 6;
	int stroke = 0;
	int GradientRadius = 150;
	/**
	 * Sizes are applied in raw pixels, through COMPLEX_UNIT_PX.
	 */
	float textSize = (float) 40;
	float textSizeSci = (float) 20;
	String colorini_fun = "#a6a6a6";
	String colorfin_fun = "#595959";
	int backgroundcolor = Color.BLACK;


	/** Configuración Varios 	*/
	private boolean shift = false;
	private boolean mode = false;
	private boolean sd = false; // Statistic Function
	private boolean hyp = false;
	/**
	 * recortaNumero acts on 7 (fixed decimals), 8 (always an exponent, with resol_digitos as the
	 * digit count), 9 (uses minNORM), and 0 and 9 (trailing zeros stripped).
	 */
	private int mode_resol = 0;
	private int resol_digitos = 0;
	/**
	 * A nonzero value means visor holds a fraction split by '¬'; intro_hms does the same for
	 * degrees split by '°'. Either one also turns off thousand separators in pintaVisorFormatea.
	 */
	int intro_frac = 0;
	int intro_hms = 0;
	boolean isExp = false;

	// Paréntesis abiertos de la operación
	private List<Parentesis> parentesis = new ArrayList<Parentesis>(); 



	/* ##### VARIABLES PARA CALCTYPE ##################################### */
	private int calcType = 1;
	private Numero subtotal = new Numero("0");
	private Numero subtotalMult = new Numero("0");
	private char lastAddOppValue = ' ';
	private char lastMultOppValue = ' ';


	/**
	 * 9999 marks that no ENG step has been added yet; recortaNumero adds eng to it on each ENG
	 * display.
	 */
	private int engAcumulado = 0;
	private int eng = 0;

	
	/**
	 * Unlike pintaVisorFormatea, this also clears the hyp, shift and mode flags and restores the
	 * normal labels, so any pending shifted key is dropped.
	 */
	private void pintaVisor(String nuevoValor) {
		visor = nuevoValor;
		TextView tv_valor = (TextView) findViewById(50);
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
		TextView tv_valor = (TextView) findViewById(50);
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
		((TextView) findViewById(51)).setText(" ");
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
		((TextView) findViewById(51)).setText(" ");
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
		TextView tvM = (TextView) findViewById(52);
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
		return separaMiles(recortaNumero(numero, 10));		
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
		if (mode_resol == 8)
			digitos = resol_digitos;

		BigDecimal max = new BigDecimal(10).pow(digitos); 	// Máximo número antes de la recorta con exponente
		BigDecimal min = new BigDecimal("0.001");			// Mínimo número antes de la recorta con exponente
		// 10^-(digitos-1), for example 1E-9 when digitos is 10. In mode 9, values between this and
		// 0.001 stay in plain notation.
		BigDecimal minNORM = BigDecimal.ONE.divide(
				BigDecimal.TEN.pow(digitos-1),
				308,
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

				
			if ((mode_resol !=8 && valor.compareTo(max) != -1) ||
					(mode_resol == 8 && valor.compareTo(BigDecimal.ONE) != -1) || 
					(lastKeyValue == 'e' && valor.compareTo(BigDecimal.ONE) != -1)) {
				while ( valor.compareTo(BigDecimal.TEN) != -1) {
					valor = valor.divide(BigDecimal.TEN);		
					exponente ++;
				}
			} // Muy pequeño	
			else{
				if (((mode_resol !=8 && valor.compareTo(min) == -1) ||
					(mode_resol == 8 && valor.compareTo(BigDecimal.ONE) == -1) ||
						(lastKeyValue == 'e' && valor.compareTo(BigDecimal.ONE) == -1)) &&
						(mode_resol != 9 || valor.compareTo(minNORM) == -1)) {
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
						else			valor = valor.divide(BigDecimal.TEN,308,BigDecimal.ROUND_UP);
					}

					// Each accumulated step beyond the first shifts three more places.
					for (int i = 1; i<Math.abs(engAcumulado); i++) { 
						exponente += signo*3;
						if (signo == -1) valor = valor.multiply(MIL);
						else			valor = valor.divide(MIL,308, BigDecimal.ROUND_UP);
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
			if (mode_resol == 7 ){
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
			if (mode_resol == 0 || mode_resol == 9) {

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
		if (calcType != 1) {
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
}
