/*
 * Submits a password reset built from the phone number, the MD5 of the new password and the
 * verification code, all read from FindPasswordActivity's input boxes. The background step stores
 * the raw reply in activity.checkCode, and the post step parses it into resetResult. Success sets
 * the thislogin flag and closes the screen; otherwise the server's message is shown.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.content.Context;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.HashMap;

/**
 * 
 * 找回密码提交
 * 
 */
class ResetPasswordTask extends BackgroundTask {
	final FindPasswordActivity activity;

	ResetPasswordTask(FindPasswordActivity a) {
		this.activity = a;
	}

	@Override
	public void onPreExecute() {
		activity.showProgressDialog(activity.context);
	}

	@Override
	public void doInBackground() {
		String url = activity.properties.getProperty("host_port")
				+ activity.properties.getProperty("find_password");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		params.put("phoneNum", activity.phoneEdit
				.getText()
				.toString());
		params.put(
				"password",
				Md5Util.md5(activity.newPasswordEdit
						.getText().toString()));
		params.put("checkCode", activity.checkCodeEdit
				.getText()
				.toString());
		// Here checkCode receives the server reply, not the code that was typed.
		activity.checkCode = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute() {
		if (activity.checkCode == null) {
			activity.showToast("连接错误请稍后再试");
			activity.dismissProgressDialog();
		} else {
			activity.resetResult = JsonResponseParser
					.parseRequestResultVo(activity.checkCode);
			if (activity.resetResult != null) {
				// Both A0 and A2 must be "0"; an unparsable reply shows nothing and only closes
				// the dialog.
				if (activity.resetResult.getA0().equals("0")
						&& activity.resetResult.getA2().equals("0")) {
					activity.showToast("修改成功，请重新登录");
					activity.prefs4 = activity.getSharedPreferences("first",
							Context.MODE_PRIVATE);
					activity.prefsEditor = activity.prefs4.edit();
					// Only thislogin is written; unlike a password change, autologin is left as it
					// was.
					activity.prefsEditor.putInt("thislogin", 1);
					activity.prefsEditor.commit();
					activity.finish();
				} else {
					activity.showToast(activity.resetResult.getA3());
				}
			}
			activity.dismissProgressDialog();
		}
	}
}
