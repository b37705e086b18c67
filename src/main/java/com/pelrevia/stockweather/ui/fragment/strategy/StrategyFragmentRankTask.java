/*
 * Reads the _id of fragment.strategy, so it needs the list task's result first. The raw reply
 * passes through rankResponse, and the parsed groups reach the handler through
 * fragment.groupsToLoad.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.os.Message;
import android.text.TextUtils;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

/**
 * Requests the stock ranking for strategy _id and parses its yield-rate and success-rate
 * groups. It then sends what 4 so the groups get loaded.
 */
class StrategyFragmentRankTask extends BackgroundTask {
    final StrategyFragment fragment;

    StrategyFragmentRankTask(StrategyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        String rankUrl = new StringBuilder(String.valueOf(fragment.properties.getProperty("host_port"))).append(fragment.properties.getProperty("getStrategySotckRank")).toString();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("url", rankUrl);
        // The strategy id is the only parameter besides the URL; no token is sent with this
        // request.
        param.put("id", fragment.strategy.get_id());
        fragment.rankResponse = HttpRequest.postMap(param);
    }

    @Override
    public void onPostExecute() {
        if (!TextUtils.isEmpty(fragment.rankResponse)) {
            RequestResultVo vo = JsonResponseParser.parseRequestResultVo(fragment.rankResponse);
            if (CommonUtils.isResultOk(vo)) {
                // groupsToLoad becomes a list of StockSelf lists, and the handler's case 4 starts
                // one stock task for each entry.
                fragment.groupsToLoad = JsonResponseParser.parseTwoStockSelfLists(vo.getA3(), fragment.context);
                Message msg = new Message();
                msg.what = 4;
                fragment.handler.sendMessage(msg);
                return;
            }
            // A rejected result shows the server's A3 text and an empty reply shows a timeout
            // toast. Neither sends a message, so no groups are loaded.
            fragment.showToast(vo.getA3());
            return;
        }
        fragment.showToast("访问超时请重试");
    }
}
