/*
 * Runs the quote fetch through HttpFileCache for activity.stock; onPostExecute parses only a
 * non-empty reply that contains a comma, and otherwise shows a network toast.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.TextUtils;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpFileCache;

/**
 * Loads the quote text. Type 0 stores the fields in timeLines and any other type in refreshedTimeLines.
 * Both go to parseQuote.
 */
class DapanLoadTask extends BackgroundTask {
    final PortfolioDetailActivityV11 activity;
    
    private final int type;

	DapanLoadTask(PortfolioDetailActivityV11 activity, int type) {
    	this.activity = activity;
    	this.type = type;
    }
	
	@Override
	public void onPreExecute() {
	}

	@Override
	public void doInBackground() {
		String tempUrl = activity.properties.getProperty("sinaStockDetail");
		// The URL ends with seccode while the cache file is named from the stock code; the
		// argument 1000*5*60 evaluates to 300000, and type is passed to the cache as well.
		if (HttpFileCache.postWithCache(tempUrl + activity.stock.getSeccode(), null,
				"dapan_" + activity.stock.getStockCode() + ".json", 1000 * 5 * 60, type)) {
			// indexReply is written only when postWithCache returns true; otherwise it keeps its
			// earlier value.
			activity.indexReply = HttpFileCache.readCache("dapan_" + activity.stock.getStockCode() + ".json");
		}
	}

	@Override
	public void onPostExecute() {
		if (!TextUtils.isEmpty(activity.indexReply) && activity.indexReply.contains(",")) {
			if (type == 0) {
				activity.timeLines = activity.indexReply.split(",");
				activity.parseQuote(activity.timeLines);
			} else {
				activity.refreshedTimeLines = activity.indexReply.split(",");
				activity.parseQuote(activity.refreshedTimeLines);
			}
		} else {
			activity.showToast("网络连接不给力，请稍后再试");
		}
	}

}
