/*
 * Runs the standard keypad, which works strictly left to right, through constants, percent and
 * memory.
 */
package com.zenbevan.app.calc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The standard keypad, constant mode, percent and memory. */
public class StandardKeypadTest extends CalcTestBase {
	@Test
	public void keysWorkLeftToRight() {
		launch(STD);
		// (2 + 3) × 4 = 20; ► drops the last digit, 123 → 12.
		assertEquals("20", after("2 + 3 x 4 ="));
		assertEquals("1'234.5", after("AC 1234.5"));
		assertEquals("-1'234.5", after("+/-"));
		assertEquals("3", after("AC 9 √"));
		assertEquals("12", after("AC 123 ►"));
		assertEquals("0", after("AC"));
		assertEquals("Error", after("1 ÷ 0 ="));
	}

	@Test
	public void anOperatorPressedTwiceIsAConstant() {
		launch(STD);
		// 2 × × sets the constant 2, shown as k in indicator 51, so 3 = and 4 = give 6 and 8.
		assertEquals("6", after("2 x x 3 ="));
		assertEquals("k", text(51));
		assertEquals("8", after("4 ="));
	}

	@Test
	public void percent() {
		launch(STD);
		// 50 + 20 % = 50 ÷ 0.8 = 62.5; 120 − 100 % is a 20 % change; 30 ÷ 150 % is 20 %.
		assertEquals("30", after("200 x 15 %"));
		assertEquals("230", after("+"));
		assertEquals("62.5", after("AC 50 + 20 %"));
		assertEquals("20", after("AC 120 - 100 %"));
		assertEquals("20", after("AC 30 ÷ 150 %"));
	}

	@Test
	public void memoryAddsSubtractsAndRecalls() {
		launch(STD);
		keys("5 M+");
		assertEquals("M", text(52));
		assertEquals("3", after("2 M- MR"));
		assertEquals("0", after("AC MR"));
		assertEquals(" ", text(52));
	}
}
