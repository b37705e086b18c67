/*
 * Routes the V11 portfolio fragment's loading messages. Messages 0, 1, 2 and 4 each make one of
 * the fragment's stock lists the new displayedStocks. Message 3 refreshes market points for the
 * Integer in obj, and message 5 shows a fixed toast. Message 0 calls finishLoading only when
 * userStocks is empty, while message 1 calls it in every case.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.os.Handler;
import android.os.Message;

/**
 * Each list message copies its source into displayedStocks and resets selectionMap to false for
 * every index, so both stay the same size.
 */
class PortfolioFragmentV11MainHandler extends Handler {
    final PortfolioFragmentV11 fragment;

    PortfolioFragmentV11MainHandler(PortfolioFragmentV11 _fragment) {
        fragment = _fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                if (fragment.userStocks.size() > 0) {
                    fragment.displayedStocks.clear();
                    fragment.displayedStocks.addAll(fragment.userStocks);
                    // showStockList runs before selectionMap is rebuilt, so anything it reads from
                    // selectionMap still sees the old entries.
                    fragment.showStockList();
                    fragment.selectionMap.clear();
                    for (int i = 0; i < fragment.displayedStocks.size(); i++) {
                        // For 3 stocks the map becomes {0:false, 1:false, 2:false}, with one key
                        // per row index.
                        fragment.selectionMap.put(i, false);
                    }
                    // loadMarketTitles receives userStocks itself, which at this point holds the
                    // same entries as displayedStocks.
                    fragment.loadMarketTitles(fragment.userStocks, 0, 0);
                    return;
                }
                // An empty userStocks skips the list update and only ends loading.
                fragment.finishLoading();
                return;
            case 3:
                // obj must be an Integer here. It is unboxed and passed on as the row value.
                fragment.refreshMarketPoints(((Integer) msg.obj).intValue());
                return;
            case 4:
                if (fragment.searchResults.size() > 0) {
                    fragment.displayedStocks.clear();
                    fragment.displayedStocks.addAll(fragment.searchResults);
                    // Unlike the other cases, this one refreshes stockAdapter and leaves
                    // the list height and selectionMap unchanged.
                    fragment.stockAdapter.notifyDataSetChanged();
                    return;
                }
                // An empty searchResults keeps the previous rows.
                return;
            case 1:
                if (fragment.primaryMarketStocks.size() > 0) {
                    fragment.displayedStocks.clear();
                    fragment.displayedStocks.addAll(fragment.primaryMarketStocks);
                    fragment.showStockList();
                    // Only this case calls updateListVisibility, between showing the list and
                    // rebuilding selectionMap.
                    fragment.updateListVisibility();
                    fragment.selectionMap.clear();
                    for (int i = 0; i < fragment.displayedStocks.size(); i++) {
                        fragment.selectionMap.put(i, false);
                    }
                    fragment.loadStrategy(fragment.primaryMarketStocks);
                }
                // finishLoading runs after loadStrategy is started, and it runs even when
                // primaryMarketStocks was empty.
                fragment.finishLoading();
                return;
            case 2:
                // cachedStocks starts no follow-up load and does not call finishLoading.
                if (fragment.cachedStocks.size() > 0) {
                    fragment.displayedStocks.clear();
                    fragment.displayedStocks.addAll(fragment.cachedStocks);
                    fragment.showStockList();
                    fragment.selectionMap.clear();
                    for (int i = 0; i < fragment.displayedStocks.size(); i++) {
                        fragment.selectionMap.put(i, false);
                    }
                }
                return;
            case 5:
                fragment.showToast("\u7f51\u7edc\u8fde\u63a5\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                return;
            default:
                return;
        }
    }
}
