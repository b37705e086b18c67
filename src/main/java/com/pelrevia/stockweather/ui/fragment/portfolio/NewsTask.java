/*
 * Requests one page of news for the current stock, addressed by newsOffset and pageSize. A
 * successful payload becomes activity.newsJson, and parseNews is then called to build the list.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpFileCache;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * Loads one page of news for the current stock. The two halves of the task pass the reply through
 * activity.newsReply rather than a local value.
 */
class NewsTask extends BackgroundTask {
    final PortfolioDetailActivityV11 activity;
    private final int requestType;

    NewsTask(PortfolioDetailActivityV11 activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        String url = activity.properties.getProperty("host_port") + activity.properties.getProperty("portfpolionews");
        HashMap<String, String> map = new HashMap<>();
        map.put("start", String.valueOf(activity.newsOffset));
        map.put("count", String.valueOf(activity.pageSize));
        map.put("seccode", activity.stock.getStockCode());

        // Clearing the field first means a failed or uncached call reaches onPostExecute as null
        // and shows the error toast, instead of replaying the previous page's reply.
        activity.newsReply = null;
        // 300 * 60 * 1000 = 18,000,000. The cache file is named per stock code and page, e.g.
        // news_600000_20.json for code 600000 from offset 20.
        if (HttpFileCache.postWithCache(url, map, "news_" + activity.stock.getStockCode() + "_" + activity.newsOffset + ".json", 300 * 60 * 1000, requestType)) {
            activity.newsReply = HttpFileCache.readCache("news_" + activity.stock.getStockCode() + "_" + activity.newsOffset + ".json");
        }
    }

    @Override
    public void onPostExecute() {
        if (activity.newsReply == null) {
            activity.showToast("连接错误请稍后再试");
        } else {
            // The parsed result is kept on the activity as overviewResult even when it is not OK.
            activity.overviewResult = JsonResponseParser.parseRequestResultVo(activity.newsReply);
            if (activity.overviewResult != null && CommonUtils.isResultOk(activity.overviewResult)) {
                try {
                    // A payload equal to this sentinel text means there is nothing further to
                    // load, so newsJson keeps its previous array and parseNews is not called. Any
                    // other payload must be a JSON array, or the constructor throws and the page
                    // is dropped.
                    if (!activity.overviewResult.getA3().equals("暂无更多")) {
                        activity.newsJson = new JSONArray(activity.overviewResult.getA3());
                        activity.parseNews();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
