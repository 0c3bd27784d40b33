/*
 * The outcome of one background decode: the key, the listener and the bitmap, which is null when
 * decoding failed.
 */
package com.garrador.image.loader;

import android.graphics.Bitmap;

class LoadResult {

	final ImageLoader loader;
	ImageLoadListener callback;
	String key;
	Bitmap bitmap = null;

	public LoadResult(ImageLoader loader, ImageLoadListener callback, String key, Bitmap bitmap) {
		this.loader = loader;
		this.callback = callback;
		this.key = key;
		this.bitmap = bitmap;
	}

}
