/*
 * Asks the server to reset the password for the phone number typed into the form, then reports the
 * server's text in a toast. The raw reply passes from doInBackground to onPostExecute through
 * activity.checkCode, and the parsed result is kept in activity.resetResult.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

/**
 * Find password task.
 */
class FindPasswordTask extends BackgroundTask {

	final FindPasswordActivity activity;
	
	FindPasswordTask(FindPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPreExecute() {
	}
	
	@Override
	public void doInBackground() {
		String url = activity.properties.getProperty("host_port") + activity.properties.getProperty("email_findpwd");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		// The number is read from the edit field when the request is built, not when the task was
		// created.
		params.put("phoneNum", activity.phoneEdit.getText().toString());
		activity.checkCode = HttpRequest.postMap(params);
	}
	
	@Override
	public void onPostExecute() {
		
		// Every path below calls dismissProgressDialog, and only failure paths set canSendEmail
		// back to true so the user can try again.
		if (activity.checkCode == null) {
			
			activity.showToast("连接错误请稍后再试");
			activity.canSendEmail = true;
			activity.dismissProgressDialog();
			return;
		}
		
		activity.resetResult = JsonResponseParser.parseRequestResultVo(activity.checkCode);
		
		// A reply that cannot be parsed is handled the same way as no reply at all.
		if (activity.resetResult == null) {
			
			activity.showToast("连接错误请稍后再试");
			activity.canSendEmail = true;
			activity.dismissProgressDialog();
			return;
		}
		
		// Both branches show the server's own text from getA3(); the only difference is that
		// success leaves canSendEmail as it was.
		if (activity.resetResult.getA0().equals("0") && activity.resetResult.getA2().equals("0")) {
			
			// All fine, show success notice.
			activity.showToast(activity.resetResult.getA3());
		}
		else {
			
			// Show error message.
			activity.showToast(activity.resetResult.getA3());
			activity.canSendEmail = true;
		}
		
		activity.dismissProgressDialog();
	}
}
