/*
 * Formats device details as value(detail) strings for usage reports.
 */
package com.garrador.stats;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.Locale;

public final class DeviceInfo {

	public static String getLocale() {
		// Country then language, for example US(en).
		return Locale.getDefault().getCountry() + "("
				+ Locale.getDefault().getLanguage() + ")";
	}

	/**
	 * Returns versionName(versionCode), for example 1.2(5); any failure in the lookup leaves the
	 * empty string.
	 */
	public static String getAppVersion(Context context) {
		String v = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			v = info.versionName + "(" + info.versionCode + ")";
			if (v == null || v.length() <= 0) {
				v = "";
			}
		} catch (Exception e) {

		}
		return v;
	}

	public static String getAndroidVersion() {
		return Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
	}

}
