/*
 * Each test runs on the scientific keypad launched in @Before, and AC begins each new case.
 */
package com.zenbevan.app.calc;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/** The rules behind the keys: Numero's forms, display formatting, operator order and errors. */
public class RulesTest extends CalcTestBase {
	@Before
	public void scientific() {
		launch(SCI);
	}

	@Test
	public void fractionAndDegreeArithmetic() {
		// Fractions show as numerator¬denominator: 1/2 − 1/3 = 1/6, 2/3 × 3/4 = 1/2; adding a
		// decimal gives a decimal.
		assertEquals("1¬6", after("1 abc 2 - 1 abc 3 ="));
		assertEquals("1¬2", after("AC 2 abc 3 x 3 abc 4 ="));
		assertEquals("3", after("AC 1 abc 1 abc 2 ÷ 1 abc 2 ="));
		assertEquals("0.75", after("AC 1 abc 2 + 0.25 ="));
		// Seconds carry: 40 + 30 = 70 s is 1 min 10 s, then 50 + 20 + 1 = 71 min is 1° 11 min,
		// giving 2°11°10.0.
		assertEquals("2°11°10.0", after("AC 1 hms 50 hms 40 + 0 hms 20 hms 30 ="));
		assertEquals("1°30°0.0", after("AC 2 hms 0 hms 0 - 0 hms 30 hms 0 ="));
	}

	@Test
	public void displayFormatting() {
		assertEquals("12'345'678'901", after("12345678901"));
		assertEquals("1.2345678901E10", after("="));
		assertEquals("3.3333333333E-8", after("AC 0.0000001 ÷ 3 ="));
		assertEquals("-1'234'567", after("AC 1234567 +/- ="));
		// SHIFT ÷ gives engineering form, with the exponent a multiple of 3.
		assertEquals("500E-6", after("AC 0.0005 SHIFT ÷"));
		assertEquals("1.2345E3", after("AC 1234.5 SHIFT ÷"));
		assertEquals("0.13", after("AC 1 ÷ 8 = MODE FIX 2"));
		assertEquals("1.25E-1", after("MODE SCI 2"));
		assertEquals("0.125", after("MODE NORM"));
	}

	@Test
	public void operatorOrderParenthesesAndConstants() {
		// 1 + 2 × 3² − 4 = 15; a stray ) is ignored; 5 + + sets a constant that adds 5, so 3 =
		// gives 8.
		assertEquals("15", after("1 + 2 x 3 x^y 2 - 4 ="));
		assertEquals("8", after("AC 10 - 4 ÷ 2 ="));
		assertEquals("18", after("AC 2 x ( 3 + ( 4 - 1 ) x 2 ) ="));
		assertEquals("9", after("AC ( 1 + 2 ) ) x 3 ="));
		assertEquals("8", after("AC 5 + + 2 = 3 ="));
		assertEquals("16", after("AC 2 x^y x^y 3 = 4 ="));
	}

	@Test
	public void errors() {
		// Division by 0, tan 90°, factorial (SHIFT 3) of 2.5, a fraction or 171, log of a negative
		// and the reciprocal of 0 all show Error; a digit then starts a new entry.
		assertEquals("Error", after("1 ÷ 0 ="));
		assertEquals("Error", after("AC 90 tan"));
		assertEquals("Error", after("AC 2.5 SHIFT 3"));
		assertEquals("Error", after("AC 1 abc 2 SHIFT 3"));
		assertEquals("Error", after("AC 171 SHIFT 3"));
		assertEquals("Error", after("AC 1 +/- log"));
		assertEquals("Error", after("AC 0 SHIFT )"));
		assertEquals("3", after("3"));
	}
}
