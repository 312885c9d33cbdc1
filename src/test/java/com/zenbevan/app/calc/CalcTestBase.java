package com.zenbevan.app.calc;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Launches the calculator with given preferences and presses its keys by label. */
@RunWith(RobolectricTestRunner.class)
public abstract class CalcTestBase {
	static final int STD = 1, SCI = 2;
	static final Map<String, Integer> KEYS = new HashMap<>();
	static {
		String[] names = { "√", "M-", "M+", "x", "÷", "%", "+/-", "-", "=", "+", "EXP", "SHIFT", "MODE", "x²", "log",
				"ln", "ON", "abc", "hms", "hyp", "sin", "cos", "tan", "", "►", "(", ")", "x^y", "MR" };
		for (int i = 0; i < names.length; i++)
			KEYS.put(names[i], i + 1);
		for (int d = 0; d <= 9; d++)
			KEYS.put(String.valueOf(d), 30 + d);
		KEYS.put(".", 40);
		KEYS.put("AC", 41);
		KEYS.put("C", 42);
		String[] modes = { "DEG", "RAD", "GRA", "FIX", "SCI", "NORM", "SD" };
		for (int i = 0; i < modes.length; i++)
			KEYS.put(modes[i], 34 + i);
	}

	ActivityController<CalcMainActivity> controller;
	CalcMainActivity activity;

	SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(CalcMainActivity.PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** A launch after the first: the type is saved and the launch prompts are turned off. */
	CalcMainActivity launch(int calcType) {
		prefs().edit().putInt(CalcMainActivity.CALC_TYPE, calcType).putInt(CalcMainActivity.RATE, 99)
				.putInt(CalcMainActivity.MESS0, 99).commit();
		return start();
	}

	CalcMainActivity start() {
		controller = Robolectric.buildActivity(CalcMainActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	/** Presses keys by label, space-separated; a number is typed digit by digit. */
	CalcTestBase keys(String sequence) {
		for (String token : sequence.trim().split(" +")) {
			if (KEYS.containsKey(token))
				press(KEYS.get(token));
			else
				for (char c : token.toCharArray())
					press(KEYS.get(String.valueOf(c)));
		}
		return this;
	}

	void press(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a dialog button; the dialog hands the click on through the main looper. */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	String display() {
		return text(50);
	}

	String after(String sequence) {
		return keys(sequence).display();
	}
}
