/*
 * Sends the code of one MarketPoint to the server as a user-added stock and reports the outcome
 * with a toast. doInBackground posts seccode, token and a fixed orderNum of "1". onPostExecute
 * parses the reply and picks the success or failure toast from CommonUtils.isResultOk.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.text.TextUtils;

import com.pelrevia.stockweather.model.MarketPoint;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;
import java.util.Map;

class AddStockTask extends BackgroundTask {

	final FoundSearchResultsActivity activity;

	private String responseText;
	/**
	 * The row whose code is sent; it is fixed at construction.
	 */
	private final MarketPoint point;

	AddStockTask(FoundSearchResultsActivity activity, MarketPoint point) {
		super();
		this.activity = activity;
		this.point = point;
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void doInBackground() {
		String url = activity.properties.getProperty("host_port") + activity.properties.getProperty("addStockByUser");
		Map<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		params.put("seccode", point.getmCode());
		params.put("token", activity.prefs.getString("JDYTO", ""));
		params.put("orderNum", "1");
		responseText = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute() {
		// A null or empty reply, or one that does not parse, shows no toast.
		if (!TextUtils.isEmpty(responseText)) {
			RequestResultVo result = JsonResponseParser.parseRequestResultVo(responseText);
			if (result != null) {
				if (CommonUtils.isResultOk(result)) {
					activity.showToast("后台接收新增自选股数据成功");
				} else {
					activity.showToast("后台接新增自选股收数据失败");
				}
			}
		}
		// Sits outside the checks, so the progress dialog is dismissed whatever the reply was.
		activity.dismissProgressDialog();
	}

}
