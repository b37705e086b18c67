/*
 * Adds one stock to the user's list on the server using SearchActivity's BackgroundTask lifecycle.
 * onPreExecute shows the progress dialog. doInBackground posts the stock code and the stored token
 * and leaves the raw reply in activity.addStockReply. onPostExecute parses that shared field and
 * shows a failure toast only when the reply is empty, unparseable or not OK, so a success is
 * silent. The dialog is dismissed on every path.
 */
package com.pelrevia.stockweather.ui;

import android.text.TextUtils;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.HashMap;

class AddStockTask extends BackgroundTask {

    final SearchActivity activity;
    private final StockSelf stock;

    AddStockTask(SearchActivity activity, StockSelf stockSelf) {
        this.activity = activity;
        this.stock = stockSelf;
    }

    @Override
    public void onPreExecute() {
        activity.showProgressDialog(activity.context);
    }

    @Override
    public void doInBackground() {
        // The endpoint is the plain concatenation of two property values, so host_port must
        // already end the way the path value expects.
        String requestUrl = activity.properties.getProperty("host_port")
                + activity.properties.getProperty("addStockByUser");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", requestUrl);
        params.put("seccode", stock.getStockCode());
        // The token is the JDYTO preference that LoginHandler writes after a login. When that
        // preference is unset, the MD5 of a fixed string is sent instead.
        params.put("token", activity.prefs.getString("JDYTO", Md5Util.md5("13900000000")));
        params.put("orderNum", "1");
        // Written on the background thread and read in onPostExecute. AddStockToStrategyTask uses
        // the same field for its reply.
        activity.addStockReply = HttpRequest.postMap(params);
    }

    @Override
    public void onPostExecute() {
        // Starts false, so every failure path falls through to the toast: an empty reply, a null
        // parse or a non-OK result.
        boolean added = false;
        if (!TextUtils.isEmpty(activity.addStockReply)) {
            RequestResultVo requestResultVo = JsonResponseParser
                    .parseRequestResultVo(activity.addStockReply);
            if (requestResultVo != null) {
                added = CommonUtils.isResultOk(requestResultVo);
            }
        }
        if (!added) {
            activity.showToast("添加股票失败");
        }
        activity.dismissProgressDialog();
    }
}
