/*
 * GETs the given URL and keeps the reply in activity.tradeTime. The comma-split fields are posted
 * as msg.obj with code 22 to dialogHandler. Code 22 is the case in PortfolioDetailHandler that
 * reads fields 1 to 3 into the price, range and rate texts. An empty reply, or one without a
 * comma, posts nothing, and no progress dialog is shown.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.os.Message;
import android.text.TextUtils;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;

import java.util.HashMap;

class StockInfoTask extends BackgroundTask {

	final PortfolioDetailActivity activity;
	private final String url;

	StockInfoTask(PortfolioDetailActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void onPreExecute() { }
	
	@Override
	public void doInBackground() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		activity.tradeTime = HttpRequest.getMap(params);			
	}
	
	@Override
	public void onPostExecute() {
		if (!TextUtils.isEmpty(activity.tradeTime) && activity.tradeTime.contains(",")) {
			String[] retData = activity.tradeTime.split(",");
			try {
				Message msg = new Message();
				msg.obj = retData;
				msg.what = 22;
				activity.dialogHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace(); 
			}
		}
	}
}
