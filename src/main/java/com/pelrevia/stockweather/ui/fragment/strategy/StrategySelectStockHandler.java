/*
 * On message 1, reloads stockValues from the app's stock history and tells stockAdapter to redraw.
 * Every message then also reaches Handler's default handleMessage.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.os.Handler;
import android.os.Message;

class StrategySelectStockHandler extends Handler {
    final StrategySelectStockActivity activity;

    StrategySelectStockHandler(StrategySelectStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.stockValues = activity.app.getStockHistory();
                activity.stockAdapter.notifyDataSetChanged();
                break;
        }
        super.handleMessage(msg);
    }
}
