/*
 * Sends the feedback text and contact details with the saved token, then thanks the user or shows
 * the server's message. It also signals feedbackHandler whether to close the page. The background
 * step leaves the raw reply in activity.content, which the post step parses into
 * activity.requestResult.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.os.Message;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

/**
 * 
 * 反馈内容提交
 * 
 */
class FeedbackTask extends BackgroundTask {
	
	final PersonalFeedbackActivity activity;
	
	FeedbackTask(PersonalFeedbackActivity a) {
		this.activity = a;
	}

	@Override
	public void onPreExecute() {
		// 弹出进度条对话框
		activity.showProgressDialog(activity.context);
	}

	@Override
	public void doInBackground() {
		String url = activity.properties.getProperty("host_port")
				+ activity.properties.getProperty("feedback");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		params.put("token", activity.prefs.getString("JDYTO", ""));
		// Both fields are sent as typed, untrimmed, and may be empty.
		params.put("advice", activity.contentEdit.getText().toString());
		params.put("contact", activity.contactEdit.getText().toString());
		activity.content = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute() {
		Message msg = new Message();
		msg.what = 1; // 失败时不关闭页面
		if (activity.content == null) {
			activity.showToast("连接错误请稍后再试");
			activity.dismissProgressDialog();
		} else {
			activity.requestResult = JsonResponseParser
					.parseRequestResultVo(activity.content);
			if (activity.requestResult != null) {
				if (activity.requestResult.getA2().equals("0")) {
					activity.showToast("反馈成功，感谢您的支持！");
					activity.dismissProgressDialog();
					// what 0 is sent only when A2 is "0"; an unparsable reply keeps what 1.
					msg.what = 0;
				} else {
					activity.dismissProgressDialog();
					activity.showToast(activity.requestResult.getA3());
				}
			}
			activity.dismissProgressDialog();
			// Skipped for a null reply, so a connection error sends no message to the handler.
			activity.feedbackHandler.sendMessage(msg);
		}
	}
}
