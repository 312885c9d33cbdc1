package com.zenbevan.app.calc;

import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part: starts CalcMainActivity as the launcher would, prints the display and draws
 * the screen into target/screen.png. Run with mvn -q test -Dtest=CalcLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class CalcLauncher {
	@Test
	public void launch() throws Exception {
		CalcMainActivity activity = Robolectric.buildActivity(CalcMainActivity.class).setup().get();
		System.out.println("display: " + ((TextView) activity.findViewById(50)).getText());
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
