package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.TextUtils;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpFileCache;

/**
 * Loads the quote text. Type 0 stores the fields in timeLines and any other type in spareLines2.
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
		if (HttpFileCache.postWithCache(tempUrl + activity.stock.getSeccode(), null,
				"dapan_" + activity.stock.getStockCode() + ".json", 1000 * 5 * 60, type)) {
			// Left unchanged when postWithCache returns false, so onPostExecute sees the earlier
			// text.
			activity.spareText7 = HttpFileCache.readCache("dapan_" + activity.stock.getStockCode() + ".json");
		}
	}

	@Override
	public void onPostExecute() {
		// A reply with no comma counts as a failure and shows the toast.
		if (!TextUtils.isEmpty(activity.spareText7) && activity.spareText7.contains(",")) {
			if (type == 0) {
				activity.timeLines = activity.spareText7.split(",");
				activity.parseQuote(activity.timeLines);
			} else {
				activity.spareLines2 = activity.spareText7.split(",");
				activity.parseQuote(activity.spareLines2);
			}
		} else {
			activity.showToast("网络连接不给力，请稍后再试");
		}
	}

}
