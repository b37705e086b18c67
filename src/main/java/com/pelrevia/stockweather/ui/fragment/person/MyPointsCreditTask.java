/*
 * Fetches the user's current credit, shows it on the points screen and stores it in the local
 * personal-information table keyed by phone. It then sends message 1 to the activity's
 * pointsHandler, the same code MyPointsScrollListener sends when more records are needed. The
 * reply passes through activity.title and activity.requestResult.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import com.pelrevia.stockweather.database.PersonalInformationDao;
import com.pelrevia.stockweather.model.PersonalInformation;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.HashMap;

/**
 * Get current credit. 
 */
class MyPointsCreditTask extends BackgroundTask {
	
	final MyPointsActivity activity;
	
	MyPointsCreditTask(MyPointsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPreExecute() {		
	}
	
	@Override
	public void doInBackground() {
		String url = activity.properties.getProperty("host_port") +
				activity.properties.getProperty("getcredit");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		// Only the token is sent: the MD5 of phone and password concatenated.
		params.put("token", Md5Util.md5(activity.phone + activity.password));
		activity.title = HttpRequest.postMap(params);
	}
	
	@Override
	public void onPostExecute() {
		
		// A failed request shows a toast, and no handler message is sent.
		if (activity.title == null) {
			
			activity.showToast("连接错误请稍后再试");
			return;
		}
		
		activity.requestResult = JsonResponseParser.parseRequestResultVo(activity.title);
		
		// Every step below runs only when getA0() and getA2() both return "0".
		if (activity.requestResult != null && activity.requestResult.getA0().equals("0") && activity.requestResult.getA2().equals("0")) {

			// Bind current credit data.
			activity.pointsText.setText(activity.requestResult.getA3());
			
			// Update current credit locally.
			PersonalInformation personalInformation = new PersonalInformation();
			// A fresh DAO is created for each update.
			PersonalInformationDao dao = new PersonalInformationDao(activity.context);
			personalInformation.setPersonalCredit(activity.requestResult.getA3());
			personalInformation.setPersonalPhone(activity.phone);
			// Only credit and phone are set on the record, and the phone selects the row to
			// update.
			dao.updateByPhone(personalInformation);
			
			// obtainMessage attaches the message to pointsHandler, so sendMessage delivers it
			// there.
			activity.message = activity.pointsHandler.obtainMessage();
			activity.message.what = 1;
			activity.pointsHandler.sendMessage(activity.message);
		}
	}
}
