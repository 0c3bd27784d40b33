/*
 * Two static helpers: format builds a new SimpleDateFormat from the pattern on every call, so no
 * formatter is shared between calls, and showMessage shows a long Toast.
 */
package com.garrador.bitmap;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
