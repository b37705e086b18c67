/*
 * Loads the current strategy's stocks, with advice, into StrategyFragment.stockList.
 * doInBackground posts the strategy id and token to the getStocksByUserStrategy path and keeps the
 * reply in fragment.response. onPostExecute parses A3 and posts message 6, or shows a toast on
 * failure.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.os.Message;
import android.text.TextUtils;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.HashMap;

class StrategyLoadTask extends BackgroundTask {
	private final StrategyFragment fragment;

	StrategyLoadTask(StrategyFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void doInBackground() {
		String urlAddress = fragment.properties.getProperty("host_port")
				+ fragment.properties.getProperty("getStocksByUserStrategy");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", urlAddress);
		// fragment.strategy must be non-null here, because its id is read without a check.
		params.put("id", fragment.strategy.get_id());
		params.put("token", fragment.appPrefs.getString("JDYTO", 
				Md5Util.md5("10000000000")));
		
		fragment.response = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute() {
		if (!TextUtils.isEmpty(fragment.response)) {
			RequestResultVo resultVo = JsonResponseParser.parseRequestResultVo(fragment.response);
			if(resultVo != null) {
				if(CommonUtils.isResultOk(resultVo)) {
					// stockList (the list the adapter shows) is refilled before message 6 is posted.
					fragment.stockList.clear();
					// clear followed by addAll keeps the same list object, so any holder of
					// stockList sees the new rows without getting a new reference.
					fragment.stockList.addAll(JsonResponseParser.parseStockSelfListWithAdvice(resultVo.getA3(),fragment.context));
					Message msg = new Message();
					msg.what = 6;
					fragment.handler.sendMessage(msg);
				} else {
					fragment.showToast(resultVo.getA3());
				}
			} else {
				// An unparseable reply gets the same toast as an empty one, while a non-ok result
				// shows its A3 text instead.
				fragment.showToast("访问策略应用后台失败");
			}
			
		}else {
			fragment.showToast("访问策略应用后台失败");
		}
	}
}
