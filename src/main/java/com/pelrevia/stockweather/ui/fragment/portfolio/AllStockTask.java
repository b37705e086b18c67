/*
 * Downloads the full stock list from the server set in the fragment's properties, replaces the
 * local stock repository with it, and records in the app preferences that the download is done.
 * doInBackground only stores the raw reply in the fragment's allStockResponse field. onPostExecute
 * parses that field, so the two steps share it.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.SharedPreferences;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;
import java.util.List;

class AllStockTask extends BackgroundTask {
    final PortfolioFragmentV11 fragment;

    AllStockTask(PortfolioFragmentV11 _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        // The URL is the host_port value followed directly by the getAllStock path, with no
        // separator added between them.
        String urlf = fragment.properties.getProperty("host_port") + fragment.properties.getProperty("getAllStock");
        HashMap<String, String> params = new HashMap<>();
        params.put("url", urlf);
        // A null reply here is what makes onPostExecute call onLoadFailed.
        fragment.allStockResponse = HttpRequest.postMap(params);
    }

    @Override
    public void onPostExecute() {
        if (fragment.allStockResponse != null) {
            RequestResultVo requestResultVo = JsonResponseParser.parseRequestResultVo(fragment.allStockResponse);
            // A reply that cannot be parsed is dropped silently, with no toast and no
            // onLoadFailed.
            if (requestResultVo == null) {
                return;
            }
            if (CommonUtils.isResultOk(requestResultVo)) {
                fragment.groupStocksE = JsonResponseParser.parseStockSelfList(fragment.allStockResponse);
                // DOWNSTOCKDATA is set only when replaceAll reports success. A failed replace
                // leaves the flag as it was and shows nothing to the user.
                if (fragment.stockRepo.replaceAll((List) fragment.groupStocksE)) {
                    SharedPreferences.Editor editor = fragment.appPrefs.edit();
                    editor.putBoolean("DOWNSTOCKDATA", true);
                    editor.commit();
                    return;
                }
                return;
            }
            // A result that is not OK shows the server's A3 text as the toast.
            fragment.showToast(requestResultVo.getA3());
            return;
        }
        fragment.onLoadFailed();
    }
}
