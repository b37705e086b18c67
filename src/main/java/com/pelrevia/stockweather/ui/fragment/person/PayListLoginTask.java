/*
 * Logs in with the stored phone and password, then starts loading the credit history. A progress
 * dialog covers the request. The reply passes through activity.title and activity.requestResult,
 * and on success the task calls loadPayList.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.HashMap;

/**
 * Log in, then load credit history.
 */
class PayListLoginTask extends BackgroundTask {

	final PayListActivity activity;
	
	PayListLoginTask(PayListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPreExecute() {
		activity.showProgressDialog(activity.context);
	}
	
	@Override
	public void doInBackground() {
		String url = activity.properties.getProperty("host_port") +
				activity.properties.getProperty("login");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		params.put("phoneNum", activity.phone);
		// The token is the MD5 of phone and password; the password field below is a separate MD5
		// of the password alone.
		params.put("token", Md5Util.md5(activity.phone + activity.password));
		params.put("phoneType", "ANDROID");
		params.put("password", Md5Util.md5(activity.password));
		activity.title = HttpRequest.postMap(params);
	}
	
	@Override
	public void onPostExecute() {		
		
		// A failed connection closes the dialog and loads nothing.
		if (activity.title == null) {
			
			activity.showToast("连接错误请稍后再试");
			activity.dismissProgressDialog();
			return;
		}
		
		activity.requestResult = JsonResponseParser.parseRequestResultVo(activity.title);
		
		// On any result other than success, the dialog just closes, with no message shown.
		if (activity.requestResult != null && activity.requestResult.getA0().equals("0") && activity.requestResult.getA2().equals("0")) {
			
			// Load credit history data.
			activity.loadPayList();
		}
		
		// The dialog is dismissed right after loadPayList is called, so it does not stay open for
		// the list request.
		activity.dismissProgressDialog();
	}
}
