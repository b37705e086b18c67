/*
 * Loads one page of the user's money records into PayListActivity. It follows the same flow as
 * CreditHistoryTask but with the "my_money" endpoint, and it fills activity.moneyArray and calls
 * bindMoneyList. It shares the activity's title, requestResult, page and hasMore fields with the
 * credit-history task.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;

/**
 * Get my money list.
 */
class MoneyHistoryTask extends BackgroundTask {

	final PayListActivity activity;
	
	MoneyHistoryTask(PayListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPreExecute() {		
	}
	
	@Override
	public void doInBackground() {
		String url = activity.properties.getProperty("host_port") +
				activity.properties.getProperty("my_money");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		// The token is the MD5 of phone and password concatenated.
		params.put("token", Md5Util.md5(activity.phone + activity.password));
		// start is an item offset that PayListRefreshListener advances by pageSize.
		params.put("start", String.valueOf(activity.page));
		params.put("count", String.valueOf(activity.pageSize));
		activity.title = HttpRequest.postMap(params);
	}
	
	@Override
	public void onPostExecute() {		
		
		// On a connection failure it only shows a toast, and hasMore keeps the value it had.
		if (activity.title == null) {
			
			activity.showToast("连接错误请稍后再试");
			return;
		}
		
		activity.requestResult = JsonResponseParser.parseRequestResultVo(activity.title);
		
		// Unlike CreditHistoryTask, there is no "interceptor" check here: any successful result is
		// parsed as a list.
		if (activity.requestResult != null && activity.requestResult.getA0().equals("0") && activity.requestResult.getA2().equals("0")) {
			
			// My money list data received.
			try {
				activity.moneyArray = new JSONArray(activity.requestResult.getA3());
				
				// With pageSize 10, a reply of 10 rows sets hasMore, and a reply of 4 rows clears
				// it so scrolling stops asking for more.
				if (activity.moneyArray.length() == activity.pageSize) {
					
					// There may be more data on server.
					activity.hasMore = true;
				}
				else {
					
					activity.hasMore = false;
				}
				
				activity.bindMoneyList();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
