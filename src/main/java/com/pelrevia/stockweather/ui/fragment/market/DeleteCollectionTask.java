/*
 * Removes the collection entry named by activity.addFlag, the value AddCollectionTask stored, and
 * resets the activity's collect button. On an OK result it shows the server message, sets addFlag
 * to "0" and sets collected to true. With collected true, the next AddCollectionTask chooses its
 * id from stockCode or type.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;
import java.util.Map;

class DeleteCollectionTask extends BackgroundTask {

	final FoundSearchResultsActivity activity;

	private String responseText;

	DeleteCollectionTask(FoundSearchResultsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void doInBackground() {
		String url = activity.properties.getProperty("host_port") + activity.properties.getProperty("found_delcollection");
		Map<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		// addFlag must still hold the value returned by the add call.
		params.put("id", activity.addFlag);
		params.put("token", activity.prefs.getString("JDYTO", ""));
		responseText = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute() {
		// A null reply means the request failed. A parse failure or a non-OK result leaves the
		// button and flags unchanged.
		if (responseText == null) {
			activity.showToast("连接错误请稍后再试");
		} else {
			activity.result = JsonResponseParser.parseRequestResultVo(responseText);
			if (activity.result != null) {
				if (CommonUtils.isResultOk(activity.result)) {
					activity.showToast(activity.result.getA3());
					activity.collectionText.setText("收藏");
					activity.collectionIcon.setImageResource(R.drawable.collection_no);
					activity.addFlag = "0";
					activity.collected = true;
				}
			}
		}
	}
}
