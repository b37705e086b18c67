/*
 * Posts the stock code and token to fetch strategy rank groups, keeping the raw reply in
 * activity.tradeDate. On an OK result, rankResultGroups is replaced with the parsed groups, and
 * message 5 is sent to chartHandler when any exist. Code 5 in PortfolioDetailRefreshHandler then
 * fills rankResults from group 0 or 4. Empty, unparsable or non-OK replies leave rankResultGroups
 * as it was, and no progress dialog is shown.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.os.Message;
import android.text.TextUtils;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.HashMap;

class WeeklyRankTask extends BackgroundTask {

	final PortfolioDetailActivity activity;
	private final String url;

	WeeklyRankTask(PortfolioDetailActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onPreExecute() { }
	
	@Override
	public void doInBackground() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		params.put("seccode", activity.stock.getStockCode());
		params.put("token", activity.prefs.getString("JDYTO", Md5Util.md5("10000000000")));

		activity.tradeDate = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute() {
		if (!TextUtils.isEmpty(activity.tradeDate)) {
			RequestResultVo retVo = JsonResponseParser.parseRequestResultVo(activity.tradeDate);
			if (retVo != null && CommonUtils.isResultOk(retVo)) {
				// The groups are assigned before the size check, so an empty parse still replaces
				// the earlier groups but sends no message.
				activity.rankResultGroups = JsonResponseParser.parseStrategyResultGroups(retVo.getA3());
				if (activity.rankResultGroups.size() > 0) {
					Message msg = new Message();
					msg.what = 5;
					activity.chartHandler.sendMessage(msg);
				}
			}
		}
	}
}
