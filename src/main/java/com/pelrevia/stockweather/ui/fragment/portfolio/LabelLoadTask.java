package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.TextUtils;
import android.view.View;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpFileCache;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

/**
 * Loads the label list for the activity's stock through the file cache. The raw text is kept in
 * activity.labelReply so onPostExecute reads what doInBackground stored.
 */
class LabelLoadTask extends BackgroundTask {

	private final int requestMode;
	final PortfolioDetailActivityV11 activity;
	private final String url;
	LabelLoadTask(final PortfolioDetailActivityV11 activity, final String url, final int requestMode) {
		this.activity = activity;
		this.url = url;
		this.requestMode = requestMode;
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void doInBackground() {

		HashMap<String, String> postMap = new HashMap<String, String>();
		postMap.put("seccode", this.activity.stock.getStockCode());
		// Cache lifetime is 1000*60*300 = 18,000,000 ms, i.e. 300 minutes. There is one cache file
		// per stock code.
		if (HttpFileCache.postWithCache(this.url, postMap, "lable_" + this.activity.stock.getStockCode() + ".json", 1000 * 60 * 300, requestMode)) {
			this.activity.labelReply = HttpFileCache.readCache("lable_" + this.activity.stock.getStockCode() + ".json");
		}
	}

	@Override
	public void onPostExecute() {
		// labelReply is only assigned when the post succeeds, so otherwise the text already held
		// by the activity is parsed again.
		if (!TextUtils.isEmpty(this.activity.labelReply)) {
			RequestResultVo requestResultVo = JsonResponseParser.parseRequestResultVo(this.activity.labelReply);
			if (requestResultVo != null) {
				if (CommonUtils.isResultOk(requestResultVo)) {
					this.activity.labels.clear();
					this.activity.labels = JsonResponseParser.parseLableList(requestResultVo.getA3());
					// Message 23 is sent only after labels has been replaced by the parsed list.
					this.activity.messageHandler.sendEmptyMessage(23);
				} else {
					this.activity.labelFlow.setVisibility(View.GONE);
					this.activity.showCustomToast(this.activity.context, R.drawable.tips_warning, requestResultVo.getA3());
				}
			}
		}
	}

}
