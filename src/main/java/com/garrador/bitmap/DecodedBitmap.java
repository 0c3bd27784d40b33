/*
 * Holds a decoded bitmap, its size, and the decoder that made it.
 */
package com.garrador.bitmap;

import android.graphics.Bitmap;

public class DecodedBitmap {
	final BitmapDecoder decoder;
	Bitmap bitmap;
	int width;
	int height;

	public DecodedBitmap(BitmapDecoder decoder) {
		this.decoder = decoder;
	}
}
