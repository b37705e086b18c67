/*
 * Fetches trend data for the current stock through the file cache and posts code 25, so
 * PortfolioMessageHandler draws the trend chart and its texts. The reply passes from
 * doInBackground to onPostExecute through activity.trendReply.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.TextUtils;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpFileCache;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

class TrendTask extends BackgroundTask {
    final PortfolioDetailActivityV11 activity;
    private final String url;
    private final int requestType;

    TrendTask(PortfolioDetailActivityV11 activity, String url, int requestType) {
        this.activity = activity;
        this.url = url;
        this.requestType = requestType;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        HashMap<String, String> map = new HashMap<>();
        map.put("seccode", activity.stock.getStockCode());
        map.put("token", activity.prefs.getString("JDYTO", ""));

        // The cache file is trend_<code>.json, with age argument 60 * 60 * 1000 = 3,600,000, and
        // requestType goes to the cache call unchanged.
        if (HttpFileCache.postWithCache(url, map, "trend_" + activity.stock.getStockCode() + ".json", 60 * 60 * 1000, requestType)) {
            activity.trendReply = HttpFileCache.readCache("trend_" + activity.stock.getStockCode() + ".json");
        }
    }

    @Override
    public void onPostExecute() {
        if (!TextUtils.isEmpty(activity.trendReply)) {
            RequestResultVo result = JsonResponseParser.parseRequestResultVo(activity.trendReply);
            if (result != null) {
                if (CommonUtils.isResultOk(result)) {
                    // Unlike the other tasks, parseTrendData gets the whole reply text rather than
                    // result.getA3().
                    activity.trendData = JsonResponseParser.parseTrendData(activity.trendReply);
                    activity.messageHandler.sendEmptyMessage(25);
                } else {
                    // A non-OK result shows the server's a3 text as the toast, while an empty
                    // reply shows nothing at all.
                    activity.showToast(result.getA3());
                }
            } else {
                activity.showToast("访问趋势数据失败");
            }
        }
    }
}
