/*
 * Downloads the full stock list like SaveStocksTask, but sends no token and checks the reply. A
 * null reply shows a connection-error toast, and a non-OK result shows the server's A3 text. On an
 * OK result the list goes into activity.allStocks and replaces the local table, and DOWNSTOCKDATA
 * is set when the DAO reports success. An unparseable reply has no visible effect.
 */
package com.pelrevia.stockweather.ui;

import android.content.SharedPreferences;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;
import java.util.List;

class SearchAllStockTask extends BackgroundTask {

    final SearchActivity activity;

    SearchAllStockTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void doInBackground() {

        String requestUrl = activity.properties.getProperty("host_port")
                + activity.properties.getProperty("getAllStock");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", requestUrl);
        // Only the url entry is posted; no token is sent.
        activity.stockListReply = HttpRequest.postMap(params);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecute() {

        if (activity.stockListReply != null) {
            RequestResultVo requestResultVo = JsonResponseParser
                    .parseRequestResultVo(activity.stockListReply);
            // The same reply string is parsed twice: first as the result envelope to read the
            // status, then as the stock list.
            if (requestResultVo != null) {
                if (CommonUtils.isResultOk(requestResultVo)) {
                    activity.allStocks = JsonResponseParser
                            .parseStockSelfList(activity.stockListReply);
                    // When replaceAll returns false, the DOWNSTOCKDATA flag is left unchanged.
                    if (activity.stockDao.replaceAll((List<StockSelf>) activity.allStocks)) {
                        SharedPreferences.Editor ed = activity.prefs.edit();
                        ed.putBoolean("DOWNSTOCKDATA", true);
                        ed.commit();
                    }
                } else {
                    // On rejection, the server's A3 text is shown directly as the toast.
                    activity.showToast(requestResultVo.getA3());
                }
            }
        } else {
            activity.showToast("连接错误请稍后再试");
        }
    }
}
