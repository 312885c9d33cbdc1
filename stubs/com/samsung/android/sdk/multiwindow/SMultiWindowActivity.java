/*
 * Stand-in for the Samsung multi-window SDK's activity wrapper: it reports the activity window's
 * bounds and tells the listener when the window changes size.
 */
package com.samsung.android.sdk.multiwindow;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class SMultiWindowActivity {
	private final Activity activity;
	private StateChangeListener listener;

	public interface StateChangeListener {
		void onZoneChanged(int zone);

		void onSizeChanged(Rect rect);

		void onModeChanged(boolean isMultiWindow);
	}

	public SMultiWindowActivity(Activity activity) {
		this.activity = activity;
	}

	public Rect getRectInfo() {
		return activity.getWindowManager().getCurrentWindowMetrics().getBounds();
	}

	public void setStateChangeListener(StateChangeListener stateChangeListener) {
		if (listener == null)
			activity.getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom,
						int oldLeft, int oldTop, int oldRight, int oldBottom) {
					// The first layout gives the window its size; only later changes count.
					boolean resized = right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop;
					if (oldRight > oldLeft && resized)
						listener.onSizeChanged(new Rect(left, top, right, bottom));
				}
			});
		listener = stateChangeListener;
	}
}
