/*
 * Sends a buy or renewal request for a strategy and reports the outcome on BuyStrategyActivity.
 * The constructor's type picks the endpoint and the messages: 1 means buy, and any other value
 * means renew. doInBackground builds the form from the activity's stock, strategy, cost and days
 * field, then stores the reply in activity.note. onPostExecute parses note, so it relies on
 * doInBackground having run first. canSubmit is set back to true on the failure paths so the user
 * can submit again.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.TextUtils;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.HashMap;

class BuyStrategyTask extends BackgroundTask {

    BuyStrategyTask(BuyStrategyActivity activity, int type, String buyUrl, String renewUrl) {
        this.activity = activity;
        this.type = type;
        this.buyUrl = buyUrl;
        this.renewUrl = renewUrl;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        HashMap<String, String> param = new HashMap<>();
        if (type == 1) {
            param.put("url", buyUrl);
        }
        else {
            param.put("url", renewUrl);
        }
        // Without a stored JDYTO token, the MD5 of a fixed string is sent instead.
        param.put("token", activity.prefs.getString("JDYTO", Md5Util.md5("10000000000")));
        param.put("seccode", activity.stock.getStockCode());
        param.put("id", activity.strategy.getFid());
        param.put("credit", String.valueOf(activity.cost));
        // days is sent exactly as typed in daysInput, with no parsing or range check here.
        param.put("days", activity.daysInput.getText().toString());
        param.put("item", activity.strategy.getItem());

        activity.note = HttpRequest.postMap(param);
    }

    @Override
    public void onPostExecute() {
        try {
            activity.url = activity.daysInput.getText().toString();
            // An empty reply only re-enables submitting, and a reply that parses to null changes
            // nothing at all.
            if (!TextUtils.isEmpty(activity.note)) {
                RequestResultVo result = JsonResponseParser.parseRequestResultVo(activity.note);
                if (result != null) {
                    if (CommonUtils.isNotLoggedIn(result)) {
                        activity.canSubmit = true;
                        activity.showCustomToast(activity.context, R.drawable.tips_warning, "请先登录");
                    }
                    else if (CommonUtils.isResultOk(result)) {
                        String text = "";
                        if (type == 1) {
                            text = "购买成功";
                        }
                        else {
                            text = "续费成功";
                        }
                        activity.showCustomToast(activity.context, R.drawable.tips_smile, text);
                        // On success canSubmit stays as it was, and message 1 on handler11 takes
                        // over.
                        activity.handler11.sendEmptyMessage(1);
                    }
                    else {
                        activity.canSubmit = true;
                        // Result code 189 is set only on this failure path.
                        activity.setResult(189);

                        String text = "";
                        if (type == 1) {
                            text = "购买失败请重试";
                        }
                        else {
                            text = "续费失败请重试";
                        }
                        activity.showCustomToast(activity.context, R.drawable.tips_error, text);
                    }
                }
            }
            else {
                activity.canSubmit = true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    final BuyStrategyActivity activity;
    private final int type;
    private final String buyUrl;
    private final String renewUrl;
}
