/*
 * Loads strategy data for the user's stocks and attaches it to those StockSelf entries for
 * PortfolioFragmentV11. doInBackground posts the user token to host_port plus
 * userStockAction_findStockStrategy and stores the reply in strategyResult. onPostExecute reads
 * the "list" array from A3, stores the merged stocks in cachedStocks and sends message 2.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.TextUtils;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 后台线程加载策略参数
 * 
 */
class StrategyLoadTask extends BackgroundTask {

    StrategyLoadTask(PortfolioFragmentV11 fragment, List stocks) {
        this.fragment = fragment;
        this.stocks = stocks;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        String strategyPar = String.valueOf(fragment.properties.getProperty("host_port"))
                + fragment.properties.getProperty("userStockAction_findStockStrategy");

        HashMap<String, String> param = new HashMap<>();
        String stockCodes = "";
        for (int i = 0; i < stocks.size(); i++) {
            if (i == 0) {
                stockCodes = stockCodes + ((StockSelf) stocks.get(i)).getStockCode();
            }
            else {
                stockCodes = stockCodes + "," + ((StockSelf) stocks.get(i)).getStockCode();
            }
        }
        param.put("url", strategyPar);
        // With no stored JDYTO, the MD5 of a fixed string is sent as the token.
        param.put("token", fragment.appPrefs.getString("JDYTO", Md5Util.md5("10000000000")));

        fragment.strategyResult = HttpRequest.postMap(param);
    }

    @Override
    public void onPostExecute() {
        // Only an empty or missing reply shows the timeout toast. A reply that is not ok or lacks
        // A3 is dropped without notice.
        if (!TextUtils.isEmpty(fragment.strategyResult)) {
            RequestResultVo result = JsonResponseParser.parseRequestResultVo(fragment.strategyResult);
            if ((result != null) && (CommonUtils.isResultOk(result)) && (result.getA3() != null)) {
                String a3 = result.getA3();
                // A3 is read as a JSON object whose "list" array is paired with the stocks passed
                // to the constructor.
                JSONObject json = JSONObject.parseObject(a3);
                JSONArray list = json.getJSONArray("list");
                fragment.cachedStocks = JsonResponseParser.attachStrategyAndQuantization(list, stocks);                
                // Message 2 tells the handler that cachedStocks is ready.
                fragment.mainHandler.sendEmptyMessage(2);
            }
        }
        else {
            fragment.showToast("访问超时请重试");
        }
    }

    final PortfolioFragmentV11 fragment;
    private final List stocks;
}
