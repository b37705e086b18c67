/*
 * Downloads the full stock list and replaces the local stock table with it. The reply is parsed
 * into activity.filteredStocks and handed to stockDao.replaceAll. DOWNSTOCKDATA is set to true
 * only when replaceAll returns true. The task shows no dialog and no message.
 */
package com.pelrevia.stockweather.ui;

import android.content.SharedPreferences;

import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.HashMap;
import java.util.List;

class SaveStocksTask extends BackgroundTask {

    final SearchActivity activity;

    SaveStocksTask(SearchActivity activity) {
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
        // This token is the MD5 of the properties value "token", not the user-specific JDYTO
        // preference.
        params.put("token", Md5Util.md5(activity.properties.getProperty("token")));
        activity.stockListReply = HttpRequest.postMap(params);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecute() {
        // Unlike SearchAllStockTask, no result-status check comes before this parse. Whatever
        // parseStockSelfList returns goes straight to replaceAll.
        activity.filteredStocks = JsonResponseParser.parseStockSelfList(activity.stockListReply);
        if (activity.stockDao.replaceAll((List<StockSelf>) activity.filteredStocks)) {
            SharedPreferences.Editor ed = activity.prefs.edit();
            ed.putBoolean("DOWNSTOCKDATA", true);
            ed.commit();
        }
    }
}
