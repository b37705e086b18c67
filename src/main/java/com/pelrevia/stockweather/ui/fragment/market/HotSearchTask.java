/*
 * Fetches the current hot search words for the search screen. doInBackground posts to the
 * search_hot endpoint with only the URL as a parameter and stores the reply in host.hotWordsReply.
 * onPostExecute reads the label field from the getA3() JSON into host.hotKeywords and asks the
 * host to show them.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class HotSearchTask extends BackgroundTask {

    final FoundSearchActivity host;

    HotSearchTask(FoundSearchActivity foundSearchActivity) {
        host = foundSearchActivity;
    }

    @Override
    public void onPreExecute() {}

    @Override
    public void doInBackground() {
        String url = host.properties.getProperty("host_port") + host.properties.getProperty("search_hot");
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("url", url);
        // The raw response is stored in host.hotWordsReply. A null value means no response was
        // received.
        host.hotWordsReply = HttpRequest.postMap(parameters);
    }

    @Override
    public void onPostExecute() {
        // Only a missing reply produces a toast. A reply that fails to parse, a refusal or a JSON
        // error leaves the screen unchanged.
        if (host.hotWordsReply != null) {
            host.result = JsonResponseParser.parseRequestResultVo(host.hotWordsReply);
            if (host.result != null) {
                if (CommonUtils.isResultOk(host.result)) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(host.result.getA3());
                        // label is kept as a single string and handed to showHotKeywords as it is.
                        host.hotKeywords = jsonObject1.getString("label");
                        host.showHotKeywords();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        } else {
            host.showToast("连接错误请稍后再试");
        }
    }

}
