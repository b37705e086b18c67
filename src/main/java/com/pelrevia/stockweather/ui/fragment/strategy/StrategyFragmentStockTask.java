/*
 * Builds one quote request from the marketPar property and the given stocks. The reply is copied
 * into fragment.dataString just before getStocksFromResponse is called with this task's stock
 * list.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;

import java.util.HashMap;
import java.util.List;

/**
 * Fetches quotes for a list of StockSelf. Mode 1 appends the result to stockGroupsSecondary. Any other
 * mode replaces selfStocks and sends what 5.
 */
class StrategyFragmentStockTask extends BackgroundTask {
    private final int mode;
    private final List stocks;
    final StrategyFragment fragment;
    /** This task's own reply: several tasks run at once. */
    private String reply;

    StrategyFragmentStockTask(StrategyFragment fragment, List stocks, int mode) {
        this.fragment = fragment;
        this.stocks = stocks;
        this.mode = mode;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        String url = this.fragment.properties.getProperty("marketPar");
        for (int i = 0; i < this.stocks.size(); i++) {
            // Each stock adds ",s_" and its seccode to the URL. For codes A and B the URL becomes
            // marketPar followed by ",s_A,s_B". An empty list sends marketPar unchanged.
            url = new StringBuilder(String.valueOf(url)).append(",s_").append(((StockSelf) this.stocks.get(i)).getSeccode()).toString();
        }
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("url", url);
        this.reply = HttpRequest.postMap(param);
    }

    @Override
    public void onPostExecute() {
        // All running stock tasks share dataString, so it is set right before it is parsed, inside
        // this one main-thread callback.
        this.fragment.dataString = this.reply;
        if (this.mode == 1) {
            this.fragment.stockGroupsSecondary.add(this.fragment.getStocksFromResponse(this.stocks));
            return;
        }
        this.fragment.selfStocks.clear();
        this.fragment.selfStocks.addAll(this.fragment.getStocksFromResponse(this.stocks));
        this.fragment.handler.sendEmptyMessage(5);
    }
}
