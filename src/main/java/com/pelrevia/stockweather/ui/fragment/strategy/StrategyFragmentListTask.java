/*
 * Loads the strategy the current user has created, for StrategyFragment, and reports the outcome
 * to fragment.handler as a single message. The background step posts the token and stores the raw
 * reply in listResponse. onPostExecute parses that reply into fragment.strategy and chooses the
 * message.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.os.Message;
import android.text.TextUtils;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.HashMap;

class StrategyFragmentListTask extends BackgroundTask {
    final StrategyFragment fragment;

    StrategyFragmentListTask(StrategyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        String listUrl = new StringBuilder(String.valueOf(fragment.properties.getProperty("host_port"))).append(fragment.properties.getProperty("getAllStrategyByUserCreate")).toString();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("url", listUrl);
        // The JDYTO token identifies the user. When none is stored, the MD5 of a fixed string is
        // sent instead.
        param.put("token", fragment.appPrefs.getString("JDYTO", Md5Util.md5("13800000000")));
        fragment.listResponse = HttpRequest.postMap(param);
    }

    @Override
    public void onPostExecute() {
        // what is chosen like this: 0 for an empty reply, 2 for a rejected result (its A3 text is
        // toasted), 3 for an accepted result without a strategy name, and 1 for a named strategy,
        // which also shows a success toast.
        Message msg = new Message();
        if (!TextUtils.isEmpty(fragment.listResponse)) {
            RequestResultVo vo = JsonResponseParser.parseRequestResultVo(fragment.listResponse);
            if (CommonUtils.isResultOk(vo)) {
                fragment.strategy = JsonResponseParser.parseStrategyVO(fragment.listResponse);
                if (fragment.strategy.getName() != null) {
                    fragment.showToast("获取策略成功");
                    msg.what = 1;
                } else {
                    msg.what = 3;
                }
            } else {
                fragment.showToast(vo.getA3());
                msg.what = 2;
            }
        } else {
            msg.what = 0;
        }
        fragment.handler.sendMessage(msg);
    }
}
