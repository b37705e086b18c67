/*
 * Posts the given map via HttpRequest.postMap and stores the reply in the activity's shared result
 * field, then sends what 10 so the handler can tell which request finished.
 */
package com.pelrevia.stockweather.ui;

import android.os.Message;

import com.pelrevia.stockweather.utils.HttpRequest;

import java.util.HashMap;

class ResultSender10 implements Runnable {
	private final HashMap dataMap;
	final TestInterfaceActivity activity;

	ResultSender10(TestInterfaceActivity storedactivity, HashMap map) {
		activity = storedactivity;
		dataMap = map;
	}

	@Override
	public void run() {
		activity.result = HttpRequest.postMap(dataMap);
		Message m = new Message();
		m.what = 10;
		activity.handler.sendMessage(m);
	}
}
