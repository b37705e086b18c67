/*
 * Rebuilds PortfolioFragmentV11's userStocks from the server's list of the user's stocks. Each
 * returned seccode is looked up in stockRepo, marked as added, given the server id and saved back.
 * Only stocks that exist locally with a name and save successfully join userStocks. Afterwards
 * mainHandler gets message 0, or the empty-state views are shown when the reply is not ok.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.TextUtils;
import android.view.View;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * 后台线程加载用户的自选股信息
 * 
 */
class UserStockLoadTask extends BackgroundTask {

    UserStockLoadTask(PortfolioFragmentV11 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        String url = String.valueOf(fragment.properties.getProperty("host_port"))
                + fragment.properties.getProperty("getStockByUser");
        HashMap<String, String> param = new HashMap<>();
        param.put("url", url);
        // With no stored JDYTO, an empty token is sent.
        param.put("token", fragment.appPrefs.getString("JDYTO", ""));

        fragment.userStockResult = HttpRequest.postMap(param);
    }

    @Override
    public void onPostExecute() {
        try {
            if (!TextUtils.isEmpty(fragment.userStockResult)) {
                RequestResultVo result = JsonResponseParser.parseRequestResultVo(fragment.userStockResult);
                if ((result != null) && (CommonUtils.isResultOk(result))) {
                    String a3 = result.getA3();
                    JSONObject json = JSONObject.parseObject(a3);
                    JSONArray list = json.getJSONArray("list");

                    // The list is emptied before refilling, so stocks the server no longer returns
                    // drop out.
                    fragment.userStocks.clear();
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject opt = list.getJSONObject(i);
                        String seccode = opt.getString("seccode");
                        String id = opt.getString("id");
                        StockSelf stock = fragment.stockRepo.queryByCode(seccode, 0);
                        // For example, if three codes are returned and one is unknown to
                        // stockRepo, userStocks ends with two. Message 0 is sent even if the list
                        // ends up empty.
                        if ((stock != null) && (stock.getStocksName() != null)) {
                            stock.setHasAdd(true);
                            stock.set_id(id);
                            boolean success = fragment.stockRepo.update(stock);
                            if (success) {
                                fragment.userStocks.add(stock);
                            }
                        }
                    }
                    fragment.mainHandler.sendEmptyMessage(0);
                }
                else {
                    // The list and edit controls are hidden and the add prompt is shown.
                    fragment.stockListView.setVisibility(View.GONE);
                    fragment.llAdd.setVisibility(View.VISIBLE);
                    fragment.refreshLayout.setVisibility(View.INVISIBLE);
                    fragment.llEdit.setVisibility(View.INVISIBLE);
                }
            }
            else {
                // An empty reply falls back to loadUserStocks(0) instead of changing the views.
                fragment.loadUserStocks(0);
            }
            // canRefresh is reset only if no exception was thrown above.
            fragment.canRefresh = true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    final PortfolioFragmentV11 fragment;
}
