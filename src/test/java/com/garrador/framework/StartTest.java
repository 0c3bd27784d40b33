/*
 * Native graphics mode lets screen.draw paint real pixels into the ARGB_8888 bitmap, which is
 * sized from the decor root's laid-out width and height. The visibility checks run before the
 * drawing, so a missing button fails the test before any file is written.
 */
package com.garrador.framework;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import com.garrador.dota.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: DotaActivity opens the home page. Prints the visible buttons' words and draws the
 * screen into target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void startShowsTheHomePage() throws Exception {
		DotaActivity activity = Screens.start();

		int[] ids = {R.id.menu_hero, R.id.menu_equip, R.id.menu_about, R.id.menu_exit};
		for (int id : ids) {
			Button button = (Button) activity.findViewById(id);
			assertEquals(View.VISIBLE, button.getVisibility());
			System.out.println("Button: " + button.getText());
		}

		// The ad view is hidden on home; the detail and custom-build tests show it turning visible
		// there.
		assertEquals(View.GONE, activity.findViewById(R.id.ad).getVisibility());

		View screen = activity.getWindow().getDecorView().getRootView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory; if target does not exist,
		// FileOutputStream throws and the test fails.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			// PNG is lossless, so Bitmap.compress ignores the quality of 100.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
