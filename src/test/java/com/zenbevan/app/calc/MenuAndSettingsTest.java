/*
 * Opens the options menu from the keypad's tap area, the menu key and clickMenuItem, and follows
 * each item to its dialog, started intent or clipboard change. Settings go through setting(),
 * which picks a row and then a choice in that row's dialog; each choice is checked in the saved
 * preferences and in the live views.
 */
package com.zenbevan.app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The options menu and the settings it opens. */
public class MenuAndSettingsTest extends CalcTestBase {
	/** The options menu panel, if one is open: the newest window after the activity's own. */
	static AdapterView<?> menuPanel() {
		// The last name in the window manager's list is the newest root, the menu panel while one
		// is open; callers open the menu first.
		String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
		View root = WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]);
		return (AdapterView<?>) ((ViewGroup) root).getChildAt(0);
	}

	static void clickRow(AdapterView<?> list, int position) {
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
	}

	@Test
	public void menuOpensFromTheTapAreaAndTheMenuKey() {
		launch(STD);
		keys("12.5");
		ViewGroup keypad = (ViewGroup) activity.findViewById(50).getParent();
		// The tap area has no id but has a click listener; every sibling of the display matching
		// both is clicked, which opens the menu.
		for (int i = 0; i < keypad.getChildCount(); i++)
			if (keypad.getChildAt(i).getId() == View.NO_ID && keypad.getChildAt(i).hasOnClickListeners())
				keypad.getChildAt(i).performClick();
		AdapterView<?> menu = menuPanel();
		assertEquals(7, menu.getCount());
		// Row 0 copies the displayed 12.5 to the clipboard and shows a toast.
		clickRow(menu, 0);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("12.5", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast());

		// Closing first means the count below comes from the panel the menu key opens, not the one
		// left from the tap.
		activity.closeOptionsMenu();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertEquals(7, menuPanel().getCount());
	}

	@Test
	public void menuItems() {
		launch(STD);
		shadowOf(activity).clickMenuItem(R.id.action_calctype);
		assertEquals("Calculator type", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		// Settings lists five rows; setting() below uses 0 for language, 1 background, 2
		// vibration, 3 font and 4 gradient.
		assertEquals(5, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
		shadowOf(activity).clickMenuItem(R.id.action_help);
		assertEquals(HelpCalcActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.action_rate);
		// Rating from the menu also writes 99 to RATE, as the prompt's neutral button does, so no
		// rating prompt follows.
		assertEquals("market://details?id=com.zenbevan.app.calc", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(99, prefs().getInt(CalcMainActivity.RATE, 0));
		shadowOf(activity).clickMenuItem(R.id.action_buy);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent buy = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, buy.getAction());
		assertEquals(activity.getString(R.string.compraSTD), buy.getDataString());
	}

	/** Opens Settings, picks a row, then picks a choice in the dialog it opens. */
	AlertDialog setting(int row, int choice) {
		// Both picks read the latest dialog, so each click must show its dialog at once; the
		// returned dialog lets the caller press its buttons.
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(choice);
		return dialog;
	}

	@Test
	public void languageIsSavedAndTheRestartUsesIt() {
		launch(STD);
		// Language choice 2 is saved as es only on the positive button; the activity then finishes
		// and starts its own intent, and the new instance titles Settings in that language.
		click(setting(0, 2), AlertDialog.BUTTON_POSITIVE);
		assertEquals("es", prefs().getString(CalcMainActivity.LANG_ID, ""));
		assertTrue(activity.isFinishing());
		assertEquals(activity.getIntent(), shadowOf(activity).getNextStartedActivity());
		start();
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		assertEquals("Ajustes", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void backgroundVibrationFontAndGradient() {
		launch(STD);
		setting(1, 1);
		// The background is saved as an ARGB int and painted at once as a ColorDrawable on the
		// display's parent.
		assertEquals(0xFFCCCCCC, prefs().getInt(CalcMainActivity.BACK_COLOR, 0));
		assertEquals(0xFFCCCCCC, ((ColorDrawable) ((View) activity.findViewById(50).getParent()).getBackground()).getColor());

		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		setting(2, 1);
		// Vibration off stores false and silences keys; turning it back on makes the next key
		// vibrate for 25 ms.
		assertFalse(prefs().getBoolean(CalcMainActivity.VIBRA, true));
		keys("1");
		assertFalse(shadowOf(vibrator).isVibrating());
		setting(2, 0);
		keys("1");
		assertEquals(25, shadowOf(vibrator).getMilliseconds());

		// Keys start bold; font choice 1 stores 1 and sets digit key 1 (id 31) to normal style.
		assertEquals(Typeface.BOLD, ((Button) activity.findViewById(31)).getTypeface().getStyle());
		setting(3, 1);
		assertEquals(1, prefs().getInt(CalcMainActivity.FONT, 0));
		assertEquals(Typeface.NORMAL, ((Button) activity.findViewById(31)).getTypeface().getStyle());

		setting(4, 1);
		assertEquals(1, prefs().getInt(CalcMainActivity.GRAD, 0));
		// Gradient choice 1 is radial, 2 linear top-left to bottom-right, 0 linear top to bottom;
		// keyFill checks the drawable the background currently shows.
		assertEquals(GradientDrawable.RADIAL_GRADIENT, keyFill().getGradientType());
		setting(4, 2);
		assertEquals(GradientDrawable.Orientation.TL_BR, keyFill().getOrientation());
		setting(4, 0);
		assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, keyFill().getOrientation());
		assertEquals(GradientDrawable.LINEAR_GRADIENT, keyFill().getGradientType());
	}

	GradientDrawable keyFill() {
		return (GradientDrawable) activity.findViewById(31).getBackground().getCurrent();
	}
}
