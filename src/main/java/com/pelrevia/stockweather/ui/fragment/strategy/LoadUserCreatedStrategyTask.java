/*
 * Asks the server for the strategy the user created and turns the answer into exactly one handler
 * message. doInBackground posts the token to the getAllStrategyByUserCreate path and stores the
 * reply in fragment.strategyResult. onPostExecute picks the what code: 1 when a named strategy was
 * parsed, 2 for a request error, 3 when A3 has no "description", and 0 otherwise.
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

/**
 * 加载用户创建的策略组
 */
class LoadUserCreatedStrategyTask extends BackgroundTask {
	private final StrategyFragmentV11 fragment;

	LoadUserCreatedStrategyTask(StrategyFragmentV11 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void doInBackground() {
		String urlAddress = fragment.properties.getProperty("host_port")
				+ fragment.properties.getProperty("getAllStrategyByUserCreate");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", urlAddress);
		params.put("token", fragment.appPrefs.getString("JDYTO", 
				Md5Util.md5("10000000000")));

		fragment.strategyResult = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute() {
		// A new Message starts with what 0, so an unparseable reply, or a parsed strategy with a
		// null name, also sends 0, the same as an empty reply.
		Message msg = new Message();
		if (!TextUtils.isEmpty(fragment.strategyResult)) {
			RequestResultVo resultVo = JsonResponseParser
					.parseRequestResultVo(fragment.strategyResult);
			if(resultVo != null) {
				if (CommonUtils.isResultOk(resultVo)) {
					if(resultVo.getA3().contains("description")) {	    //判断是否用户已创建策略
						// The whole reply, not just A3, is parsed into the strategy.
						fragment.strategy = JsonResponseParser.parseStrategyVO(fragment.strategyResult);//转化为策略类
						if(fragment.strategy.getName() != null) {
							msg.what=  1;
						}
					}else {
						msg.what=  3; //用户未创建策略
					}
				}else {
					fragment.showToast(resultVo.getA3());//显示请求错误
					msg.what = 2;
				}
			}
		} else {
			msg.what=  0;
		}
		fragment.handler.sendMessage(msg);
	}
}
