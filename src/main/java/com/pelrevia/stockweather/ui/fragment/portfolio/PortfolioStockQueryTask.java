/*
 * Requests quotes for a list of stocks in one call. doInBackground stores the raw reply in the
 * fragment's quoteData field. In mode 0, onPostExecute hands the original list to applyQuotes.
 * When that succeeds and primaryQuoteStocks is non-empty, it copies those stocks into
 * displayedStocks and shows the list.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;

import java.util.HashMap;
import java.util.List;

class PortfolioStockQueryTask extends BackgroundTask {
    final PortfolioFragment fragment;
    private final List stockList;
    private final int mode;

    PortfolioStockQueryTask(PortfolioFragment _fragment, List _stocks, int _mode) {
        fragment = _fragment;
        stockList = _stocks;
        mode = _mode;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        String urlf = fragment.properties.getProperty("marketTitle");
        // The codes are joined with an s_ prefix and commas. Stocks 600000 and 000001 give
        // marketTitle followed by s_600000,s_000001, and an empty list sends marketTitle alone.
        for (int i = 0; i < stockList.size(); i++) {
            if (i == 0) {
                urlf = urlf + "s_" + ((StockSelf) stockList.get(i)).getSeccode();
            } else {
                urlf = urlf + ",s_" + ((StockSelf) stockList.get(i)).getSeccode();
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("url", urlf);
        fragment.quoteData = HttpRequest.postMap(params);
    }

    @Override
    public void onPostExecute() {
        // For any mode other than 0, short-circuiting skips applyQuotes, so only quoteData
        // changes.
        if (mode == 0 && fragment.applyQuotes(stockList, 0) && fragment.primaryQuoteStocks.size() > 0) {
            fragment.displayedStocks.clear();
            fragment.displayedStocks.addAll(fragment.primaryQuoteStocks);
            fragment.showStockList();
        }
    }
}
