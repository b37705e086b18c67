/*
 * Loads the points rules without any credentials and splits each one into an id, an action and a
 * number. These fill three parallel arrays on MyPointsHelpActivity, which then binds them with
 * bindHelpList.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;

/**
 * Get points rules.
 */
class PointsRuleTask extends BackgroundTask {

	final MyPointsHelpActivity activity;
	
	PointsRuleTask(MyPointsHelpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPreExecute() {		
	}
	
	@Override
	public void doInBackground() {
		String url = activity.properties.getProperty("host_port") +
				activity.properties.getProperty("points_rule");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		// Only the URL is sent: this endpoint gets no token.
		activity.title = HttpRequest.postMap(params);
	}
	
	@Override
	public void onPostExecute() {
		
		if (activity.title == null) {
			
			activity.showToast("连接错误请稍后再试");
			return;
		}
		
		activity.requestResult = JsonResponseParser.parseRequestResultVo(activity.title);
		
		// The rules are parsed only when getA0() and getA2() both return "0"; otherwise nothing is
		// shown.
		if (activity.requestResult != null && activity.requestResult.getA0().equals("0") && activity.requestResult.getA2().equals("0")) {

			// The points rules.
			JSONArray pointsRuleArray = null;
			
			try {
				// If getA3() is not a JSON array, or an element cannot be read, the exception is
				// printed and bindHelpList is not called.
				pointsRuleArray = new JSONArray(activity.requestResult.getA3());
				String[] rules = new String[pointsRuleArray.length()];
				// All three arrays share the JSON array's length, so index x means the same rule
				// in each.
				activity.helpIds = new String[pointsRuleArray.length()];
				activity.helpActions = new String[pointsRuleArray.length()];
				activity.helpNums = new String[pointsRuleArray.length()];
				
				// Get all rules.
				for (int x = 0; x < pointsRuleArray.length(); x++) {
					
					rules[x] = pointsRuleArray.getString(x);
					
					// Each rule is a comma-separated string: "1,login,5" gives id "1", action
					// "login" and number "5".
					String[] eachRule = rules[x].split(",");
					 
					// A rule that does not split into exactly three parts is skipped, which leaves
					// null at that index in all three arrays.
					if (eachRule.length == 3) {
						
						activity.helpIds[x] = eachRule[0];
						activity.helpActions[x] = eachRule[1];
						activity.helpNums[x] = eachRule[2];
					}
				}
				
				// Bind all rules.
				activity.bindHelpList();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
