/*
 * Adds one stock to the strategy on the server, then reloads the fragment's stock data.
 * doInBackground posts the stock code, a token and orderNum 1 to host_port plus the addStockByUser
 * path, and stores the raw reply in fragment.addStockResult. onPostExecute reads only that field,
 * so it depends on doInBackground having run first. A reply counts as added only if it is
 * non-empty, parses, and passes isResultOk.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.text.TextUtils;
import android.widget.Toast;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.HashMap;

/**
 * 策略应用添加股票任务
 */
class AddStockToStrategyTask extends BackgroundTask {
	private final StrategyFragmentV11 fragment;
	private final StockSelf stock;

	AddStockToStrategyTask(StrategyFragmentV11 fragment, StockSelf stock) {
		super();
		this.fragment = fragment;
		this.stock = stock;
	}

	@Override
	public void onPreExecute() {
	
	}

	@Override
	public void doInBackground() {
		/******参数列表*****
		token  		请求票据
		seccode		证券代码
		*********************/
		String urlAddress = fragment.properties.getProperty("host_port")
				+ fragment.properties.getProperty("addStockByUser");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", urlAddress);
		params.put("seccode", stock.getStockCode());
		// Without a stored "JDYTO" preference, the token falls back to an MD5 hash of a fixed
		// string.
		params.put("token", fragment.appPrefs.getString("JDYTO", 
				Md5Util.md5("10000000000")));
		params.put("orderNum", "1");

		fragment.addStockResult = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute() {
		boolean added = false;
		if (!TextUtils.isEmpty(fragment.addStockResult)) {
			RequestResultVo resultVo = JsonResponseParser.parseRequestResultVo(fragment.addStockResult);
			if (resultVo != null) {
				added = CommonUtils.isResultOk(resultVo);
			}
		}
		// The activity check skips the toast once the fragment has no activity, because Toast
		// needs a context.
		if (!added && fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), "添加股票失败", Toast.LENGTH_SHORT).show();
		}
		// Runs on every outcome: an empty response, an unparseable result, or a result that is not
		// ok. A toast is shown for each of them.
		fragment.loadStockData();
	}
}
