/*
 * Posts a request to add the current search to the server-side collection, built from fields of
 * the owning FoundSearchResultsActivity, and then updates that activity's collect button.
 * doInBackground builds the POST parameters and keeps the raw reply. onPostExecute parses the
 * reply and, on an OK result, stores the returned value in addFlag and switches the button to its
 * delete state. DeleteCollectionTask later sends addFlag as its id, so the two tasks share state
 * through the activity.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;
import java.util.Map;

class AddCollectionTask extends BackgroundTask {

	final FoundSearchResultsActivity activity;

	/**
	 * Raw reply, written in doInBackground and read in onPostExecute; null means the request
	 * failed.
	 */
	private String responseText;

	AddCollectionTask(FoundSearchResultsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void doInBackground() {
		String url = activity.properties.getProperty("host_port") + activity.properties.getProperty("found_addcollection");
		Map<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		// An empty title falls back to the first keyword.
		if (activity.title.equals("")) {
			params.put("title", activity.firstKeyword);
		} else {
			params.put("title", activity.title);
		}
		params.put("condition", activity.keyword);
		// An empty type sends an empty id. When collected is true, a stockCode other than "0"
		// wins; failing that, the id is sent only for types "1" and "0". Example: type "2",
		// collected true, stockCode "0" sends id "".
		if (activity.type.equals("")) {
			params.put("id", "");
		} else {
			if (activity.collected) {
				if (!activity.stockCode.equals("0")) {
					params.put("id", activity.stockCode);
				} else {
					if (activity.type.equals("1") || activity.type.equals("0")) {
						params.put("id", activity.id);
					} else {
						params.put("id", "");
					}
				}
			} else {
				params.put("id", activity.id);
			}
		}
		params.put("type", activity.type);
		params.put("token", activity.prefs.getString("JDYTO", ""));
		responseText = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute() {
		if (responseText == null) {
			activity.showToast("连接错误请稍后再试");
		} else {
			activity.result = JsonResponseParser.parseRequestResultVo(responseText);
			if (activity.result != null) {
				if (CommonUtils.isResultOk(activity.result)) {
					// Kept so that a later delete can name this entry.
					activity.addFlag = activity.result.getA3();
					activity.collectionText.setText("删除");
					activity.collectionIcon.setImageResource(R.drawable.found_collection_del);
				}
			}
		}
	}
}
