/*
 * Applies detail-screen UI changes for results posted by background tasks, keyed on msg.what.
 * Codes 333 and 0 switch the add button and addedFlag between the not-added and added states. Code
 * 1 toasts the add failure, and code 22 fills the price, range and rate texts from a split quote
 * array. Codes not listed are ignored.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.os.Handler;
import android.os.Message;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.utils.CommonUtils;

class PortfolioDetailHandler extends Handler {
    final PortfolioDetailActivity activity;

    PortfolioDetailHandler(PortfolioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 333: {
                StockSelf stock = (StockSelf) msg.obj;
                // 333 marks the stock as not added, restores the unselected background and sets
                // addedFlag to 0; case 0 below is its mirror and sets addedFlag to 1.
                activity.stock.setHasAdd(false);
                activity.addImage.setBackgroundResource(R.drawable.type_select_btn_nor);
                activity.addedFlag = 0;
            }
            break;
            case 0: {
                activity.stock.setHasAdd(true);
                activity.addImage.setBackgroundResource(R.drawable.list_more);
                activity.addedFlag = 1;
                activity.showToast("添加自选股成功");
            }
            break;
            case 1: {
                activity.showToast("添加自选股失败");
            }
            break;
            case 22: {
                try {
                    // Fields 1 to 3 are read in order. A three-element array sets the price and
                    // range, then throws on index 3, which the catch absorbs, leaving the old rate
                    // text.
                    String[] retData = (String[]) msg.obj;
                    activity.priceText.setText(retData[1]);
                    activity.rangeText.setText(retData[2]);
                    activity.rateText.setText(CommonUtils.formatPercentFromHundred(retData[3]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }
}
