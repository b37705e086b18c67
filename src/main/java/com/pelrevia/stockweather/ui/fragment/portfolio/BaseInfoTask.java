/*
 * Fetches base data for the activity's current stock through a file cache and hands the parsed
 * result to the activity. doInBackground posts the stock code and the "JDYTO" token, and stores
 * the cached reply in activity.baseInfoReply. onPostExecute reads that field, parses it into
 * baseData and sends code 21, which PortfolioMessageHandler maps to fillBaseData.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.TextUtils;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpFileCache;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

class BaseInfoTask extends BackgroundTask {
    final PortfolioDetailActivityV11 activity;
    private final String url;

    BaseInfoTask(PortfolioDetailActivityV11 activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        HashMap<String, String> map = new HashMap<>();
        map.put("seccode", activity.stock.getStockCode());
        map.put("token", activity.prefs.getString("JDYTO", ""));

        // The cache file is named per stock, e.g. base_600000.json for code 600000, and the age
        // argument is 60 * 60 * 1000 = 3,600,000. When the call returns false, the field keeps
        // whatever reply an earlier run left there.
        if (HttpFileCache.postWithCache(url, map, "base_" + activity.stock.getStockCode() + ".json", 60 * 60 * 1000, 0)) {
            activity.baseInfoReply = HttpFileCache.readCache("base_" + activity.stock.getStockCode() + ".json");
        }
    }

    @Override
    public void onPostExecute() {
        if (!TextUtils.isEmpty(activity.baseInfoReply)) {
            RequestResultVo result = JsonResponseParser.parseRequestResultVo(activity.baseInfoReply);
            if (result != null) {
                if (CommonUtils.isResultOk(result)) {
                    activity.baseData = JsonResponseParser.parseStockBaseData(result.getA3());
                    activity.messageHandler.sendEmptyMessage(21);
                } else {
                    activity.showToast(result.getA3());
                }
            } else {
                activity.showToast("访问蜘蛛图数据失败");
            }
        }
    }
}
