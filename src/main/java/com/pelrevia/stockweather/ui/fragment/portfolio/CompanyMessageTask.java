/*
 * Loads company and financial data for the current stock, keeps the parsed pieces on the activity
 * and redraws whichever news tab shows them. doInBackground builds the address from the
 * "host_port" and "company_message" properties, posts through the file cache and leaves the text
 * in activity.companyReply. onPostExecute parses that text into financeResult and companyDetail,
 * then copies four report periods of eleven figures into the activity's arrays.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpFileCache;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

import org.json.JSONObject;

class CompanyMessageTask extends BackgroundTask {
    final PortfolioDetailActivityV11 activity;
    private final int requestType;

    CompanyMessageTask(PortfolioDetailActivityV11 activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        String url = activity.properties.getProperty("host_port") + activity.properties.getProperty("company_message");
        HashMap<String, String> map = new HashMap<>();
        // The address is also sent inside the form body under "url".
        map.put("url", url);
        map.put("seccode", activity.stock.getStockCode());

        // 300 * 60 * 1000 = 18,000,000. The cache file is company_message_<code>.json, and
        // requestType is passed to the cache call unchanged. companyReply is not cleared first, so
        // a failed call leaves the previous reply in place.
        if (HttpFileCache.postWithCache(url, map, "company_message_" + activity.stock.getStockCode() + ".json", 300 * 60 * 1000, requestType)) {
            activity.companyReply = HttpFileCache.readCache("company_message_" + activity.stock.getStockCode() + ".json");
        }
    }

    @Override
    public void onPostExecute() {
        if (activity.companyReply == null) {
            activity.showToast("连接错误请稍后再试");
        } else {
            activity.financeResult = JsonResponseParser.parseRequestResultVo(activity.companyReply);
            if (activity.financeResult != null && CommonUtils.isResultOk(activity.financeResult)) {
                activity.companyDetail = JsonResponseParser.parseCompanyInfo(activity.financeResult.getA3());

                try {
                    JSONObject json = new JSONObject(activity.financeResult.getA3());
                    // Needs reportPeriods and all eleven arrays to hold at least four entries.
                    // Each key is a prefix followed directly by reportPeriods[i], so "ePSP" has no
                    // separator while the other prefixes end in an underscore.
                    for (int i = 0; i < 4; i++) {
                        // getString throws when a key is missing. The catch then stops the loop,
                        // which leaves the later slots with their earlier values and skips the
                        // fill calls below.
                        activity.earningsPerShare[i] = json.getString("ePSP" + activity.reportPeriods[i]);
                        activity.revenue[i] = json.getString("p110101_" + activity.reportPeriods[i]);
                        activity.operatingProfit[i] = json.getString("p130101_" + activity.reportPeriods[i]);
                        activity.netProfit[i] = json.getString("p150101_" + activity.reportPeriods[i]);
                        activity.bookValuePerShare[i] = json.getString("bPS_" + activity.reportPeriods[i]);
                        activity.roe[i] = json.getString("dU_ROE_" + activity.reportPeriods[i]);
                        activity.totalAssets[i] = json.getString("b100000_" + activity.reportPeriods[i]);
                        activity.totalLiabilities[i] = json.getString("b200000_" + activity.reportPeriods[i]);
                        activity.equity[i] = json.getString("b300000_" + activity.reportPeriods[i]);
                        activity.cashFlowPerShare[i] = json.getString("pS_CN_" + activity.reportPeriods[i]);
                        activity.operatingCashFlow[i] = json.getString("c100000_" + activity.reportPeriods[i]);
                    }

                    // Only tab 2 or tab 3 is redrawn here; on any other tab the data is just
                    // stored.
                    if (activity.newsTab == 2) {
                        activity.fillCompanyInfo();
                    } else if (activity.newsTab == 3) {
                        activity.fillFinanceInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
