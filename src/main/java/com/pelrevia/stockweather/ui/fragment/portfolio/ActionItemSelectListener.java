/*
 * Handles the two entries of the detail screen's title popup. Position 0 opens strategy management
 * for the current stock when strategyResults has entries, and otherwise shows a warning toast.
 * Position 1 asks the activity to show its delete dialog for the same stock. The listener reads
 * fields of PortfolioDetailActivityV11 and calls its methods directly, so it needs a non-null
 * activity.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.Intent;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.ActionItemV;
import com.pelrevia.stockweather.ui.fragment.strategy.StrategyManageActivity;
import com.pelrevia.stockweather.view.TitlePopupWindow;

class ActionItemSelectListener implements TitlePopupWindow.OnActionItemClickListener {
    final PortfolioDetailActivityV11 detailActivity;

    ActionItemSelectListener(PortfolioDetailActivityV11 activity) {
        detailActivity = activity;
    }

    @Override
    public void onItemClick(ActionItemV item, int position) {
        // Any position other than 0 or 1 falls through and does nothing.
        switch (position) {
            case 0:
                if (detailActivity.strategyResults.size() > 0) {
                    Intent intent = new Intent(detailActivity, StrategyManageActivity.class);
                    intent.putExtra("SECCODE", detailActivity.stock.getStockCode());
                    intent.putExtra("LIST", detailActivity.strategyResults);
                    // The result comes back to the activity's onActivityResult with request code
                    // 112, along with the stock code and the whole strategyResults list.
                    detailActivity.startActivityForResult(intent, 112);
                } else {
                    detailActivity.showCustomToast(detailActivity.context, R.drawable.tips_warning, "\u6682\u65e0\u8d2d\u4e70\u7684\u7b56\u7565\u6570\u636e");
                }
                break;
            case 1:
                detailActivity.showDeleteDialog(detailActivity.stock);
                break;
        }
    }
}
