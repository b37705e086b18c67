/*
 * Fetches the user's strategy results for the current stock, splits them into the hold and
 * buy-signal lists on the activity, and asks the activity to show them. When signalSelected is
 * set, it then reloads the strategy ranking with type 0. doInBackground stores the cached reply in
 * activity.selfBuyReply for onPostExecute.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.TextUtils;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpFileCache;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

class SelfBuyTask extends BackgroundTask {
    final PortfolioDetailActivityV11 activity;
    private final int requestType;

    SelfBuyTask(PortfolioDetailActivityV11 activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        String url = activity.properties.getProperty("host_port") + activity.properties.getProperty("userStockAction_findStockStrategy");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", activity.prefs.getString("JDYTO", ""));
        map.put("seccode", activity.stock.getStockCode());

        // The cache call always gets 1 as its last argument and 60 * 1000 = 60,000 as its age,
        // whatever requestType was given. The file is selfbuy_<code>.json.
        if (HttpFileCache.postWithCache(url, map, "selfbuy_" + activity.stock.getStockCode() + ".json", 60 * 1000, 1)) {
            activity.selfBuyReply = HttpFileCache.readCache("selfbuy_" + activity.stock.getStockCode() + ".json");
        }
    }

    @Override
    public void onPostExecute() {
        if (!TextUtils.isEmpty(activity.selfBuyReply)) {
            RequestResultVo vo = JsonResponseParser.parseRequestResultVo(activity.selfBuyReply);
            if (vo != null) {
                if (CommonUtils.isResultOk(vo) && vo.getA3() != null) {
                    JSONObject jsonObject = JSONObject.parseObject(vo.getA3());
                    JSONArray listArr = jsonObject.getJSONArray("list");

                    // With requestType 0, the new results are appended to holdStocks, which is not
                    // cleared, so repeated calls add to it. clear() on holdRankList empties the
                    // old list object before the field is pointed at the new one.
                    if (requestType == 0) {
                        activity.holdRankList.clear();
                        activity.holdRankList = JsonResponseParser.findStrategyResultsForStock(listArr, activity.stock);
                        activity.holdStocks.addAll(activity.holdRankList);
                        activity.strategyResults = JsonResponseParser.filterBuySignals((List) activity.holdStocks);
                    } else {
                        // Any other requestType empties the current holdStocks object and replaces
                        // the field with the fresh results, so strategyResults is filtered from
                        // this load only.
                        activity.holdStocks.clear();
                        activity.holdStocks = JsonResponseParser.findStrategyResultsForStock(listArr, activity.stock);
                        activity.strategyResults = JsonResponseParser.filterBuySignals((List) activity.holdStocks);
                    }

                    activity.loadBuyHoldingsList(requestType);
                }
                // Checked for any parsed reply, OK or not.
                if (activity.signalSelected) {
                    activity.loadStrategyRank(activity.rankUrl, 0);
                }
            }
        }
    }
}
