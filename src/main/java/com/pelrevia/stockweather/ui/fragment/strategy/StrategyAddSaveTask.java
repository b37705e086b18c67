/*
 * Saves a strategy the user has built, for StrategyAddSetActivity. The entered name and the three
 * plane lists are posted as JSON. When the reply is accepted, the strategy is also inserted into
 * the local database, and then the app returns to MainActivity2. The raw reply goes from the
 * background step to the main-thread step through activity.strategyName. A progress dialog covers
 * the whole run and is dismissed at the end of onPostExecute on every branch.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.content.Intent;
import android.text.TextUtils;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.ui.MainActivity2;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class StrategyAddSaveTask extends BackgroundTask {
    final StrategyAddSetActivity activity;

    StrategyAddSaveTask(StrategyAddSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        activity.showProgressDialog(activity.context);
    }

    @Override
    public void doInBackground() {
        try {
            // Any exception while building or sending the request is logged. strategyName is
            // then cleared.
            String saveUrl = new StringBuilder(String.valueOf(activity.properties.getProperty("host_port"))).append(activity.properties.getProperty("saveStrategyByUser")).toString();
            new JSONObject();
            // fastjson's toJSON converts each plane list, and each one is sent under its own key:
            // theory, base and technology.
            JSONArray daoshi = (JSONArray) JSONObject.toJSON(activity.daoshiPlanes);
            JSONArray base = (JSONArray) JSONObject.toJSON(activity.basePlanes);
            JSONArray tec = (JSONArray) JSONObject.toJSON(activity.tecPlanes);
            JSONObject param = new JSONObject();
            param.put("token", activity.prefs.getString("JDYTO", Md5Util.md5("13800000000")));
            param.put("name", activity.nameEdit.getText().toString());
            param.put("theory", daoshi);
            param.put("base", base);
            param.put("technology", tec);
            // strategyName holds the raw response text, not a name, so that onPostExecute can read
            // it.
            activity.strategyName = HttpRequest.postJson(saveUrl, param);
        } catch (Exception e) {
            e.printStackTrace();
            activity.strategyName = null;
        }
    }

    @Override
    public void onPostExecute() {
        // With a null or empty response nothing is saved, and a failure toast is shown.
        if (!TextUtils.isEmpty(activity.strategyName)) {
            RequestResultVo result = JsonResponseParser.parseRequestResultVo(activity.strategyName);
            // The name is set on the local strategy before the result is checked, so it changes
            // even when the server rejects the save.
            activity.strategy.setName(activity.nameEdit.getText().toString());
            if (result != null && CommonUtils.isResultOk(result)) {
                // A server-side success still ends in a retry toast if the local insert fails.
                // Only when both succeed does the activity open MainActivity2 with FLAG 3 and
                // finish.
                if (activity.strategyDao.insertStrategy(activity.strategy)) {
                    activity.showCustomToast(activity.context, R.drawable.tips_success, "保存成功");
                    Intent intent = new Intent(activity.getApplicationContext(), MainActivity2.class);
                    intent.putExtra("FLAG", 3);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    activity.showCustomToast(activity.context, R.drawable.tips_warning, "保存失败请重试");
                }
            } else {
                // When the reply parses but is rejected, its A3 field is shown as the message.
                // When the reply can't be parsed, the retry text is shown instead.
                activity.showCustomToast(activity.context, R.drawable.tips_warning, result != null ? result.getA3() : "保存失败请重试");
            }
        } else {
            activity.showCustomToast(activity.context, R.drawable.tips_warning, "保存失败请重试");
        }
        activity.dismissProgressDialog();
    }
}
