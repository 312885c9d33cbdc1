/*
 * Works the scientific keypad case by case through after(), where SHIFT picks the second function
 * of the next key.
 */
package com.zenbevan.app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Precedence, powers, parentheses and the scientific functions. */
public class ScientificKeypadTest extends CalcTestBase {
	@Test
	public void precedencePowersAndParentheses() {
		launch(SCI);
		// Products before sums give 14, not 20 as on the standard keypad; SHIFT x^y takes the
		// root, 8 → 2, and a lone ) closes the pending sum.
		assertEquals("14", after("2 + 3 x 4 ="));
		assertEquals("8", after("2 x^y 3 ="));
		assertEquals("2", after("8 SHIFT x^y 3 ="));
		assertEquals("14", after("2 x ( 3 + 4 ) ="));
		assertEquals("5", after("2 + 3 )"));
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp")
	public void wideScreenGetsTheLandscapeKeypad() {
		// w640dp-h360dp is wider than tall, so the launch itself picks the landscape keypad.
		launch(SCI);
		assertTrue(activity.findViewById(31).getX() > 0);
		assertEquals("2'000", after("2 EXP 3 ="));
	}

	@Test
	public void functions() {
		launch(SCI);
		assertEquals("9", after("3 x²"));
		assertEquals("2", after("100 log"));
		assertEquals("0", after("1 ln"));
		assertEquals("1'000", after("3 SHIFT log"));
		assertEquals("1", after("0 SHIFT ln"));
		assertEquals("0.5", after("30 sin"));
		assertEquals("0.5", after("60 cos"));
		assertEquals("1", after("45 tan"));
		assertEquals("30", after("0.5 SHIFT sin"));
		assertEquals("0", after("0 hyp sin"));
		// Second functions traced: SHIFT ) 4 → 0.25, SHIFT ► 2 → 8, SHIFT +/- 27 → 3, SHIFT 3
		// gives 5! = 120, SHIFT 1 and SHIFT 2 give 5P2 = 20 and 5C2 = 10.
		assertEquals("0.25", after("4 SHIFT )"));
		assertEquals("8", after("2 SHIFT ►"));
		assertEquals("3", after("27 SHIFT +/-"));
		assertEquals("120", after("5 SHIFT 3"));
		assertEquals("20", after("5 SHIFT 1 2 ="));
		assertEquals("10", after("5 SHIFT 2 2 ="));
		assertEquals("3.1415926536", after("SHIFT EXP"));
		assertEquals("2'000", after("2 EXP 3 ="));
		// SHIFT ÷ and SHIFT x move the exponent by 3 either way: 12345 → 12.345E3 or 0.012345E6.
		assertEquals("12.345E3", after("12345 SHIFT ÷"));
		assertEquals("0.012345E6", after("12345 SHIFT x"));
	}

	@Test
	public void registers() {
		launch(SCI);
		keys("SHIFT .");
		double random = Double.parseDouble(display());
		assertTrue(random >= 0 && random < 1);
		// SHIFT ( swaps x and y, so 3^2 becomes 2^3 = 8; SHIFT MR stores; SHIFT C exchanges
		// display and memory; SHIFT + and SHIFT − give √(3²+4²) = 5 and 2·cos 60° = 1.
		assertEquals("1'234.5678", after("1234.5678 SHIFT 0"));
		assertEquals("3", after("AC 3 x^y 2 SHIFT ("));
		assertEquals("8", after("="));
		assertEquals("7", after("7 SHIFT MR AC MR"));
		assertEquals("7", after("4 SHIFT C"));
		assertEquals("4", after("MR"));
		assertEquals("5", after("AC 3 SHIFT + 4 ="));
		assertEquals("1", after("AC 2 SHIFT - 60 ="));
		assertEquals("6", after("AC 6 SHIFT MR +/- MR"));
	}
}
