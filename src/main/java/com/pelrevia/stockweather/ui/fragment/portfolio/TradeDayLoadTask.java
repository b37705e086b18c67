/*
 * Downloads the trading-day calendar through HttpFileCache and saves it with the fragment's
 * tradeDayDao. The cached file "tradeDay_.json" carries the data from doInBackground to
 * onPostExecute by way of fragment.tradeDayResult.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.TextUtils;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpFileCache;
import com.pelrevia.stockweather.utils.JsonResponseParser;

/**
 * 后台线程加载交易日信息
 * 
 */
class TradeDayLoadTask extends BackgroundTask {

    TradeDayLoadTask(PortfolioFragmentV11 fragment, String url, int cache_mode) {
        this.fragment = fragment;
        this.url = url;
        this.cache_mode = cache_mode;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        // cache_mode is passed through unchanged, and the file is read back only when
        // postWithCache returns true.
        boolean res = HttpFileCache.postWithCache(url, null, "tradeDay_.json", -1702967296L, cache_mode);
        // On false, tradeDayResult keeps any earlier value, and onPostExecute works on that value.
        if (res) {
            fragment.tradeDayResult = HttpFileCache.readCache("tradeDay_.json");
        }
    }

    @Override
    public void onPostExecute() {
        if (!TextUtils.isEmpty(fragment.tradeDayResult)) {
            try {
                RequestResultVo result = JsonResponseParser.parseRequestResultVo(fragment.tradeDayResult);
                // A3 must contain the text "list" before it is parsed; anything else is skipped.
                if ((result != null) && (CommonUtils.isResultOk(result)) && (result.getA3().contains("list"))) {
                    fragment.tradeDays = JsonResponseParser.parseTradeDayList(result.getA3());
                    // An empty list leaves the stored days as they were.
                    if (fragment.tradeDays.size() > 0) {
                        fragment.tradeDayDao.saveTradeDays(fragment.tradeDays);
                    }
                }
            }
            catch (Exception e) {
                // Any parse or save error is only logged.
                e.printStackTrace();
            }
        }
    }

    final PortfolioFragmentV11 fragment;
    private final String url;
    private final int cache_mode;
}
