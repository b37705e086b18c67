/*
 * Loads company details and recent financial indicators for PortfolioNewsActivity's stock.
 * doInBackground posts the stock code to host_port plus company_message and leaves the raw reply
 * in stockNameText. onPostExecute parses that reply into requestResultCompany and company. It then
 * copies eleven indicator series, four report dates each, into the activity's indicator arrays.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 后台线程加载公司信息
 * 
 */
class CompanyInfoLoadTask extends BackgroundTask {

    CompanyInfoLoadTask(PortfolioNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        String stockname = String.valueOf(activity.properties.getProperty("host_port"))
                + activity.properties.getProperty("company_message");

        HashMap<String, String> param = new HashMap<>();
        param.put("url", stockname);
        param.put("seccode", activity.stock.getStockCode());

        activity.stockNameText = HttpRequest.postMap(param);
    }

    @Override
    public void onPostExecute() {
        // A null reply means the request failed, and only then is a toast shown.
        if (activity.stockNameText == null) {
            activity.showToast("连接错误请稍后再试");
        }
        else {
            activity.requestResultCompany = JsonResponseParser.parseRequestResultVo(activity.stockNameText);
            // Both A0 and A2 must equal "0". Any other reply returns silently and leaves the
            // indicator arrays as they were.
            if ((activity.requestResultCompany == null) || (!activity.requestResultCompany.getA0().equals("0"))
                    || (!activity.requestResultCompany.getA2().equals("0"))) {
                return;
            }

            // company holds the parsed A3 fields, and the arrays below are filled separately from
            // the same A3.
            activity.company = JsonResponseParser.parseCompanyInfo(activity.requestResultCompany.getA3());

            try {
                // A3 is parsed a second time as a raw JSON object so that the indicator keys can
                // be read directly by name.
                JSONObject json = new JSONObject(activity.requestResultCompany.getA3());
                // Each key is a prefix followed by reportDates[i]; for example, i = 0 reads "bPS_"
                // + reportDates[0] into indicator5Values[0]. The loop needs reportDates and all
                // eleven arrays to hold at least four entries.
                for (int i = 0; i < 4; i++) {
                    // 元 is appended to every value read.
                    activity.indicator1Values[i] = String.valueOf(json.getString((new StringBuilder("ePSP"))
                            .append(activity.reportDates[i]).toString())) + "元";
                    activity.indicator2Values[i] = String.valueOf(json.getString((new StringBuilder(
                            "p110101_")).append(activity.reportDates[i]).toString()))
                            + "元";
                    activity.indicator3Values[i] = String.valueOf(json.getString((new StringBuilder(
                            "p130101_")).append(activity.reportDates[i]).toString()))
                            + "元";
                    activity.indicator4Values[i] = String.valueOf(json.getString((new StringBuilder(
                            "p150101_")).append(activity.reportDates[i]).toString()))
                            + "元";
                    activity.indicator5Values[i] = String.valueOf(json.getString((new StringBuilder(
                            "bPS_")).append(activity.reportDates[i]).toString()))
                            + "元";
                    activity.indicator6Values[i] = String.valueOf(json.getString((new StringBuilder(
                            "dU_ROE_")).append(activity.reportDates[i]).toString()))
                            + "元";
                    activity.indicator7Values[i] = String.valueOf(json.getString((new StringBuilder(
                            "b100000_")).append(activity.reportDates[i]).toString()))
                            + "元";
                    activity.indicator8Values[i] = String.valueOf(json.getString((new StringBuilder(
                            "b200000_")).append(activity.reportDates[i]).toString()))
                            + "元";
                    activity.indicator9Values[i] = String.valueOf(json.getString((new StringBuilder(
                            "b300000_")).append(activity.reportDates[i]).toString()))
                            + "元";
                    activity.indicator10Values[i] = String.valueOf(json.getString((new StringBuilder(
                            "pS_CN_")).append(activity.reportDates[i]).toString()))
                            + "元";
                    activity.indicator11Values[i] = String.valueOf(json.getString((new StringBuilder(
                            "c100000_")).append(activity.reportDates[i]).toString()))
                            + "元";
                }

            }
            catch (Exception e) {
                // getString throws when a key is missing, so a gap stops the loop and keeps only
                // the entries filled before it.
                e.printStackTrace();
            }
        }
    }

    final PortfolioNewsActivity activity;
}
