/*
 * Sends the nickname typed on PersonalActivity to the server and, on success, saves it locally and
 * hides the save button. A progress dialog covers the request. The reply passes through
 * activity.replyText and activity.requestResult.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.util.Log;
import android.view.View;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.HashMap;

/**
 * Save user info.
 */
class SaveUserInfoTask extends BackgroundTask {
	
	final PersonalActivity activity;
	
	SaveUserInfoTask(PersonalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPreExecute() {
		// The dialog is closed on every path of onPostExecute.
		activity.showProgressDialog(activity.context);
	}
	
	@Override
	public void doInBackground() {
		String url = activity.properties.getProperty("host_port") + 
				activity.properties.getProperty("saveUserInfo");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		params.put("token", Md5Util.md5(activity.phone + activity.password));
		// The nickname is read from the edit field when the request is built.
		params.put("nickName", activity.nicknameEdit.getText().toString());
		activity.replyText = HttpRequest.postMap(params);
	}
	
	@Override
	public void onPostExecute() {
		
		// No reply: a toast is shown and the save button stays visible so the user can retry.
		if (activity.replyText == null) {
			
			activity.showToast("连接错误请稍后再试");
			activity.dismissProgressDialog();
			return;
		}
		
		activity.requestResult = JsonResponseParser.parseRequestResultVo(activity.replyText);
		
		// The raw reply is logged at verbose level under the tag "result".
		Log.v("result", activity.replyText);
		
		if (activity.requestResult != null && activity.requestResult.getA0().equals("0") && activity.requestResult.getA2().equals("0")) {
			
			// Successfully saved.
			activity.saveNicknameLocally();
			// The local save runs before the toast, and only after the server has accepted the
			// nickname.
			activity.showToast("保存成功");
			activity.saveButton.setVisibility(View.GONE);
		}
		
		// On a non-success result, no message is shown and the save button stays visible.
		activity.dismissProgressDialog();
	}
}
