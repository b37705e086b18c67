/*
 * Fetches one page of announcements for PortfolioNewsActivity's stock. For the first page, it also
 * asks the activity to load finance reports. The raw reply sits in stockCodeText, the envelope in
 * requestResult and the A3 array in newsArray, which is set before parseNews is called.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 后台线程获取公告信息及行业财报
 * 
 */
class PortfolioNewsLoadTask extends BackgroundTask {

    PortfolioNewsLoadTask(PortfolioNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        String stockca = String.valueOf(activity.properties.getProperty("host_port"))
                + activity.properties.getProperty("portfpolionews");

        HashMap<String, String> param = new HashMap<>();
        param.put("url", stockca);
        // For example, pageIndex 20 with pageSize 10 sends start=20 and count=10.
        param.put("start", String.valueOf(activity.pageIndex));
        param.put("count", String.valueOf(activity.pageSize));
        param.put("seccode", activity.stock.getStockCode());

        activity.stockCodeText = HttpRequest.postMap(param);
    }

    @Override
    public void onPostExecute() {
        if (activity.stockCodeText == null) {
            activity.showToast("连接错误请稍后再试");
        }
        else {
            activity.requestResult = JsonResponseParser.parseRequestResultVo(activity.stockCodeText);
            // Unless A0 and A2 are both "0", the task returns with no toast.
            if ((activity.requestResult == null) || (!activity.requestResult.getA0().equals("0"))
                    || (!activity.requestResult.getA2().equals("0"))) {
                return;
            }
            try {
                activity.newsArray = new JSONArray(activity.requestResult.getA3());
                activity.parseNews();
                // Only the first page, with pageIndex 0, triggers requestFinanceReports, so later
                // pages don't reload them.
                if (activity.pageIndex == 0) {
                    activity.requestFinanceReports();
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    final PortfolioNewsActivity activity;
}
