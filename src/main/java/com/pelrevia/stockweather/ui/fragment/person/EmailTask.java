/*
 * Posts the trimmed email from the input box together with the saved token, shows the server's
 * message, and tells emailHandler whether to close the page. The background step stores the raw
 * reply on the activity, and the post step parses it.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.os.Message;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

/**
 * 
 * 修改邮箱提交
 * 
 */
class EmailTask extends BackgroundTask {
	final EmailActivity activity;

	EmailTask(EmailActivity a) {
		this.activity = a;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void doInBackground() {
		String url = activity.properties.getProperty("host_port")
				+ activity.properties.getProperty("email");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		// If no JDYTO token is saved, an empty string is sent.
		params.put("token", activity.prefs.getString("JDYTO", ""));
		params.put("email", activity.emailInput.getText().toString().trim());
		activity.response = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute() {
		Message msg = new Message();
		msg.what = 1; // 失败时不关闭页面
		if (activity.response == null) {
			activity.showToast("连接错误请稍后再试");
			activity.dismissProgressDialog();
		} else {
			activity.result = JsonResponseParser
					.parseRequestResultVo(activity.response);
			if (activity.result != null) {
				if (activity.result.getA2().equals("0")) {
					activity.showToast(activity.result.getA3());
					// what 0 makes EmailHandler finish the activity.
					msg.what = 0;
				} else {
					activity.showToast(activity.result.getA3());
				}
			}
			activity.dismissProgressDialog();
			// Not reached for a null reply, so a connection error sends no message and the page
			// stays open.
			activity.emailHandler.sendMessage(msg);
		}
	}
}
