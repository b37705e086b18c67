/*
 * Loads yield-rate chart data for the current strategy. doInBackground posts the strategy id and
 * token to the getYRPersent path and stores the reply in fragment.yieldResult. onPostExecute turns
 * A3 into fragment.roseData with RoseDataParser and posts message 8.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.text.TextUtils;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;
import com.pelrevia.stockweather.utils.RoseDataParser;

import java.util.HashMap;

/**
 * 加载策略组的收益率数据
 */
class LoadYieldPercentTask extends BackgroundTask {
	private final StrategyFragmentV11 fragment;

	LoadYieldPercentTask(StrategyFragmentV11 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void doInBackground() {
		String urlAddress = fragment.properties.getProperty("host_port")
				+ fragment.properties.getProperty("getYRPersent");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", urlAddress);
		// fragment.strategy must already be set, because its id is read here with no null check.
		params.put("id", fragment.strategy.get_id());
		params.put("token", fragment.appPrefs.getString("JDYTO", 
				Md5Util.md5("10000000000")));
		fragment.yieldResult = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute() {
		if (!TextUtils.isEmpty(fragment.yieldResult)) {
			RequestResultVo resultVo = JsonResponseParser.parseRequestResultVo(fragment.yieldResult);
			if(resultVo != null) {
				if(CommonUtils.isResultOk(resultVo)) {
					// The old map object is emptied before the parsed one replaces it.
					fragment.roseData.clear();
					fragment.roseData = RoseDataParser.parseRoseData(resultVo.getA3());
					fragment.handler.sendEmptyMessage(8);
				} else {
					// A non-ok result shows its A3 text as the toast, while an unparseable reply
					// shows nothing.
					fragment.showToast(resultVo.getA3());
				}
			}
		} else {
			fragment.showToast("访问超时请重试");
		}
	}
}
