/*
 * Requests the quote line for the stock from the detail URL property, appending the code as
 * prefixed by StockUtils.addMarketPrefix. The reply is stored in activity.lastPrice, and on
 * completion its comma-split fields go to applyQuoteData. A progress dialog covers the request and
 * is dismissed whether or not a reply arrived.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.TextUtils;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.StockUtils;

import java.util.HashMap;

class StockDetailTask extends BackgroundTask {

	final PortfolioDetailActivity activity;

	StockDetailTask(PortfolioDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPreExecute() {
		activity.showProgressDialog(activity.context);
	}
	
	@Override
	public void doInBackground() {
		String sinaStockDetail = activity.properties.getProperty("sinaStockDetail");
		String url = sinaStockDetail + StockUtils.addMarketPrefix(activity.stock.getStockCode());
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		activity.lastPrice = HttpRequest.postMap(params);			
	}
	
	@Override
	public void onPostExecute() {
		// Containing a comma does not guarantee two fields: "x," splits into a single element,
		// because split drops trailing empty strings.
		if (!TextUtils.isEmpty(activity.lastPrice) && activity.lastPrice.contains(",")) {
			String[] retData = activity.lastPrice.split(",");
			activity.applyQuoteData(retData);
		}
		activity.dismissProgressDialog();
	}
}
