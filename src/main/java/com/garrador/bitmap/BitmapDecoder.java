/*
 * Decodes an image stream into a Bitmap that is sampled down toward a budget of 16384 pixels.
 * decode marks the stream and runs a bounds-only pass that fills the size into
 * BitmapFactory.Options. It then resets the stream and decodes the pixels, using the inSampleSize
 * that computeInSampleSize and calculateSampleSize derive from that size.
 */
package com.garrador.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapDecoder {

	private int calculateSampleSize(BitmapFactory.Options options, int minSideLength,
			int maxNumOfPixels) {
		int initialSize = computeInSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		// The result rounds up: to a power of two when it is 8 or less (7 gives 8), else to a
		// multiple of 8 (10 gives (10 + 7) / 8 * 8 = 16).
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	private int computeInSampleSize(BitmapFactory.Options options, int minSideLength,
			int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		// This is the smallest factor that fits maxNumOfPixels: 1000x800 with 16384 gives
		// ceil(sqrt(800000 / 16384)) = ceil(6.99) = 7.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));

		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
				Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		// decode passes minSideLength -1, so lowerBound is returned; the 1000x800 image gets 7
		// here, which is rounded to 8.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
	 * 0.5 = 5.
	 */
	public static int dp2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (scale * dp + 0.5f);
	}

	public DecodedBitmap decode(InputStream in) {
		DecodedBitmap result = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Rect outPadding = new Rect();
		// A stream that can't go back is buffered, so the second pass can start over.
		if (!in.markSupported())
			in = new BufferedInputStream(in);
		in.mark(Integer.MAX_VALUE);

		// first pass only reads the image size
		BitmapFactory.decodeStream(in, outPadding, options);
		try {
			// the second pass reads the image from its start again
			in.reset();
		} catch (IOException e) {
		}

		int minSideLength = -1, maxNumOfPixels = 16384;

		options.inSampleSize = calculateSampleSize(options, minSideLength,
				maxNumOfPixels);
		options.inJustDecodeBounds = false;

		try {
			// A failed decode leaves a null bitmap inside result; only OutOfMemoryError makes
			// decode return null.
			Bitmap bitmap = BitmapFactory.decodeStream(in, outPadding, options);
			result = new DecodedBitmap(this);
			result.bitmap = bitmap;
			result.height = options.outHeight;
			result.width = options.outWidth;
		} catch (OutOfMemoryError err) {
			result = null;
		}

		return result;
	}
	
	public Bitmap decodeBitmap(InputStream in) {
		DecodedBitmap result = decode(in);
		return result == null ? null : result.bitmap;
	}
}
