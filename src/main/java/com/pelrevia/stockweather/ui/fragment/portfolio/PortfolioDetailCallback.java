/*
 * Download callback for a stock on the detail screen. On success it clears the stock's added flag
 * and writes the stock back through the activity's stockDb. On failure it changes neither the
 * object nor the database.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.utils.DownloadCallback;

class PortfolioDetailCallback implements DownloadCallback {
    final PortfolioDetailActivity activity;
    private final StockSelf stock;

    PortfolioDetailCallback(PortfolioDetailActivity activity, StockSelf stock) {
        this.activity = activity;
        this.stock = stock;
    }

    @Override
    public void onSuccess() {
        stock.setHasAdd(false);
        activity.stockDb.update(stock);
    }

    @Override
    public void onFailure() { }
}
