/*
 * Stand-in for the Samsung multi-window SDK's entry point: it initializes only on a device that
 * reports the multi-window system feature.
 */
package com.samsung.android.sdk.multiwindow;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class SMultiWindow {
	public static final String FEATURE_MULTIWINDOW = "com.samsung.android.sdk.multiwindow";

	public void initialize(Context context) throws SsdkUnsupportedException {
		if (!context.getPackageManager().hasSystemFeature(FEATURE_MULTIWINDOW))
			throw new SsdkUnsupportedException("multi-window is not supported on this device");
	}
}
