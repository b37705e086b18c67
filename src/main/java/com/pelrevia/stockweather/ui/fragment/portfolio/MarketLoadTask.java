package com.pelrevia.stockweather.ui.fragment.portfolio;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;

import java.util.HashMap;

/**
 * 加载市场参数信息
 * 
 */
class MarketLoadTask extends BackgroundTask {

    /**
     * Fetches market parameters, then posts a handler message chosen by marketType.
     */
    MarketLoadTask(PortfolioFragmentV11 fragment, int marketType) {
        this.fragment = fragment;
        this.marketType = marketType;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        // The marketPar property is used as the whole URL, with no host_port prefix.
        String stocke_code = fragment.properties.getProperty("marketPar");
        HashMap<String, String> param = new HashMap<>();
        param.put("url", stocke_code);

        fragment.marketResult = HttpRequest.postMap(param);
    }

    @Override
    public void onPostExecute() {
        // The branch depends only on marketType, not on the response. A valid type posts message 3
        // carrying the type; any other value posts message 5.
        if (fragment.isMarketTypeValid(marketType)) {
            fragment.handler.sendMessage(fragment.handler.obtainMessage(3, Integer.valueOf(marketType)));
        }
        else {
            fragment.handler.sendEmptyMessage(5);
        }
    }

    final PortfolioFragmentV11 fragment;
    private final int marketType;
}
