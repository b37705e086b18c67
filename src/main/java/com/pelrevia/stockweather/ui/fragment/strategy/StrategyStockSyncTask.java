/*
 * Fetches quotes for eight stock groups in one request and stores the parsed results in the
 * fragment's stockListS to stockListZ. doInBackground appends every group's codes to the
 * marketTitle URL and stores the reply in fragment.quoteResult. onPostExecute splits the reply at
 * ';', parses the groups in order 1 to 8, then posts message 6.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.text.TextUtils;

import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 策略股票行情同步任务
 */
class StrategyStockSyncTask extends BackgroundTask {
	private final StrategyFragmentV11 fragment;
	/**
	 * Must hold a List of StockSelf under each Integer key 1 to 8. A missing key causes a
	 * NullPointerException in doInBackground.
	 */
	private final Map stockMap;

	StrategyStockSyncTask(StrategyFragmentV11 fragment, Map stockMap) {
		super();
		this.fragment = fragment;
		this.stockMap = stockMap;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void doInBackground() {
		String urlAddress = fragment.properties.getProperty("marketTitle");
		List group1 = (List) stockMap.get(1);
		List group2 = (List) stockMap.get(2);
		List group3 = (List) stockMap.get(3);
		List group4 = (List) stockMap.get(4);
		List group5 = (List) stockMap.get(5);
		List group6 = (List) stockMap.get(6);
		List group7 = (List) stockMap.get(7);
		List group8 = (List) stockMap.get(8);
		// Only group 1's first code has no leading comma, and groups 2 to 8 always prepend one.
		// With group 1 [A, B], group 2 [C] and the rest empty, the URL ends prefix + "A,B,C"; with
		// group 1 empty it ends prefix + ",C".
		for (int i = 0; i < group1.size(); i++) {
			if (i == 0) {
				urlAddress += ((StockSelf) group1.get(i)).getSeccode();
			} else {
				urlAddress += "," + ((StockSelf) group1.get(i)).getSeccode();
			}
		}
		for (int i = 0; i < group2.size(); i++) {
			urlAddress += "," + ((StockSelf) group2.get(i)).getSeccode();
		}
		for (int i = 0; i < group3.size(); i++) {
			urlAddress += "," + ((StockSelf) group3.get(i)).getSeccode();
		}
		for (int i = 0; i < group4.size(); i++) {
			urlAddress += "," + ((StockSelf) group4.get(i)).getSeccode();
		}
		for (int i = 0; i < group5.size(); i++) {
			urlAddress += "," + ((StockSelf) group5.get(i)).getSeccode();
		}
		for (int i = 0; i < group6.size(); i++) {
			urlAddress += "," + ((StockSelf) group6.get(i)).getSeccode();
		}
		for (int i = 0; i < group7.size(); i++) {
			urlAddress += "," + ((StockSelf) group7.get(i)).getSeccode();
		}
		for (int i = 0; i < group8.size(); i++) {
			urlAddress += "," + ((StockSelf) group8.get(i)).getSeccode();
		}
		// Only the url goes in the params; no token is sent with this request.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", urlAddress);
		fragment.quoteResult = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute() {
		if (!TextUtils.isEmpty(fragment.quoteResult)) {
			try {
				// A reply without ';' is ignored, and the lists keep their previous contents.
				if (fragment.quoteResult.contains(";")) {
					String[] stockData = fragment.quoteResult.split(";");
					List group1 = (List) stockMap.get(1);
					List group2 = (List) stockMap.get(2);
					List group3 = (List) stockMap.get(3);
					List group4 = (List) stockMap.get(4);
					List group5 = (List) stockMap.get(5);
					List group6 = (List) stockMap.get(6);
					List group7 = (List) stockMap.get(7);
					List group8 = (List) stockMap.get(8);
					
					// clearStockLists runs first. If a later parse throws, message 6 is not sent,
					// but lists already reassigned keep their new values.
					fragment.clearStockLists();
					fragment.counter = 0;// 八组依次接着读同一组行情行
					// counter is passed by value, so each call reads fragment.counter as it stands
					// when that call is made. The groups are parsed in the same order 1 to 8 in
					// which their codes were appended to the URL.
					fragment.stockListS = fragment.parseStockData(group1, fragment.stockListS, stockData, fragment.counter);
					fragment.stockListT = fragment.parseStockData(group2, fragment.stockListT, stockData, fragment.counter);
					fragment.stockListU = fragment.parseStockData(group3, fragment.stockListU, stockData, fragment.counter);
					fragment.stockListV = fragment.parseStockData(group4, fragment.stockListV, stockData, fragment.counter);
					fragment.stockListW = fragment.parseStockData(group5, fragment.stockListW, stockData, fragment.counter);
					fragment.stockListX = fragment.parseStockData(group6, fragment.stockListX, stockData, fragment.counter);
					fragment.stockListY = fragment.parseStockData(group7, fragment.stockListY, stockData, fragment.counter);
					fragment.stockListZ = fragment.parseStockData(group8, fragment.stockListZ, stockData, fragment.counter);
					fragment.handler.sendEmptyMessage(6);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
