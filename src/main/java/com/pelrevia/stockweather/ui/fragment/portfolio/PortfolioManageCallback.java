/*
 * Download callback for a stock on the manage screen. Success clears the stock's added flag, saves
 * it through stockDao and marks the activity as edited. Failure removes the stock through
 * removeStock.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.utils.DownloadCallback;

class PortfolioManageCallback implements DownloadCallback {
	final PorftfolioManageActivity activity;
	private final StockSelf stock;

	PortfolioManageCallback(PorftfolioManageActivity activity, StockSelf stock) {
		this.activity = activity;
		this.stock = stock;
	}
	
	@Override
	public void onSuccess() {
		stock.setHasAdd(false);
		activity.stockDao.update(stock);
		activity.edited = true;
	}

	@Override
	public void onFailure() {
		activity.removeStock(stock);
	}
}
