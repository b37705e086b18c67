/*
 * Posts the URL, the strategy id, the stock code and the user token for StrategyDetailActivity. It
 * then parses the reply's A3 field into a description and a range-data map. When the map is not
 * empty it sends message 5, which draws the chart and sets the info text. The reply passes from
 * the background step to onPostExecute through activity.detailResponse.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.text.TextUtils;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.HashMap;

class StrategyDetailDataTask extends BackgroundTask {
    private final String url;
    final StrategyDetailActivity activity;

    StrategyDetailDataTask(StrategyDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("url", this.url);
        param.put("id", this.activity.strategy.getFid());
        param.put("seccode", this.activity.stock.getStockCode());
        param.put("token", this.activity.prefs.getString("JDYTO", Md5Util.md5("13800000000")));
        this.activity.detailResponse = HttpRequest.postMap(param);
    }

    @Override
    public void onPostExecute() {
        if (!TextUtils.isEmpty(this.activity.detailResponse)) {
            RequestResultVo vo = JsonResponseParser.parseRequestResultVo(this.activity.detailResponse);
            // A parsed reply with empty range data ends with no message and no toast, so the
            // description is stored but not shown. An unparsable reply shows an error toast, and
            // an empty reply shows a no-data toast.
            if (vo != null) {
                this.activity.description = JsonResponseParser.parseDescription(vo.getA3());
                this.activity.rangeData = JsonResponseParser.parseBrokenDataMap(vo.getA3());
                if (this.activity.rangeData.size() > 0) {
                    this.activity.rangeHandler.sendEmptyMessage(5);
                    return;
                }
                return;
            }
            this.activity.showCustomToast(this.activity.context, R.drawable.tips_error, "访问策略详情折线数据失败");
            return;
        }
        this.activity.showCustomToast(this.activity.context, R.drawable.tips_warning, "后台暂无数据");
    }
}
