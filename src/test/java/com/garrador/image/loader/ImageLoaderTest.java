/*
 * Checks that the bundled skill_add image decodes to a 48-pixel-wide bitmap with the grey (230,
 * 230, 230) at pixel (10, 10), once through the ImageLoader that a started activity holds under
 * "dota_image" and once by handing a raw file stream to BitmapDecoder.
 */
package com.garrador.image.loader;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.garrador.bitmap.BitmapDecoder;
import com.garrador.framework.DotaActivity;
import com.garrador.framework.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

	@Test
	public void anAssetImageIsDecodedWithItsPixels() {
		DotaActivity activity = Screens.start();
		ImageLoader loader = (ImageLoader) activity.getValue("dota_image");

		Bitmap skillAdd = ((BitmapDrawable) loader.getDrawable("skill_add")).getBitmap();

		assertEquals(48, skillAdd.getWidth());
		assertEquals(Color.rgb(230, 230, 230), skillAdd.getPixel(10, 10));
	}

	@Test
	public void aStreamThatCannotGoBackIsDecodedToo() throws Exception {
		// FileInputStream supports no mark or reset, so the decoder must manage without rewinding;
		// the path is relative to the test run's working directory.
		try (FileInputStream in = new FileInputStream("src/main/assets/skill_add.png")) {
			Bitmap skillAdd = new BitmapDecoder().decodeBitmap(in);

			assertEquals(48, skillAdd.getWidth());
			assertEquals(Color.rgb(230, 230, 230), skillAdd.getPixel(10, 10));
		}
	}
}
