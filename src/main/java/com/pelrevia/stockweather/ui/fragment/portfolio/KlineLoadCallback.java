/*
 * After a download finishes, parses the cached kline XML for activity.stock and appends the bars
 * to dailyBars, redrawing the chart only when buildKlineSeries returns true. On failure it calls
 * loadDailyKline with dailyUrl.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import com.pelrevia.stockweather.utils.DownloadCallback;
import com.pelrevia.stockweather.utils.HttpFileCache;
import com.pelrevia.stockweather.utils.StockXmlParser;

class KlineLoadCallback implements DownloadCallback{
	final PortfolioDetailActivityV11 activity;

	KlineLoadCallback(PortfolioDetailActivityV11 activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		// 解析实体
		activity.klineList = StockXmlParser.parseStockXml(
				HttpFileCache.CACHE_DIR + "kline_" + activity.stock.getStockCode() + ".xml",
				activity.stock.getComCode());
		// An empty parse leaves dailyBars and the chart untouched.
		if (activity.klineList.size() > 0) {
			activity.dailyBars.addAll(activity.klineList);
			if (activity.buildKlineSeries()) {
				activity.refreshKlineChart();
			}
		}
	}

	@Override
	public void onFailure() {
		activity.loadDailyKline(activity.dailyUrl);
	}
	
}
