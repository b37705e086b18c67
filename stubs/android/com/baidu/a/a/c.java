package com.baidu.a.a;

import android.content.Context;

/**
 * Stand-in for the Baidu push SDK's PushManager (shrunk name com.baidu.a.a.c), which is not
 * published on any registry. It connects to no push service: it only keeps what the app hands it,
 * the api key of startWork and the no-disturb window, so that the app's calls run.
 */
public class c {

	public static String apiKey;
	public static int[] noDisturb = new int[4];

	/** startWork(context, loginType, apiKey) */
	public static void a(Context context, int loginType, String key) {
		apiKey = key;
	}

	/** setNoDisturbMode(context, startHour, startMinute, endHour, endMinute) */
	public static void a(Context context, int startHour, int startMinute, int endHour, int endMinute) {
		noDisturb = new int[] { startHour, startMinute, endHour, endMinute };
	}
}
