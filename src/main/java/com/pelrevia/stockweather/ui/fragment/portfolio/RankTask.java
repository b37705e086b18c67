/*
 * Loads strategy rankings for the current stock into one of two fields, chosen by requestType.
 * When the parsed list has entries, it posts code 20 carrying that requestType, so the handler
 * copies the matching period group into the buy ranking list. The reply travels through
 * activity.rankReply.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.TextUtils;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpFileCache;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

class RankTask extends BackgroundTask {
    final PortfolioDetailActivityV11 activity;
    private final String url;
    private final int requestType;

    RankTask(PortfolioDetailActivityV11 activity, String url, int requestType) {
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

        // Both request types read and write the same rank_<code>.json cache, and requestType also
        // goes to the cache call. The age argument is 300 * 60 * 1000 = 18,000,000.
        if (HttpFileCache.postWithCache(url, map, "rank_" + activity.stock.getStockCode() + ".json", 300 * 60 * 1000, requestType)) {
            activity.rankReply = HttpFileCache.readCache("rank_" + activity.stock.getStockCode() + ".json");
        }
    }

    @Override
    public void onPostExecute() {
        if (TextUtils.isEmpty(activity.rankReply)) {
            activity.showToast("网络连接不给力，请稍后再试");
        } else {
            RequestResultVo result = JsonResponseParser.parseRequestResultVo(activity.rankReply);
            // A reply that cannot be parsed ends silently, while an empty reply or a non-OK result
            // shows the network toast.
            if (result != null) {
                if (CommonUtils.isResultOk(result)) {
                    // requestType 0 fills periodRanks and any other value fills periodRanksAlt;
                    // the handler makes the same split on the boxed value it receives.
                    if (requestType == 0) {
                        activity.periodRanks = JsonResponseParser.parseWeekMonthQuarterHalfGroups(result.getA3());
                        if (activity.periodRanks.size() > 0) {
                            activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(20, Integer.valueOf(requestType)));
                        }
                    } else {
                        activity.periodRanksAlt = JsonResponseParser.parseWeekMonthQuarterHalfGroups(result.getA3());
                        if (activity.periodRanksAlt.size() > 0) {
                            activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(20, Integer.valueOf(requestType)));
                        }
                    }
                } else {
                    activity.showToast("网络连接不给力，请稍后再试");
                }
            }
        }
    }
}
