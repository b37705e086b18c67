/*
 * Replaces the fragment's displayed rows with secondaryQuoteStocks when message 4 arrives, then
 * notifies the adapter. An empty source list keeps the current rows, and every other message is
 * ignored.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.os.Handler;
import android.os.Message;

class PortfolioFragmentHandler extends Handler {
    final PortfolioFragment fragment;

    PortfolioFragmentHandler(PortfolioFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4:
                if (fragment.secondaryQuoteStocks.size() > 0) {
                    fragment.displayedStocks.clear();
                    fragment.displayedStocks.addAll(fragment.secondaryQuoteStocks);
                    fragment.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
