/*
 * Checks that a banner AdView sits among the display's siblings in each keypad launched, and when
 * the keypad is rebuilt: on rotation always, on a window resize only when the multi-window feature
 * is present. A rebuild shows as findViewById returning a new display view.
 */
package com.zenbevan.app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.samsung.android.sdk.multiwindow.SMultiWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The banner in every layout, and rebuilding the keypad when the space changes. */
public class RelayoutTest extends CalcTestBase {
	boolean hasBanner() {
		ViewGroup keypad = (ViewGroup) activity.findViewById(50).getParent();
		for (int i = 0; i < keypad.getChildCount(); i++)
			if (keypad.getChildAt(i) instanceof AdView)
				return true;
		return false;
	}

	@Test
	public void rotationRebuildsTheKeypadAndKeepsTheState() {
		launch(SCI);
		assertTrue(hasBanner());
		assertEquals(0, activity.findViewById(31).getX(), 0);
		keys("2 + 3");
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		// Digit key 1 moves off x 0 in landscape, and the pending 2 + 3 survives the rebuild: 3
		// stays shown and = gives 5.
		assertTrue(activity.findViewById(31).getX() > 0);
		assertTrue(hasBanner());
		assertEquals("3", display());
		assertEquals("5", after("="));

		launch(STD);
		assertTrue(hasBanner());
	}

	/** Lays the window out at a new size, as a window manager does when a window is resized. */
	void resize(int width, int height) {
		View window = activity.getWindow().getDecorView();
		// Laying the decor view out at a new size fires its layout-change listeners, which the
		// multi-window listener watches.
		window.layout(0, 0, width, height);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void singleWindowIgnoresWindowResizes() {
		launch(STD);
		View display = activity.findViewById(50);
		resize(200, 300);
		assertSame(display, activity.findViewById(50));
	}

	@Test
	public void multiWindowFitsAndFollowsTheWindow() {
		// The feature lets SMultiWindow.initialize succeed; each key is then a fifth of the window
		// width.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(SMultiWindow.FEATURE_MULTIWINDOW, true);
		launch(STD);
		View display = activity.findViewById(50);
		int width = activity.getWindowManager().getCurrentWindowMetrics().getBounds().width();
		assertEquals(width / 5, activity.findViewById(31).getWidth());
		resize(200, 300);
		assertNotSame(display, activity.findViewById(50));
	}
}
