/*
 * Submits a purchase for the BuyTrendActivity's stock, using the activity's cost and days, then
 * shows a toast for the server's answer. doInBackground posts url, token, seccode, credit and days
 * and keeps the reply in activity.note. onPostExecute parses that reply. No progress dialog is
 * shown, since onPreExecute is empty.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.TextUtils;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.HashMap;

class BuyTrendTask extends BackgroundTask {

	final BuyTrendActivity activity;
	private final String url;

	BuyTrendTask(BuyTrendActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void onPreExecute() { }
	
	@Override
	public void doInBackground() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		params.put("token", activity.prefs.getString("JDYTO", Md5Util.md5("10000000000")));
		params.put("seccode", activity.stock.getStockCode());
		params.put("credit", String.valueOf(activity.cost));
		params.put("days", activity.days);
		activity.note = HttpRequest.postMap(params);			
	}
	
	@Override
	public void onPostExecute() {
		try {
			if (!TextUtils.isEmpty(activity.note)) {
				RequestResultVo ret = JsonResponseParser.parseRequestResultVo(activity.note);
				if (ret != null) {
					// The not-logged-in check runs before the OK check, so such a reply never
					// reaches the success branch; it also sets no result code.
					if (CommonUtils.isNotLoggedIn(ret)) {
						activity.showCustomToast(activity.context, R.drawable.tips_warning, "请先登录");
					} else if (CommonUtils.isResultOk(ret)) {
						activity.showCustomToast(activity.context, R.drawable.tips_smile, "购买成功");
						// Both the OK branch and the failure branch set result 188 for the caller.
						// Only success also sends message 1 to handler12.
						activity.setResult(188);
						activity.handler12.sendEmptyMessage(1);
					} else {
						activity.setResult(188);
						activity.showCustomToast(activity.context, R.drawable.tips_error,"购买失败");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
