/*
 * Fetches the strategy pool for the test screen. doInBackground posts to host_port plus
 * userStrategyAction_getBSPool with the saved JDYTO token, or an MD5-derived default, and keeps
 * the raw reply on the activity. onPostExecute puts the parsed A3 into result and sends message
 * 25.
 */
package com.pelrevia.stockweather.ui;

import android.text.TextUtils;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.HashMap;

class StrategyPoolTask extends BackgroundTask {
	final TestInterfaceActivity activity;

	StrategyPoolTask(TestInterfaceActivity storedActivity) {
		activity = storedActivity;
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void doInBackground() {
		String url = activity.properties.getProperty("host_port")
				+ activity.properties.getProperty("userStrategyAction_getBSPool");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("url", url);
		map.put("token", activity.prefs.getString("JDYTO", Md5Util.md5("13000000000")));
		activity.responseJson = HttpRequest.postMap(map);
	}

	@Override
	public void onPostExecute() {
		try {
			// An empty reply sends nothing. A null parse result makes getA3 throw, which is
			// caught, so again no message goes out.
			if (!TextUtils.isEmpty(activity.responseJson)) {
				RequestResultVo vo = JsonResponseParser.parseRequestResultVo(activity.responseJson);
				activity.result = vo.getA3();
				activity.handler.sendEmptyMessage(25);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
