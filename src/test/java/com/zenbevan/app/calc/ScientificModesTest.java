/*
 * Covers MODE and its indicators, the abc and hms conversions, SD statistics and the ON reset,
 * each on the scientific keypad.
 */
package com.zenbevan.app.calc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** MODE, fractions and degrees, statistics and ON. */
public class ScientificModesTest extends CalcTestBase {
	@Test
	public void modeSetsAngleUnitAndResolution() {
		launch(SCI);
		// SHIFT MODE converts the shown angle to the new unit: 90° → 100 grads, 180° → π rad;
		// indicator 53 shows the unit and is blank for DEG.
		assertEquals("100", after("90 SHIFT MODE GRA"));
		assertEquals("GRA", text(53));
		assertEquals("90", after("SHIFT MODE DEG"));
		assertEquals(" ", text(53));
		assertEquals("3.1415926536", after("AC 180 SHIFT MODE RAD"));
		assertEquals("RAD", text(53));
		assertEquals("1", after("AC 3.1415926536 ÷ 2 = sin"));
		assertEquals("1'234.57", after("MODE FIX 2 1234.5678 SHIFT 0 x 1 ="));
		assertEquals("FIX", text(54));
		assertEquals("1.234E3", after("MODE SCI 3 1234 ="));
		assertEquals("SCI", text(54));
		assertEquals("0.3333333333", after("MODE NORM 1 ÷ 3 ="));
		assertEquals(" ", text(54));
	}

	@Test
	public void fractionsAndDegrees() {
		launch(SCI);
		assertEquals("5¬6", after("1 abc 2 + 1 abc 3 ="));
		// abc toggles between 5¬6 and 0.8333333333; hms turns 1/7 into 514.29 s, shown as
		// 0°8°34.29.
		assertEquals("0.8333333333", after("abc"));
		assertEquals("5¬6", after("abc"));
		assertEquals("3¬2", after("AC 1 abc 1 abc 2 SHIFT abc"));
		assertEquals("1°30°0.0", after("AC 1 hms 30 hms 0 ="));
		assertEquals("1.5", after("hms"));
		assertEquals("2°30°0.0", after("AC 2.5 hms"));
		assertEquals("-1°30°0.0", after("AC 1.5 +/- hms"));
		assertEquals("0°8°34.29", after("AC 1 abc 7 hms"));
	}

	@Test
	public void statistics() {
		launch(SCI);
		// With 2 and 4 entered: mean 3, Σx² 20, Σx 6, n 2, population sd 1, sample sd √2; 4 SHIFT
		// M+ removes a 4, 6 x 3 M+ adds 6 three times, SHIFT AC clears.
		keys("MODE SD");
		assertEquals("SD", text(55));
		assertEquals("DATA", text(3));
		keys("2 M+ 4 M+");
		assertEquals("3", after("SHIFT 7"));
		assertEquals("20", after("SHIFT 4"));
		assertEquals("6", after("SHIFT 5"));
		assertEquals("2", after("SHIFT 6"));
		assertEquals("1", after("SHIFT 8"));
		assertEquals("1.4142135624", after("SHIFT 9"));
		assertEquals("1", after("4 SHIFT M+ SHIFT 6"));
		assertEquals("4", after("6 x 3 M+ SHIFT 6"));
		assertEquals("0", after("SHIFT AC SHIFT 6"));
		assertEquals("1", after("5 M+ SHIFT 6"));
	}

	@Test
	public void onResetsEverything() {
		launch(SCI);
		// ON blanks indicators 52 to 55, clears memory and restores DEG and NORM: sin 90 gives 1
		// and 1/3 shows ten places.
		keys("5 SHIFT MR MODE RAD MODE FIX 2 MODE SD");
		assertEquals("M", text(52));
		keys("ON");
		assertEquals("0", display());
		for (int indicator = 52; indicator <= 55; indicator++)
			assertEquals(" ", text(indicator));
		assertEquals("0", after("MR"));
		assertEquals("M+", text(3));
		assertEquals("1", after("90 sin"));
		assertEquals("0.3333333333", after("1 ÷ 3 ="));
	}
}
