/*
 * Loads the trading-day list through the tradeDay_.json file cache and saves it with the detail
 * activity's tradeDayStore. The reply passes from doInBackground to onPostExecute in the
 * activity's tradeDayReply field. Nothing is saved unless the text contains list, the parsed
 * result is OK, and the parsed list is non-empty.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.TextUtils;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpFileCache;
import com.pelrevia.stockweather.utils.JsonResponseParser;

class TradeDayTask extends BackgroundTask {
    final PortfolioDetailActivityV11 portfolioActivity;
    private final String url;
    private final int cacheMode;

    TradeDayTask(PortfolioDetailActivityV11 _activity, String _url, int _mode) {
        portfolioActivity = _activity;
        url = _url;
        cacheMode = _mode;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        // Only a true return refreshes tradeDayReply; otherwise onPostExecute reads whatever value
        // the field already held.
        boolean needUpdate = HttpFileCache.postWithCache(url, null, "tradeDay_.json", -1702967296L, cacheMode);
        if (needUpdate) {
            portfolioActivity.tradeDayReply = HttpFileCache.readCache("tradeDay_.json");
        }
    }

    @Override
    public void onPostExecute() {
        if (!TextUtils.isEmpty(portfolioActivity.tradeDayReply) && portfolioActivity.tradeDayReply.contains("list")) {
            try {
                RequestResultVo requestResultVo = JsonResponseParser.parseRequestResultVo(portfolioActivity.tradeDayReply);
                if (requestResultVo != null && CommonUtils.isResultOk(requestResultVo)) {
                    // tradeDays is replaced even when the parsed list is empty; only the save is
                    // skipped in that case.
                    portfolioActivity.tradeDays = JsonResponseParser.parseTradeDayList(requestResultVo.getA3());
                    if (portfolioActivity.tradeDays.size() > 0) {
                        portfolioActivity.tradeDayStore.saveTradeDays(portfolioActivity.tradeDays);
                    }
                }
            } catch (Exception e) {
                // Parse or save failures are printed and swallowed, leaving tradeDays as it was
                // set before the failing step.
                e.printStackTrace();
            }
        }
    }
}
