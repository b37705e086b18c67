/*
 * Reacts to a stock-removal request: on success it clears the stock's added flag, saves it through
 * activity.stockStore and sends message 7; on failure it only sends 8.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.utils.DownloadCallback;

class DeleteStockCallback implements DownloadCallback{
	final PortfolioDetailActivityV11 activity;
	private final StockSelf stock;
	
	DeleteStockCallback(PortfolioDetailActivityV11 activity, StockSelf stock) {
		this.activity = activity;
		this.stock = stock;
	}
	
	@Override
	public void onSuccess() {
		stock.setHasAdd(false);
		activity.stockStore.update(stock);
		activity.messageHandler.sendEmptyMessage(7);
	}

	@Override
	public void onFailure() {
		activity.messageHandler.sendEmptyMessage(8);
	}

}
