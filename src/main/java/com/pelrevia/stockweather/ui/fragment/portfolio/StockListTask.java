/*
 * Loads the rise and fall stock lists for the current stock without any cache. doInBackground
 * posts a fixed first page (start 0, count 20), with the target address carried inside the form
 * map under "url". onPostExecute parses the text into riseFallMap and posts code 1 when the map
 * has entries.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.TextUtils;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

class StockListTask extends BackgroundTask {
    final PortfolioDetailActivityV11 activity;

    StockListTask(PortfolioDetailActivityV11 activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        HashMap<String, String> map = new HashMap<>();
        map.put("url", activity.riseFallUrl);
        map.put("start", "0");
        map.put("count", "20");
        map.put("seccode", activity.stock.getStockCode());

        activity.riseFallMapText = HttpRequest.postMap(map);
    }

    @Override
    public void onPostExecute() {
        if (!TextUtils.isEmpty(activity.riseFallMapText)) {
            RequestResultVo result = JsonResponseParser.parseRequestResultVo(activity.riseFallMapText);
            // The payload must contain the substring "list". A reply that fails this check or is
            // not OK leaves riseFallMap unchanged and posts nothing, and the handler later shows
            // only the entry under key 1.
            if (result != null && CommonUtils.isResultOk(result) && result.getA3().contains("list")) {
                activity.riseFallMap = JsonResponseParser.parseUpDownStockMap(result.getA3(), activity.context);
                if (activity.riseFallMap.size() > 0) {
                    activity.messageHandler.sendEmptyMessage(1);
                }
            }
        }
    }
}
