/*
 * Logs the user out on the server and, when the server confirms it, clears the local login state.
 * The progress dialog opens in onPreExecute. The reply travels through activity.replyText and the
 * parsed result through activity.requestResult. Every path ends by dismissing the dialog and
 * finishing PersonalActivity, whether or not the logout succeeded.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.content.SharedPreferences;

import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The task to logout.
 */
class LogoutTask extends BackgroundTask {

	final PersonalActivity activity;
	
	LogoutTask(PersonalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPreExecute() {
		// The dialog opened here is closed on every path of onPostExecute.
		activity.showProgressDialog(activity.context);
	}
	
	@Override
	public void doInBackground() {
		String url = activity.properties.getProperty("host_port") + 
				activity.properties.getProperty("logout");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		params.put("token", Md5Util.md5(activity.phone + activity.password));
		activity.replyText = HttpRequest.postMap(params);
	}
	
	@Override
	public void onPostExecute() {
		
		// With no reply the activity still closes, and no toast is shown.
		if (activity.replyText == null) {
			
			activity.dismissProgressDialog();
			activity.finish();
			return;
		}
		
		activity.requestResult = JsonResponseParser.parseRequestResultVo(activity.replyText);
		
		// The local state is reset only when getA0() and getA2() both return "0"; on any other
		// result the activity closes with that state untouched.
		if (activity.requestResult != null && activity.requestResult.getA0().equals("0") && activity.requestResult.getA2().equals("0")) {
			
			// Logged out, clear the local login state.
			activity.prefsEditor = activity.prefs5.edit();
			// commit writes synchronously, so the values are stored before the activity finishes.
			activity.prefsEditor.putInt("thislogin", 1);
			activity.prefsEditor.commit();
			SharedPreferences.Editor editor = activity.prefs.edit();
			// "JDYTO" is overwritten with an empty string rather than removed.
			editor.putString("JDYTO", "");
			editor.commit();
			activity.app.setLoggedIn(false);
			// The stock rows from queryAdded get their add state reset only when the list is
			// non-empty, so a null or empty list is skipped.
			ArrayList<StockSelf> array = activity.accountDao.queryAdded();
			if (array != null && array.size() > 0) {
				activity.accountDao.resetAddState(array);
			}
			
			activity.dismissProgressDialog();
			activity.finish();
		}
		
		activity.dismissProgressDialog();
		activity.finish();
	}
}
