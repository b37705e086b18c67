/*
 * Loads the user's collected strategies with their scores into fragment.scoreList. doInBackground
 * posts the token with start 0 and count 5 to the findAction_getCollection path and stores the
 * reply in fragment.collectionResult. onPostExecute parses A3 and posts message 5 so the score
 * list can be bound.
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
 * 加载收藏的策略
 */
class LoadCollectionTask extends BackgroundTask {
	private final StrategyFragmentV11 fragment;

	LoadCollectionTask(StrategyFragmentV11 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void doInBackground() {
		String urlAddress = fragment.properties.getProperty("host_port")
				+ fragment.properties.getProperty("findAction_getCollection");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", urlAddress);
		params.put("token", fragment.appPrefs.getString("JDYTO", 
				Md5Util.md5("10000000000")));
		params.put("start", "0");
		params.put("count", "5");
		fragment.collectionResult = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute() {
		if (!TextUtils.isEmpty(fragment.collectionResult)) {
			RequestResultVo resultVo = JsonResponseParser.parseRequestResultVo(fragment.collectionResult);
			if(resultVo != null) {
				if (CommonUtils.isResultOk(resultVo)) {
					// clear empties the old list object before the parsed list replaces the field.
					fragment.scoreList.clear();
					fragment.scoreList = JsonResponseParser.parseStrategyScoreList(resultVo.getA3());
					// Message 5 is posted only for a non-empty list. An empty list, a non-ok
					// result or an unparseable reply posts nothing and shows no toast.
					if(fragment.scoreList.size() > 0) {
						fragment.handler.sendEmptyMessage(5);
					}
				}
			}
		} else {
			fragment.showToast("连接超时请重试");
		}
	}
}
