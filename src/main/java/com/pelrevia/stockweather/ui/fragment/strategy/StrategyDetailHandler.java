/*
 * Applies results to StrategyDetailActivity on the main thread, chosen by msg.what. Values 0 to 3
 * select the tab with the same index, 4 writes a split quote line into the price and rate texts,
 * and 5 draws rangeData and shows description.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.os.Handler;
import android.os.Message;

import com.pelrevia.stockweather.utils.CommonUtils;

import java.util.List;

class StrategyDetailHandler extends Handler {
    final StrategyDetailActivity activity;

    StrategyDetailHandler(StrategyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                this.activity.selectTab(0);
                break;
            case 1:
                this.activity.selectTab(1);
                break;
            case 2:
                this.activity.selectTab(2);
                break;
            case 3:
                this.activity.selectTab(3);
                break;
            case 4:
                try {
                    // msg.obj must be the String array sent by the chart task. Index 1 is the
                    // price, and indexes 2 and 3 are formatted as percentages. A shorter array
                    // throws, and the exception is caught and logged; texts already set stay set
                    // and the rest keep their old values.
                    String[] info = (String[]) msg.obj;
                    this.activity.priceText.setText(info[1]);
                    this.activity.rate1Text.setText(CommonUtils.formatPercentText(info[2]));
                    this.activity.rate2Text.setText(CommonUtils.formatPercentText(info[3]));
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 5:
                if (this.activity.rangeData.size() > 0) {
                    // Only the entry under key 1 of rangeData is charted.
                    this.activity.chart.setData((List) this.activity.rangeData.get(1), 0, "", this.activity.context);
                }
                if (this.activity.description != null) {
                    this.activity.infoText.setText(this.activity.description);
                    break;
                }
                break;
        }
    }
}
