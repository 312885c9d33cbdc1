/*
 * Drives the launch prompts through saved preferences: a type chooser while no type is saved, a
 * rating prompt counted in RATE, an opening message gated by MESS0, and an interstitial counted in
 * INTER and shown on back. Each test seeds the preferences, starts the activity and reads the
 * dialogs and preferences back.
 */
package com.zenbevan.app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The first launch, the launch prompts, and the ads with the back key. */
public class LaunchTest extends CalcTestBase {
	/**
	 * Matches by title rather than taking the latest dialog, since one launch can show several;
	 * returns null when none matches.
	 */
	static AlertDialog shown(String title) {
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
			if (title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle())))
				return (AlertDialog) dialog;
		return null;
	}

	@Test
	public void firstLaunchAsksForTheTypeAndLaterLaunchesKeepIt() {
		start();
		assertNotNull(activity.findViewById(1));
		AlertDialog chooser = shown("Calculator type");
		shadowOf(chooser).clickOnItem(1);
		click(chooser, AlertDialog.BUTTON_POSITIVE);
		// Item 1 is saved as 2, the SCI value, and a keypad with SHIFT (id 12) replaces the one
		// laid out before the choice.
		assertEquals(2, prefs().getInt(CalcMainActivity.CALC_TYPE, 0));
		assertEquals(activity.getString(R.string.lee_ayuda), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNotNull(activity.findViewById(12));

		// Clears the recorded dialogs so the null check below sees only the second launch.
		ShadowDialog.reset();
		start();
		assertNotNull(activity.findViewById(12));
		assertNull(shown("Calculator type"));
	}

	@Test
	public void ratingPromptEveryFifthLaunch() {
		// MESS0 at 99 keeps the opening message away, so only the rating prompt can appear.
		prefs().edit().putInt(CalcMainActivity.CALC_TYPE, STD).putInt(CalcMainActivity.MESS0, 99)
				.putInt(CalcMainActivity.RATE, 4).commit();
		start();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		assertEquals(5, prefs().getInt(CalcMainActivity.RATE, 0));
		// Trace: 4 became 5 with no dialog; this launch wraps it to 1 and prompts; the negative
		// button puts it back to 5 so the next launch prompts again; the neutral button opens the
		// store and writes 99, after which no prompt shows.
		start();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.ratemessage), shadowOf(prompt).getMessage());
		assertEquals(1, prefs().getInt(CalcMainActivity.RATE, 0));
		click(prompt, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(5, prefs().getInt(CalcMainActivity.RATE, 0));
		start();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
		assertEquals(activity.getString(R.string.valora), shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(99, prefs().getInt(CalcMainActivity.RATE, 0));
		ShadowDialog.reset();
		start();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void openingMessageOffersBothVersions() {
		prefs().edit().putInt(CalcMainActivity.CALC_TYPE, STD).putInt(CalcMainActivity.RATE, 99).commit();
		start();
		AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.message0), shadowOf(message).getMessage());
		click(message, AlertDialog.BUTTON_NEUTRAL);
		AlertDialog versions = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, shadowOf(versions).getItems().length);
		shadowOf(versions).clickOnItem(1);
		assertEquals(activity.getString(R.string.compraSCI), shadowOf(activity).getNextStartedActivity().getDataString());
		// Picking a version leaves MESS0 at 1, so the message stays on; only the positive button
		// writes 99.
		assertEquals(1, prefs().getInt(CalcMainActivity.MESS0, 0));
		click(message, AlertDialog.BUTTON_POSITIVE);
		assertEquals(99, prefs().getInt(CalcMainActivity.MESS0, 0));
	}

	/** A back press; a long one is held until the system cancels the key. */
	static void back(CalcMainActivity activity, boolean longPress) {
		// For a long press, a repeat of the down event with FLAG_LONG_PRESS goes between, and the
		// up carries FLAG_CANCELED.
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		activity.dispatchKeyEvent(down);
		if (longPress) {
			activity.dispatchKeyEvent(KeyEvent.changeFlags(KeyEvent.changeTimeRepeat(down, 500, 1), KeyEvent.FLAG_LONG_PRESS));
			up = KeyEvent.changeFlags(up, KeyEvent.FLAG_CANCELED);
		}
		activity.dispatchKeyEvent(up);
	}

	@Test
	public void interstitialEveryEighthLaunchShownOnBack() {
		// INTER at 6 makes this launch store 7 with nothing loaded, so a long back leaves the
		// activity running; the next launch wraps to 0 and loads the ad, and a short back shows it
		// and finishes.
		prefs().edit().putInt(CalcMainActivity.INTER, 6).commit();
		launch(STD);
		assertEquals(7, prefs().getInt(CalcMainActivity.INTER, 0));
		assertFalse(((InterstitialAd) ReflectionHelpers.getField(activity, "interstitial")).isLoaded());
		back(activity, true);
		assertFalse(activity.isFinishing());

		launch(STD);
		assertEquals(0, prefs().getInt(CalcMainActivity.INTER, 0));
		InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstitial");
		assertTrue(interstitial.isLoaded());
		back(activity, false);
		assertFalse(interstitial.isLoaded());
		assertTrue(activity.isFinishing());
	}
}
