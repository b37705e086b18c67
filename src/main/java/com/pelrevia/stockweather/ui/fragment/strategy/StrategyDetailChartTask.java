/*
 * Fetches a comma-separated quote line for StrategyDetailActivity with a GET request. When the
 * line contains a comma, the task sends the split fields to rangeHandler as message 4, and fields
 * 1 to 3 fill the price text and the two rate texts.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.text.TextUtils;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;

import java.util.HashMap;

class StrategyDetailChartTask extends BackgroundTask {
    private final String url;
    final StrategyDetailActivity activity;

    StrategyDetailChartTask(StrategyDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("url", this.url);
        this.activity.chartResponse = HttpRequest.getMap(param);
    }

    @Override
    public void onPostExecute() {
        // A reply without a comma is dropped without any message, so the quote texts keep their
        // old values.
        if (!TextUtils.isEmpty(this.activity.chartResponse) && this.activity.chartResponse.contains(",")) {
            String[] info = this.activity.chartResponse.split(",");
            try {
                this.activity.rangeHandler.sendMessage(this.activity.rangeHandler.obtainMessage(4, info));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
