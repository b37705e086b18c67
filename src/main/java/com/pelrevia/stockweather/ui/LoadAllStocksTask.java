/*
 * Downloads the full stock list for the welcome screen. doInBackground posts to the URL built from
 * the host_port and getAllStock properties and leaves the raw JSON on the activity. onPostExecute
 * parses that JSON, replaces the local stock table and sets DOWNSTOCKDATA so later launches skip
 * the download. A non-OK result shows the server's A3 message as a warning toast.
 */
package com.pelrevia.stockweather.ui;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

class LoadAllStocksTask extends BackgroundTask {
	final WelcomeActivity activity;

	LoadAllStocksTask(WelcomeActivity storedActivity) {
		activity = storedActivity;
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void doInBackground() {
		String url = activity.properties.getProperty("host_port") + activity.properties.getProperty("getAllStock");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("url", url);
		// The reply goes into a field on the activity because onPostExecute reads it back from
		// there rather than receiving it as a value.
		activity.allStocksJson = HttpRequest.postMap(map);
	}

	@Override
	public void onPostExecute() {
		if (!TextUtils.isEmpty(activity.allStocksJson)) {
			RequestResultVo vo = JsonResponseParser.parseRequestResultVo(activity.allStocksJson);
			// A null parse result falls through silently: no toast is shown and no flag is
			// written.
			if (vo != null) {
				if (CommonUtils.isResultOk(vo)) {
					activity.stockList = JsonResponseParser.parseStockSelfList(activity.allStocksJson);
					// The flag is written only when replaceAll reports success, so a failed local
					// write also leaves the download to be retried.
					if (activity.stockDao.replaceAll(activity.stockList)) {
						// 保存到本地
						SharedPreferences.Editor prefsEditor = activity.prefs.edit();
						prefsEditor.putBoolean("DOWNSTOCKDATA", true);
						prefsEditor.commit();
					}

				} else {
					activity.showCustomToast(activity.context, R.drawable.tips_warning, vo.getA3());
				}
			}
		} else {
			// An empty response leaves DOWNSTOCKDATA false, so the next launch downloads again.
			activity.showCustomToast(activity.context, R.drawable.tips_warning, "连接错误请稍后再试");
		}
	}
}
