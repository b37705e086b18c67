/*
 * Handles add and remove requests for list rows. Code 0 adds the stock at the position in msg.obj
 * when activity.flag is 0, and otherwise shows a log-in-first warning. Code 1 removes the stock at
 * the given position.
 */
package com.pelrevia.stockweather.ui;

import android.os.Handler;
import android.os.Message;

import com.pelrevia.stockweather.R;

class SearchMessageHandler extends Handler {

    final SearchActivity activity;

    SearchMessageHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // msg.obj must be an Integer. Any other type fails the cast, and a null fails when
                // unboxed.
                int postion0 = (Integer) msg.obj;
                if (activity.flag == 0) {
                    activity.addStockAt(postion0);
                } else {
                    activity.showCustomToast(activity.context, R.drawable.tips_warning, "请先登录");
                }
                break;
            case 1:
                int postion3 = (Integer) msg.obj;
                activity.removeStockAt(postion3);
                break;
        }
    }
}
