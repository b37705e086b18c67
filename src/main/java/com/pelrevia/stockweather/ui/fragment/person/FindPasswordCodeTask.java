/*
 * Requests a verification code for the given phone number and reports by toast whether it was
 * sent. The background step stores the raw server reply in activity.phone. onPostExecute then
 * parses it into sendCodeResult.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

class FindPasswordCodeTask extends BackgroundTask {
	/**
	 * The number is fixed at construction, so later edits to the phone box don't change what is
	 * sent.
	 */
	private final String phoneNumber;

	final FindPasswordActivity activity;
	
	FindPasswordCodeTask(FindPasswordActivity activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onPreExecute() {
		activity.showProgressDialog(activity.context);
	}

	@Override
	public void doInBackground() {
		String url = activity.properties.getProperty("host_port")
				+ activity.properties.getProperty("find_checkword");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		params.put("phoneNum", phoneNumber);
		params.put("phoneType", "ANDROID");
		activity.phone = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute() {
		if (activity.phone == null) {
			activity.showToast("连接错误请稍后再试");
			activity.dismissProgressDialog();
		} else {
			activity.sendCodeResult = JsonResponseParser
					.parseRequestResultVo(activity.phone);
			if (activity.sendCodeResult != null) {
				// Both A0 and A2 must be "0"; any other pair shows the generic connection message,
				// not the server's text.
				if (activity.sendCodeResult.getA0().equals("0")
						&& activity.sendCodeResult.getA2().equals("0")) {
					activity.showToast("验证码发送成功");
				} else {
					activity.showToast("连接错误请稍后再试");
				}
			}
			activity.dismissProgressDialog();
		}
	}
}
