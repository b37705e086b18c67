/*
 * Loads the body text of one news item for NewsDetailActivity. onPreExecute shows a progress
 * dialog, doInBackground posts the item's guid to a URL built from the activity's "host_port" and
 * "news" properties and keeps the raw reply in the activity's responseText, and onPostExecute
 * parses that reply and writes the text into contentView. The task keeps no state of its own:
 * every value it reads or produces lives in package-visible fields of the activity, so the
 * callbacks pass data only through it.
 */
package com.pelrevia.stockweather.ui.fragment.news;

import android.os.Message;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

class DetailLoadTask extends BackgroundTask {
    final NewsDetailActivity activity;

    DetailLoadTask(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    @Override
    public void onPreExecute() {
        this.activity.showProgressDialog(this.activity.context);
    }

    @Override
    public void doInBackground() {
        String str = String.valueOf(this.activity.properties.getProperty("host_port")) + this.activity.properties.getProperty("news");
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("url", str);
        hashMap.put("guid", this.activity.guid);
        // The reply is stored rather than returned because onPostExecute reads it back from the
        // activity; null marks a failed request.
        this.activity.responseText = HttpRequest.postMap(hashMap);
    }

    @Override
    public void onPostExecute() {
        // With no reply the dialog is closed here and the content view keeps whatever text it had.
        if (this.activity.responseText == null) {
            this.activity.showToast("连接错误请稍后再试");
            this.activity.dismissProgressDialog();
            return;
        }
        this.activity.resultVo = JsonResponseParser.parseRequestResultVo(this.activity.responseText);
        if (this.activity.resultVo != null) {
            Message message = new Message();
            // The body is shown only when both A0 and A2 equal "0"; any other value leaves the
            // content view unchanged.
            if (!this.activity.resultVo.getA0().equals("0") || !this.activity.resultVo.getA2().equals("0")) {
                message.what = 1;
            } else {
                try {
                    // A3 is expected to hold a JSON array; only its first object is parsed into
                    // newsResult, and later elements are ignored.
                    this.activity.newsResult = JsonResponseParser.parseNewsResult(new JSONArray(this.activity.resultVo.getA3()).getJSONObject(0).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.activity.newsResult = null;
                    this.activity.showToast("连接错误请稍后再试");
                }
                if (this.activity.newsResult != null) {
                    this.activity.contentView.setText(this.activity.newsResult.getTxtContent());
                }
            }
        }
        // Reached on every path past the null-reply check, including when resultVo could not be
        // parsed, so the dialog does not stay open.
        this.activity.dismissProgressDialog();
    }
}
