/*
 * Opens a BuyDialog for the strategy row whose Integer index arrives in msg.obj. It stores the
 * index in pageIndex, looks the row up in rankResults, and hands the dialog the activity's
 * properties, preferences, periodType, dialogHandler and a StrategyDialogCallback bound to that
 * strategy. The index must lie within rankResults, or get throws.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.os.Handler;
import android.os.Message;

import com.pelrevia.stockweather.model.StrategyResultVO;
import com.pelrevia.stockweather.view.buy.BuyDialog;

class StrategyDialogHandler extends Handler {
    final PortfolioDetailActivity activity;

    StrategyDialogHandler(PortfolioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // pageIndex is set before the callback is created because the callback later writes its
        // result back at that index.
        activity.pageIndex = (Integer) msg.obj;
        final StrategyResultVO strategy = activity.rankResults.get(activity.pageIndex);
        activity.buyDialog = new BuyDialog(activity.context, 1000, strategy, activity.properties,
                activity.prefs, activity.periodType, activity.dialogHandler, new StrategyDialogCallback(this, strategy));
        activity.buyDialog.show();
    }
}
