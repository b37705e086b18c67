/*
 * Fetches time-share data with a GET request to the given URL and keeps the raw reply in
 * activity.lastTime. On completion the reply is split on ';', the pieces go to parseTimeShare, and
 * message 21 is sent to chartHandler. A progress dialog spans the request and is dismissed
 * afterwards.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.os.Message;
import android.text.TextUtils;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;

import java.util.HashMap;

class SectorListTask extends BackgroundTask {

	final PortfolioDetailActivity activity;
	private final String url;

	SectorListTask(PortfolioDetailActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void onPreExecute() {
		activity.showProgressDialog(activity.context);
	}
	
	@Override
	public void doInBackground() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		activity.lastTime = HttpRequest.getMap(params);			
	}
	
	@Override
	public void onPostExecute() {
		// Java's split drops trailing empty strings, so "a;b;" yields two parts. An empty reply,
		// or one without ';', skips parsing altogether.
		if (!TextUtils.isEmpty(activity.lastTime) && activity.lastTime.contains(";")) {
			String[] retData = activity.lastTime.split(";");
			// If parseTimeShare throws, message 21 is never sent and the chart isn't refreshed,
			// but the dialog below is still dismissed.
			try {
				activity.parseTimeShare(retData);
				Message msg = new Message();
				msg.what = 21;
				activity.chartHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace(); 
			}
		}
		activity.dismissProgressDialog();
	}
}
