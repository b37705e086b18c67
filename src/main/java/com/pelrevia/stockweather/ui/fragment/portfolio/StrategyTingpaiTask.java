/*
 * Fetches a stock list through the strategyself_tingpai.json file cache. When the server reports
 * success and the text contains list, it rewrites the local self-stock table and records today's
 * date under hasTing. doInBackground fills the fragment's strategyTingpaiJson only when
 * postWithCache returns true. onPostExecute then parses whatever that field holds.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelrevia.stockweather.database.StockSelfDao;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpFileCache;
import com.pelrevia.stockweather.utils.JsonResponseParser;

class StrategyTingpaiTask extends BackgroundTask {
    final PortfolioFragmentV11 fragment;
    private final String url;
    private final int cacheMode;

    StrategyTingpaiTask(PortfolioFragmentV11 _fragment, String _url, int _mode) {
        fragment = _fragment;
        url = _url;
        cacheMode = _mode;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        boolean needUpdate = HttpFileCache.postWithCache(url, null, "strategyself_tingpai.json", 720000L, cacheMode);
        if (needUpdate) {
            fragment.strategyTingpaiJson = HttpFileCache.readCache("strategyself_tingpai.json");
        }
    }

    @Override
    public void onPostExecute() {
        // A null or empty field skips all work, including the preference update.
        if (!TextUtils.isEmpty(fragment.strategyTingpaiJson)) {
            try {
                RequestResultVo requestResultVo = JsonResponseParser.parseRequestResultVo(fragment.strategyTingpaiJson);
                // All three checks must pass. A null result, a result that is not OK, or an A3
                // without the substring list leaves the database untouched.
                if (requestResultVo != null && CommonUtils.isResultOk(requestResultVo) && requestResultVo.getA3().contains("list")) {
                    boolean parsed = false;
                    StockSelfDao selfDao = new StockSelfDao(fragment.getActivity());
                    // markAllListed runs before the new data is parsed. If it returns false
                    // nothing is saved, and its changes are not undone if saveSelfStocks later
                    // returns false.
                    Boolean successful = selfDao.markAllListed();
                    if (successful.booleanValue()) {
                        parsed = JsonResponseParser.saveSelfStocks(requestResultVo.getA3(), fragment.getActivity());
                    }
                    // hasTing is written only when both the mark and the save succeed.
                    if (parsed) {
                        SharedPreferences.Editor editor = fragment.appPrefs.edit();
                        editor.putString("hasTing", CommonUtils.getToday());
                        editor.commit();
                    }
                }
            } catch (Exception e) {
                // Any exception from parsing or the database is printed and otherwise swallowed,
                // so hasTing keeps its old value.
                e.printStackTrace();
            }
        }
    }
}
