/*
 * Loads one page of stocks matching the host's search condition and prepares them for display.
 * doInBackground posts the offset, the page size, the keyword as condition and the JDYTO token to
 * the findAction_find endpoint, storing the reply in host.searchText. onPostExecute fills tagNames
 * and tagValues, builds filterText from every stock code, sets hasMore and then hands over to
 * host.requestRetry. pageOffset 0 marks the first page, which clears host.points. ResultsHandler
 * resets the offset to 0 when a tag is removed.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.view.View;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchResultsTask extends BackgroundTask {

    final FoundSearchResultsActivity host;

    SearchResultsTask(FoundSearchResultsActivity foundSearchResultsActivity) {
        host = foundSearchResultsActivity;
    }

    @Override
    public void onPreExecute() {}

    @Override
    public void doInBackground() {
        String url = host.properties.getProperty("host_port") + host.properties.getProperty("findAction_find");
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("url", url);
        parameters.put("start", String.valueOf(host.pageOffset));
        parameters.put("count", String.valueOf(host.pageSize));
        parameters.put("condition", host.keyword);
        parameters.put("token", host.prefs.getString("JDYTO", ""));
        host.searchText = HttpRequest.postMap(parameters);
    }

    @Override
    public void onPostExecute() {
        // Without a reply, a first page hides the results area behind the no-result view, while a
        // later page only stops paging.
        if (host.searchText == null) {
            if (host.pageOffset == 0) {
                host.noResultView.setVisibility(View.VISIBLE);
                host.middleLayout.setVisibility(View.GONE);
            } else {
                host.hasMore = false;
            }
        } else {
            host.result = JsonResponseParser.parseRequestResultVo(host.searchText);
            if (host.result != null) {
                if (CommonUtils.isResultOk(host.result)) {
                    host.noResultView.setVisibility(View.GONE);
                    host.middleLayout.setVisibility(View.VISIBLE);
                    if (host.pageOffset == 0) {
                        // removeAll with itself empties points, so a first page starts fresh.
                        host.points.removeAll(host.points);
                    }
                    try {
                        JSONObject jsonObject1 = new JSONObject(host.result.getA3());
                        host.jsonArray = new JSONArray(jsonObject1.getString("list"));
                        // filterText starts from the marketTitle property and gets the codes
                        // appended with commas between them. Codes A, B and C give marketTitle
                        // followed by A,B,C, with no trailing comma.
                        host.filterText = host.properties.getProperty("marketTitle");
                        host.tagNames = new String[host.jsonArray.length()];
                        host.tagValues = new String[host.jsonArray.length()];
                        for(int i = 0; i < host.jsonArray.length(); i++) {
                            JSONObject jsonObject = host.jsonArray.getJSONObject(i);
                            String jsonCode = jsonObject.getString("stockCode");
                            // The displayed name drops the first four characters of stockCode, so
                            // every code must be at least four characters long. The full code
                            // still goes into filterText.
                            host.tagNames[i] = jsonCode.substring(4);
                            host.tagValues[i] = jsonObject.getString("buy");
                            host.filterText += jsonCode;
                            if (i != (host.jsonArray.length() -1)) {
                                host.filterText += ",";
                            }
                        }
                        // A full page means more may follow: pageSize 20 with 20 codes keeps
                        // hasMore true, while 12 codes end paging.
                        if (host.jsonArray.length() == host.pageSize) {
                            host.hasMore = true;
                        } else {
                            host.hasMore = false;
                        }
                        host.addFlag = "0";
                        host.stockCode = "0";
                        host.requestRetry();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    // A refusal on the first page shows the server's getA3() text. On later pages
                    // the results already shown stay and paging ends.
                    if (host.pageOffset == 0) {
                        host.noResultView.setVisibility(View.VISIBLE);
                        host.noResultView.setText(host.result.getA3());
                        host.middleLayout.setVisibility(View.GONE);
                    } else {
                        host.hasMore = false;
                    }
                }
            }
        }
    }

}
