/*
 * Fetches the strategy's buy/sell stock pool and hands it to the fragment's handler.
 * doInBackground posts the token to the userStrategyAction_getBSPool path and keeps the raw reply
 * in fragment.poolResult. onPostExecute parses A3 into fragment.buyStockMap and posts message 4.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.text.TextUtils;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.HashMap;

/**
 * 加载策略股票池任务
 */
class LoadBuyPoolTask extends BackgroundTask {
	private final StrategyFragmentV11 fragment;

	LoadBuyPoolTask(StrategyFragmentV11 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void doInBackground() {
		String urlAddress = fragment.properties.getProperty("host_port")
				+ fragment.properties.getProperty("userStrategyAction_getBSPool");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", urlAddress);
		params.put("token", fragment.appPrefs.getString("JDYTO", 
				Md5Util.md5("10000000000")));
		fragment.poolResult = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute() {
		// An empty reply shows a timeout toast, while a reply that does not parse is dropped with
		// no toast and no message.
		if (!TextUtils.isEmpty(fragment.poolResult)) {
			RequestResultVo resultVo = JsonResponseParser.parseRequestResultVo(fragment.poolResult);
			if(resultVo != null) {
				if (CommonUtils.isResultOk(resultVo)) {
					// The old map object is emptied before the parsed map replaces it, so any
					// other holder of the old map sees it empty.
					fragment.buyStockMap.clear();
					fragment.buyStockMap = JsonResponseParser.parseBuySaleStockMap(resultVo.getA3(),fragment.context);
					fragment.handler.sendEmptyMessage(4);
				}else {
					fragment.showToast(resultVo.getA3());//显示请求错误
				}
			}
		} else {
			fragment.showToast("连接超时请重试");
		}
	}
}
