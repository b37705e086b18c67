/*
 * Two static helpers. One reads a string from the application's manifest meta-data. The other
 * records a bind state in the default shared preferences under "bind_flag", as "ok" or "not".
 */
package com.pelrevia.stockweather.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class AppInfoUtil {

	public static String bindStatus = "";
	
	/**
	 * Returns null for a null context or key, an unknown package name, an absent meta-data bundle,
	 * or a key with no string value.
	 */
	public static String getMetaData(Context context, String metaKey) {
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			ApplicationInfo appInfo = context.getPackageManager().
					getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = null;
			if (appInfo != null) {
				bundle = appInfo.metaData;
			}
			if (bundle != null) {
				return bundle.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		return null;
	}
	
	public static void saveBindFlag(Context context, boolean flag) {
		String bindStr = null;
		if (flag) {
			bindStr = "ok";
		} else {
			bindStr = "not";
		}
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("bind_flag", bindStr);
		// commit writes synchronously and blocks the caller until the value is stored; its boolean
		// result is ignored here.
		editor.commit();
	}
}
