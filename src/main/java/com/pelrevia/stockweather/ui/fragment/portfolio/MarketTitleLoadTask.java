/*
 * Fetches quote titles for a list of StockSelf entries and merges them into one of
 * PortfolioFragmentV11's stock lists. mode and index pick the target. Mode 0 with index 0 fills
 * primaryMarketStocks and posts message 1. Mode 0 with any other index fills secondaryMarketStocks
 * and shows it at once. Any other mode replaces primaryMarketStocks and displays it. The raw reply
 * passes through fragment.marketTitleResult.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.TextUtils;

import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;
import java.util.List;

/**
 * 后台线程加载市场Title信息
 * 
 */
class MarketTitleLoadTask extends BackgroundTask {

    MarketTitleLoadTask(PortfolioFragmentV11 fragment, List stocks, int marketType, int marketIndex) {
        this.fragment = fragment;
        this.stocks = stocks;
        mode = marketType;
        index = marketIndex;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        String url = fragment.properties.getProperty("marketTitle");
        // Seccodes are joined with commas and appended to the marketTitle URL; for example, codes
        // A, B, C add "A,B,C". An empty list leaves the URL as the bare property.
        for (int i = 0; i < stocks.size(); i++) {
            if (i == 0) {
                url = url + ((StockSelf) stocks.get(i)).getSeccode();
            }
            else {
                url = url + "," + ((StockSelf) stocks.get(i)).getSeccode();
            }
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("url", url);
        fragment.marketTitleResult = HttpRequest.postMap(param);
    }

    @Override
    public void onPostExecute() {
        // The reply is split on ';' into title strings, and a reply containing no ';' is ignored.
        if ((!TextUtils.isEmpty(fragment.marketTitleResult)) && (fragment.marketTitleResult.contains(";"))) {
            String[] titles = fragment.marketTitleResult.split(";");
            if (mode == 0) {
                if (index == 0) {
                    fragment.primaryMarketStocks = JsonResponseParser.applyQuotesToStockSelfs(stocks, titles);
                    if (fragment.primaryMarketStocks.size() > 0)
                        fragment.mainHandler.sendEmptyMessage(1);
                }
                else {
                    fragment.secondaryMarketStocks = JsonResponseParser.applyQuotesToStockSelfs(stocks, titles);
                    if (fragment.secondaryMarketStocks.size() > 0) {
                        fragment.displayedStocks.clear();
                        fragment.displayedStocks.addAll(fragment.secondaryMarketStocks);
                        fragment.stockAdapter.notifyDataSetChanged();
                        // The list height is recomputed after the data change so the list view
                        // fits the new rows.
                        CommonUtils.setListViewHeightBySelection(fragment.stockListView, fragment.stockAdapter, fragment.selectionMap);
                    }
                }
            }
            else {
                // The old list object is emptied before the new one replaces it.
                fragment.primaryMarketStocks.clear();
                fragment.primaryMarketStocks = JsonResponseParser.applyQuotesToStockSelfs(stocks, titles);
                if (fragment.primaryMarketStocks.size() > 0) {
                    fragment.displayedStocks.clear();
                    fragment.displayedStocks.addAll(fragment.primaryMarketStocks);
                    fragment.updateListVisibility();
                }
            }
        }
    }

    final PortfolioFragmentV11 fragment;
    private final List stocks;
    private final int mode;
    private final int index;
}
