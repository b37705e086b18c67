/*
 * Posts one stock code to the add-stock endpoint in the background and reports the outcome to the
 * detail activity's message handler. The reply is passed between the two phases through
 * activity.addStockReply, and onPostExecute sends 5 when CommonUtils.isResultOk accepts the parsed
 * result and 6 when it does not.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.TextUtils;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

class AddStockTask extends BackgroundTask{
	final PortfolioDetailActivityV11 activity;
    private final StockSelf stock;
    
    AddStockTask(PortfolioDetailActivityV11 activity, StockSelf stock) {
    	this.activity = activity;
    	this.stock = stock;
    }

	@Override
	public void onPreExecute() {
	}

	@Override
	public void doInBackground() {
		String url = activity.properties.getProperty("host_port")
				+ activity.properties.getProperty("addStockByUser");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		params.put("seccode", stock.getStockCode());
		// A missing token preference sends an empty token instead of stopping the request.
		params.put("token", activity.prefs.getString("JDYTO", ""));
		params.put("orderNum", "1");
		activity.addStockReply = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute() {
		// An empty reply, or one the parser cannot turn into a result, sends no message at all.
		if (!TextUtils.isEmpty(activity.addStockReply)) {
			RequestResultVo requestResult = null;
			requestResult = JsonResponseParser.parseRequestResultVo(activity.addStockReply);
			if (requestResult != null) {
				// 判断添加是否成功
				if (CommonUtils.isResultOk(requestResult)) {
					activity.messageHandler.sendEmptyMessage(5);
				} else {
					activity.messageHandler.sendEmptyMessage(6);
				}
			}
		}
	}

}
