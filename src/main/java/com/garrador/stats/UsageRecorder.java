/*
 * Sends a usage record for an app id, with the date, Android version, app version and locale as
 * query parameters.
 */
package com.garrador.stats;

import android.content.Context;

import com.garrador.bitmap.DateUtils;

import java.util.Date;

public class UsageRecorder {

	public void record(Context context, String id) {
		FetchTask task = new FetchTask();
		String s = "http://applogger.example/record.php?app=" + id;
		s += "&date=" + DateUtils.format(new Date(), "yyyy-MM-dd");
		s += "&android=" + DeviceInfo.getAndroidVersion();
		s += "&version=" + DeviceInfo.getAppVersion(context);
		s += "&lang=" + DeviceInfo.getLocale();
		// execute returns at once, and the reply is never read.
		task.execute(s);
	}
}
