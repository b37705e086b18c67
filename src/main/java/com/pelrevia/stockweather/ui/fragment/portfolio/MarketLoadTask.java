/*
 * Fetches market parameters for PortfolioFragmentV11 and tells its mainHandler whether they could
 * be parsed for one market type. The reply is left in fragment.marketData between the two steps.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;

import java.util.HashMap;

/**
 * 加载市场参数信息
 * 
 */
class MarketLoadTask extends BackgroundTask {

    MarketLoadTask(PortfolioFragmentV11 fragment, int marketType) {
        this.fragment = fragment;
        this.marketType = marketType;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        // The marketPar property is used as the whole URL, with no host_port prefix as the other
        // loaders use.
        String stocke_code = fragment.properties.getProperty("marketPar");
        HashMap<String, String> param = new HashMap<>();
        param.put("url", stocke_code);

        fragment.marketData = HttpRequest.postMap(param);
    }

    @Override
    public void onPostExecute() {
        // The reply is parsed into the list for marketType. On success message 3 carries the
        // type; a failed parse posts message 5.
        if (fragment.parseMarketPoints(marketType)) {
            // The type travels as msg.obj, boxed as an Integer.
            fragment.mainHandler.sendMessage(fragment.mainHandler.obtainMessage(3, Integer.valueOf(marketType)));
        }
        else {
            fragment.mainHandler.sendEmptyMessage(5);
        }
    }

    final PortfolioFragmentV11 fragment;
    private final int marketType;
}
