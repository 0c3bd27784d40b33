// Stand-in for the ad SDK's logger used by com.google.ads.a.z: it writes to the Android log.
package com.google.ads.util;

import android.util.Log;

public final class x {
	private static final String TAG = "Ads";

	public static void b(String message) {
		Log.d(TAG, message);
	}

	public static void a(String message, Throwable error) {
		Log.e(TAG, String.valueOf(message), error);
	}
}
