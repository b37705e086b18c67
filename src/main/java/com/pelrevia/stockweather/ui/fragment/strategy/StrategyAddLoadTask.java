/*
 * Downloads the strategy catalogue for StrategyAddActivity and keeps a progress dialog up while it
 * runs. The background step posts the user's token to the catalogue URL through HttpFileCache,
 * which keeps the reply in a local file, and stores the cached text in activity.name. The
 * main-thread step parses that text into tabTops and fills the adapters. It records the
 * DOWNSTRATEGY flag in prefs only when saveTabs reports success.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.content.SharedPreferences;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpFileCache;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.HashMap;

class StrategyAddLoadTask extends BackgroundTask {
    final StrategyAddActivity activity;

    StrategyAddLoadTask(StrategyAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        activity.showProgressDialog(activity.context);
    }

    @Override
    public void doInBackground() {
        String url = new StringBuilder(String.valueOf(activity.properties.getProperty("host_port"))).append(activity.properties.getProperty("styCatalogueAction_findAll")).toString();
        HashMap<String, String> params = new HashMap();
        // The stored JDYTO token is sent. When none is stored, an MD5 hash of a fixed string is
        // sent instead.
        params.put("token", activity.prefs.getString("JDYTO", Md5Util.md5("13800000000")));
        // name is only set when postWithCache returns true. Otherwise it keeps its earlier value,
        // and onPostExecute parses that value.
        if (HttpFileCache.postWithCache(url, params, "new_strategy_.json", -1702967296L, 0)) {
            activity.name = HttpFileCache.readCache("new_strategy_.json");
        }
    }

    @Override
    public void onPostExecute() {
        if (activity.name != null) {
            RequestResultVo result = JsonResponseParser.parseRequestResultVo(activity.name);
            if (result != null && CommonUtils.isResultOk(result)) {
                activity.tabTops.clear();
                activity.tabTops = JsonResponseParser.parseRootTabList(result.getA3());
                if (activity.tabTops.size() > 0) {
                    activity.fillAdapters();
                    if (activity.saveTabs()) {
                        SharedPreferences.Editor editor = activity.prefs.edit();
                        editor.putBoolean("DOWNSTRATEGY", true);
                        editor.commit();
                    }
                }
            }
        }
        // The dialog is dismissed on every path, including a null reply or a rejected result.
        activity.dismissProgressDialog();
    }
}
