/*
 * Loads one announcement by newsGuid for PortfolioNewsDetailActivity and shows its text.
 * onPreExecute opens a progress dialog, and every path through onPostExecute dismisses it. The raw
 * reply is kept in newsText and the parsed envelope in requestResult.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.os.Message;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台线程加载公告的详细信息
 * 
 */
class NewsDetailLoadTask extends BackgroundTask {
    NewsDetailLoadTask(PortfolioNewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        activity.showProgressDialog(activity.context);
    }

    @Override
    public void doInBackground() {
        String stockname2 = String.valueOf(activity.properties.getProperty("host_port"))
                + activity.properties.getProperty("news");

        HashMap<String, String> param = new HashMap<>();
        param.put("url", stockname2);
        param.put("guid", activity.newsGuid);

        activity.newsText = HttpRequest.postMap(param);
    }

    @Override
    public void onPostExecute() {
        // A null reply is a connection failure, so the code shows a toast, closes the dialog and
        // stops.
        if (activity.newsText == null) {
            activity.showToast("连接错误请稍后再试");
            activity.dismissProgressDialog();
            return;
        }

        activity.requestResult = JsonResponseParser.parseRequestResultVo(activity.newsText);
        if (activity.requestResult != null) {
            Message message = new Message();
            if (CommonUtils.isResultOk(activity.requestResult)) {
                try {
                    // A3 is a JSON array and only its first element is used. An empty array throws
                    // JSONException, which is caught, and contentText keeps its old text.
                    JSONObject data = new JSONArray(activity.requestResult.getA3()).getJSONObject(0);

                    activity.newsResult = JsonResponseParser.parseNewsResult(data.toString());
                    // If parseNewsResult returns null, the text view is left unchanged.
                    if (activity.newsResult != null) {
                        activity.contentText.setText(activity.newsResult.getTxtContent());
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else {
                message.what = 1;
            }
        }
        // Reached after both the ok and not-ok branches, and also when requestResult is null.
        activity.dismissProgressDialog();
    }

    final PortfolioNewsDetailActivity activity;
}
