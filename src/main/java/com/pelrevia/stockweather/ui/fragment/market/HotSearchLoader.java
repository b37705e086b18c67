/*
 * Fetches one page of the hot-search list in the background and reports the outcome through
 * FoundFragment's shared fields. doInBackground posts the request and stores the raw reply on the
 * fragment. onPostExecute then parses it: on success it hands the payload to the fragment's
 * handler as message 1, and on failure it either shows the empty view or stops further paging.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.os.Message;
import android.view.View;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

class HotSearchLoader extends BackgroundTask {
    final FoundFragment fragment;

    HotSearchLoader(FoundFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onPreExecute() {
        
    }

    @Override
    public void doInBackground() {
        // The endpoint is the host_port property followed by the hotSearch path; start and count
        // come from the fragment's paging fields, and a missing JDYTO preference sends an empty
        // token.
        String url = fragment.properties.getProperty("host_port")
                + fragment.properties.getProperty("hotSearch");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", url);
        params.put("token", fragment.prefs.getString("JDYTO", ""));
        params.put("start", String.valueOf(fragment.pageOffset));
        params.put("count", String.valueOf(fragment.pageSize));
        // planListReply holds the raw response, and null means no response.
        fragment.planListReply = HttpRequest.postMap(params);

    }

    @Override
    public void onPostExecute() {
        if (fragment.planListReply == null) {
            // Only the first page switches to the empty view; a later page that gets no reply
            // leaves the current list on screen.
            if (fragment.pageOffset == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.emptyView.setText("没有热门");
                fragment.listView.setVisibility(View.GONE);
            }
        } else {
            fragment.result = JsonResponseParser
                    .parseRequestResultVo(fragment.planListReply);
            // A null parse result leaves the screen untouched.
            if (fragment.result != null) {
                if (CommonUtils.isResultOk(fragment.result)) {
                    // The A3 value goes to responseJson before the handler message, which is what
                    // the handler's what==1 case receives, and the tab index is reset to 0.
                    fragment.responseJson = (fragment.result.getA3());
                    Message message = new Message();
                    message.what = 1;
                    fragment.handler.sendMessage(message);
                    fragment.tabIndex = 0;
                } else {
                    // The A3 text is shown only when nothing has loaded yet; otherwise the failure
                    // clears hasMore to mark the end of the list.
                    if (fragment.pageOffset == 0
                            && fragment.hotList.size() == 0) {
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setText(fragment.result.getA3());
                        fragment.listView.setVisibility(View.GONE);
                    } else {
                        fragment.hasMore = false;
                    }
                }
            }
        }
    }
}
