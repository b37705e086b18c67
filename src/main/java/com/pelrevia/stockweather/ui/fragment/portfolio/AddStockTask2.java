/*
 * Adds the shown stock to the user's list on the server and reports the outcome to the detail
 * screen. onPreExecute opens a progress dialog. doInBackground posts the stock code, token and
 * order number, then stores the raw reply in the activity's currentDate field. onPostExecute reads
 * that field back: a parsed OK result sends message 0 to dialogHandler, a parsed non-OK result
 * sends message 1, and an empty or unparsable reply sends nothing.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.os.Message;
import android.text.TextUtils;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.HashMap;

class AddStockTask2 extends BackgroundTask {

    final PortfolioDetailActivity activity;
    private final StockSelf stock;

    AddStockTask2(PortfolioDetailActivity activity, StockSelf stock) {
        this.activity = activity;
        this.stock = stock;
    }

    @Override
    public void onPreExecute() {
        activity.showProgressDialog(activity.context);
    }

    @Override
    public void doInBackground() {
        // The endpoint is the host_port property with the addStockByUser path appended directly,
        // so host_port must end where the path begins.
        String url = activity.properties.getProperty("host_port") + activity.properties.getProperty("addStockByUser");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", url);
        params.put("seccode", stock.getStockCode());
        // When no JDYTO preference is stored, the token falls back to the MD5 digest of a fixed
        // literal.
        params.put("token", activity.prefs.getString("JDYTO", Md5Util.md5("10000000000")));
        params.put("orderNum", "1");

        // The reply goes through the shared currentDate field rather than a local, so
        // onPostExecute reads whatever was last written there.
        activity.currentDate = HttpRequest.postMap(params);
    }

    @Override
    public void onPostExecute() {
        if (!TextUtils.isEmpty(activity.currentDate)) {
            RequestResultVo retVo = JsonResponseParser.parseRequestResultVo(activity.currentDate);
            if (retVo != null) {
                if (CommonUtils.isResultOk(retVo)) {
                    Message msg = new Message();
                    msg.what = 0;
                    activity.dialogHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    activity.dialogHandler.sendMessage(msg);
                }
            }
        }
        // Dismissal sits outside the checks, so the dialog closes even when the reply is empty or
        // does not parse.
        activity.dismissProgressDialog();
    }
}
