/*
 * Checks that the help activity shows the help of the keypad picked from the list it opens at
 * start: item 0 leads to the basic page, item 1 to the scientific one.
 */
package com.zenbevan.app.calc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ScrollView;
import android.widget.TextView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Help for the keypad chosen. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	String firstTitle(int item) {
		// A new activity per call keeps the two picks apart; the title is the first view inside
		// the scroll view's first child.
		HelpCalcActivity help = Robolectric.buildActivity(HelpCalcActivity.class).setup().get();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		ScrollView page = (ScrollView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		return ((TextView) ((ViewGroup) page.getChildAt(0)).getChildAt(0)).getText().toString();
	}

	@Test
	public void showsTheHelpOfTheChosenKeypad() {
		assertEquals("Basic calculations", firstTitle(0));
		assertEquals("Scientific calculations", firstTitle(1));
	}
}
