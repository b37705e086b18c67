/*
 * Fetches the forecast for the current stock through the file cache. When the reply parses, it
 * stores the forecast and its history points on the activity and sends code 22 so
 * PortfolioMessageHandler shows or hides the forecast section. The reply passes from
 * doInBackground to onPostExecute through activity.forecastReply.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.TextUtils;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpFileCache;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

class ForecastTask extends BackgroundTask {
    final PortfolioDetailActivityV11 activity;
    private final String url;

    ForecastTask(PortfolioDetailActivityV11 activity, String url) {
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

        // The cache file is forecast_<code>.json, with age argument 3,600,000 (60 * 60 * 1000) and
        // a fixed last argument of 0.
        if (HttpFileCache.postWithCache(url, map, "forecast_" + activity.stock.getStockCode() + ".json", 60 * 60 * 1000, 0)) {
            activity.forecastReply = HttpFileCache.readCache("forecast_" + activity.stock.getStockCode() + ".json");
        }
    }

    @Override
    public void onPostExecute() {
        if (!TextUtils.isEmpty(activity.forecastReply)) {
            RequestResultVo result = JsonResponseParser.parseRequestResultVo(activity.forecastReply);
            if (result == null) {
                activity.showCustomToast(activity.context, R.drawable.tips_warning, "访问后台失败");
            } else {
                if (CommonUtils.isResultOk(result)) {
                    // This is a plain substring test on the payload text, not a key check. A
                    // payload lacking either word is dropped with no toast and no message.
                    if (result.getA3().contains("pre") && result.getA3().contains("data")) {
                        try {
                            JSONObject jsonObj = JSONObject.parseObject(result.getA3());
                            String preStr = jsonObj.getString("pre");
                            JSONArray listArr = jsonObj.getJSONArray("data");

                            // forecastPoints is assigned before parseStockForecast runs. If that
                            // call throws, the points are new but forecast keeps its earlier
                            // value, and code 22 is not sent.
                            activity.forecastPoints = JsonResponseParser.parseBrokenDataList(listArr, 1);
                            activity.forecast = JsonResponseParser.parseStockForecast(preStr);

                            // Sent only after both fields are set, since the handler reads
                            // forecast.getDates() at once.
                            activity.messageHandler.sendEmptyMessage(22);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    activity.showCustomToast(activity.context, R.drawable.tips_warning, result.getA3());
                }
            }
        }
    }
}
