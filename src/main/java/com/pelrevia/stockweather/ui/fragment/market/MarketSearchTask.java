/*
 * Runs one page of the condition search and prepares the inputs for the quote request.
 * doInBackground posts paging, id, type, keyword and token. onPostExecute parses the reply and
 * shows the no-result view when the first page is empty. Otherwise it fills tagNames, tagValues
 * and filterText from the returned list, sets hasMore, and calls activity.requestRetry. Those
 * three fields are what MarketPointLoadTask reads, index by index.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.view.View;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MarketSearchTask extends BackgroundTask {

	final FoundSearchResultsActivity activity;

	MarketSearchTask(FoundSearchResultsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void doInBackground() {
		String url = activity.properties.getProperty("host_port") + activity.properties.getProperty("type_search");
		Map<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		// start and count come from pageOffset and pageSize; LoadMoreScrollListener2 advances the
		// offset.
		params.put("start", String.valueOf(activity.pageOffset));
		params.put("count", String.valueOf(activity.pageSize));
		params.put("id", activity.id);
		params.put("type", activity.type);
		params.put("condition", activity.keyword);
		params.put("token", activity.prefs.getString("JDYTO", ""));
		activity.searchText = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute() {
		// On a null reply, only the first page hides the list. Later pages keep their rows, and
		// hasMore stays as the scroll listener left it.
		if (activity.searchText == null) {
			if (activity.pageOffset == 0) {
				activity.noResultView.setVisibility(View.VISIBLE);
				activity.middleLayout.setVisibility(View.GONE);
			}
		} else {
			activity.result = JsonResponseParser.parseRequestResultVo(activity.searchText);
			if (activity.result != null) {
				if (CommonUtils.isResultOk(activity.result)) {
					// An OK result carrying exactly this message text means no rows; any other
					// text is parsed as JSON.
					if (activity.result.getA3().equals("没有数据，请更换搜索条件")) {
						if (activity.pageOffset == 0) {
							activity.noResultView.setVisibility(View.VISIBLE);
							activity.middleLayout.setVisibility(View.GONE);
						} else {
							activity.hasMore = false;
						}
					} else {
						activity.noResultView.setVisibility(View.GONE);
						activity.middleLayout.setVisibility(View.VISIBLE);
						if (activity.pageOffset == 0) {
							// A fresh search (offset 0) empties points before the new page is
							// added.
							activity.points.removeAll(activity.points);
						}
						try {
							JSONObject json = new JSONObject(activity.result.getA3());
							activity.jsonArray = new JSONArray(json.getString("list"));
							// filterText starts from the marketTitle property; each full stockCode
							// is appended, separated by commas.
							activity.filterText = activity.properties.getProperty("marketTitle");
							activity.tagNames = new String[activity.jsonArray.length()];
							activity.tagValues = new String[activity.jsonArray.length()];
							for (int i = 0; i < activity.jsonArray.length(); i++) {
								JSONObject result = activity.jsonArray.getJSONObject(i);
								String stkcode = result.getString("stockCode");
								// Drops the first four characters. Example: a 10-character code
								// keeps characters 4 to 9.
								activity.tagNames[i] = stkcode.substring(4, stkcode.length());
								activity.tagValues[i] = result.getString("buy");
								activity.filterText = activity.filterText + stkcode;
								if (i != activity.jsonArray.length() - 1) {
									activity.filterText = activity.filterText + ",";
								}
							}

							// A full page means another may follow. With pageSize 20, 20 rows sets
							// hasMore true and 13 rows sets it false.
							if (activity.jsonArray.length() == activity.pageSize) {
								activity.hasMore = true;
							} else {
								activity.hasMore = false;
							}
							activity.requestRetry();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {
					// A non-OK result shows the server message on the first page; on later pages
					// it only stops paging.
					if (activity.pageOffset == 0) {
						activity.noResultView.setVisibility(View.VISIBLE);
						activity.noResultView.setText(activity.result.getA3());
						activity.middleLayout.setVisibility(View.GONE);
					} else {
						activity.hasMore = false;
					}
				}
			}
		}
	}

}
