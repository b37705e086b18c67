/*
 * Requests share data for the current plan and starts sharing with it. doInBackground posts the
 * title, the keyword as condition, the id and the type to the foundshare endpoint and keeps the
 * reply in the private responseText field. onPostExecute places the returned getA3() text in
 * host.shareContent. It then calls host.socialShare with the window's decor view, that content,
 * the LIGHT theme and a new ShareListener.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.baidu.frontia.api.FrontiaSocialShare;

import java.util.HashMap;

class ShareTask extends BackgroundTask {

    final FoundSearchResultsActivity host;

    private String responseText;

    ShareTask(FoundSearchResultsActivity foundSearchResultsActivity) {
        host = foundSearchResultsActivity;
    }

    @Override
    public void onPreExecute() {}

    @Override
    public void doInBackground() {
        String url = host.properties.getProperty("host_port") + host.properties.getProperty("foundshare");
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("url", url);
        parameters.put("title", host.title);
        parameters.put("condition", host.keyword);
        parameters.put("id", host.id);
        parameters.put("type", host.type);
        // The response is stored in responseText. A null value means the request failed.
        responseText = HttpRequest.postMap(parameters);
    }

    @Override
    public void onPostExecute() {
        // A missing reply and a refusal show the same retry toast. A reply that cannot be parsed
        // into a result shows nothing.
        if (responseText == null) {
            host.showToast("获取分享链接失败，请重新尝试");
        } else {
            host.result = JsonResponseParser.parseRequestResultVo(responseText);
            if (host.result != null) {
                if (CommonUtils.isResultOk(host.result)) {
                    host.needReload = false;
                    host.shareContent.c(host.result.getA3());
                    host.socialShare.a(host.getWindow().getDecorView(), host.shareContent, FrontiaSocialShare.FrontiaTheme.LIGHT, host.new ShareListener());
                } else {
                    host.showToast("获取分享链接失败，请重新尝试");
                }
            }
        }
    }

}
