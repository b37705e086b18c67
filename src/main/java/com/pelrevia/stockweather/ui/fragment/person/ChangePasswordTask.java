/*
 * Submits a password change for the activity's phone number and, on success, saves the new
 * password locally, sets the login flags and closes the screen. The background step builds the
 * request from activity fields and the new-password box and leaves the raw reply in
 * activity.response. The post step parses that reply and chooses between success handling and an
 * error toast, and the progress dialog is closed on each path.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.content.Context;

import com.pelrevia.stockweather.database.PersonalInformationDao;
import com.pelrevia.stockweather.model.PersonalInformation;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.HashMap;

/**
 * 
 * 修改密码提交
 */
class ChangePasswordTask extends BackgroundTask {
	final ChangePasswordActivity activity;
	
	ChangePasswordTask(ChangePasswordActivity a) {
		this.activity = a;
	}

	@Override
	public void onPreExecute() {
		activity.showProgressDialog(activity.context);
	}

	@Override
	public void doInBackground() {
		String url = activity.properties.getProperty("host_port")
				+ activity.properties.getProperty("updatePwd");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		params.put("phoneNum", activity.phone);
		// The token is the MD5 of a device identifier, and both passwords are sent only as MD5
		// digests.
		params.put("token",
				Md5Util.md5(CommonUtils.getDeviceId2(activity.context)));
		params.put("oldPassword", Md5Util.md5(activity.password));
		params.put("newPassword",
				Md5Util.md5(activity.newPasswordInput.getText().toString()));
		activity.response = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute() {
		if (activity.response == null) {
			activity.showToast("连接错误请稍后再试");
			activity.dismissProgressDialog();
		} else {
			activity.result = JsonResponseParser
					.parseRequestResultVo(activity.response);
			if (activity.result != null) {
				// Success is decided by A0 here, not by A2 as in EmailTask.
				if (activity.result.getA0().equals("0")) {
					PersonalInformation data = new PersonalInformation();
					activity.personalInformationDao = new PersonalInformationDao(
							activity.context);
					// The row given to updateByPhone carries only the phone and the plain new
					// password read again from the box.
					data.setPersonalPassword(activity.newPasswordInput.getText().toString());
					data.setPersonalPhone(activity.phone);
					activity.personalInformationDao.updateByPhone(data);
					activity.prefs = activity.getSharedPreferences("first",
							Context.MODE_PRIVATE);
					activity.prefsEditor = activity.prefs.edit();
					activity.prefsEditor.putInt("autologin", 1);
					activity.prefsEditor.putInt("thislogin", 1);
					// commit writes synchronously, so the flags are stored before finish runs.
					activity.prefsEditor.commit();
					activity.finish();
				} else {
					activity.showToast(activity.result.getA3());
				}
			}
			activity.dismissProgressDialog();
		}
	}
}
