/*
 * Each stock has its own cache file, market_ followed by its code and .json. doInBackground fills
 * the activity's marketReply field, and onPostExecute reads it back from the same field.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.TextUtils;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpFileCache;

import java.util.HashMap;

/**
 * Fetches price data for the activity's stock and passes it to parseMarketPrice.
 */
class MarketDataTask extends BackgroundTask {
    final PortfolioDetailActivityV11 detailActivity;
    private final String url;
    private final int cacheMode;

    MarketDataTask(PortfolioDetailActivityV11 _activity, String _url, int _mode) {
        detailActivity = _activity;
        url = _url;
        cacheMode = _mode;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        HashMap<String, String> params = new HashMap<>();
        params.put("url", url);
        // cacheMode is passed to postWithCache unchanged. Only a true return reloads marketReply
        // from the cache file, so a false return leaves the field's earlier value for
        // onPostExecute to split.
        boolean needUpdate = HttpFileCache.postWithCache(url, null, "market_" + detailActivity.stock.getStockCode() + ".json", 300000L, cacheMode);
        if (needUpdate) {
            detailActivity.marketReply = HttpFileCache.readCache("market_" + detailActivity.stock.getStockCode() + ".json");
        }
    }

    @Override
    public void onPostExecute() {
        // Text without a comma is ignored; cacheMode 0 keeps the split fields in dailyLines and
        // any other mode keeps them in refreshedDailyLines.
        if (!TextUtils.isEmpty(detailActivity.marketReply) && detailActivity.marketReply.contains(",")) {
            if (cacheMode == 0) {
                detailActivity.dailyLines = detailActivity.marketReply.split(",");
                detailActivity.parseMarketPrice(detailActivity.dailyLines);
            } else {
                detailActivity.refreshedDailyLines = detailActivity.marketReply.split(",");
                detailActivity.parseMarketPrice(detailActivity.refreshedDailyLines);
            }
        }
    }
}
