/*
 * Posts the stock code and token to the given URL to fetch the strategy data behind the spider
 * chart, keeping the reply in activity.currentPrice. An OK result is parsed into a JSON object
 * whose "list" array fills strategyList. Message 11 then goes to chartHandler, followed by a
 * success toast. A parsed non-OK result toasts failure, and an empty or unparsable reply does
 * nothing.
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

class SpiderChartTask extends BackgroundTask {

	final PortfolioDetailActivity activity;
	private final String url;

	SpiderChartTask(PortfolioDetailActivity activity, String url) {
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
		activity.currentPrice = HttpRequest.postMap(params);			
	}
	
	@Override
	public void onPostExecute() {
		if (!TextUtils.isEmpty(activity.currentPrice)) {
			RequestResultVo retVo = JsonResponseParser.parseRequestResultVo(activity.currentPrice);
			if (retVo != null) {
				if (CommonUtils.isResultOk(retVo)) {
					JSONObject obj = JSONObject.parseObject(retVo.getA3());
					JSONArray array = obj.getJSONArray("list");
					// Without a "list" array the previous strategyList is kept. Message 11 is
					// still sent, so the panel redraws with the earlier data.
					if (array != null) {
						activity.strategyList = JsonResponseParser.parseStrategyBaseList(array);
					}
					Message msg = new Message();
					msg.what = 11;
					activity.chartHandler.sendMessage(msg);
					activity.showToast("访问蜘蛛图数据成功");
				} else {
					activity.showToast("访问蜘蛛图数据失败");
				}
			}
		}
	}
}
