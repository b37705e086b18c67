/*
 * Asks the server whether a newer app version exists and sets the AboutActivity's upgrade badge,
 * version text and updateAvailable flag to match. The background step stores the raw reply in
 * activity.response. The post step parses that reply into activity.result and, when needed, into
 * activity.updateResult, so it must run after the background step. The progress dialog opened
 * first is closed on every path.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.view.View;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

/**
 * 请求网络更新版本
 * 
 */
class AboutUpdateTask extends BackgroundTask {
	
	final AboutActivity activity;
	
	AboutUpdateTask(AboutActivity aboutActivity) {
		this.activity = aboutActivity;
	}

	@Override
	public void onPreExecute() {
		activity.showProgressDialog(activity.context);
	}

	@Override
	public void doInBackground() {
		String url = activity.properties.getProperty("host_port")
				+ activity.properties.getProperty("updateversion");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		params.put("phoneType", "ANDROID");
		// The version goes out with a "v" prefix, so a currentVersion of 2.1 is sent as "v2.1".
		params.put("version", "v" + activity.currentVersion);
		activity.response = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute() {
		// A null reply counts as a connection failure, and the badge and text keep whatever state
		// they had.
		if (activity.response == null) {
			activity.showToast("连接错误请稍后再试");
			activity.dismissProgressDialog();
		} else {
			activity.result = JsonResponseParser.parseRequestResultVo(activity.response);
			if (activity.result != null) {
				if (activity.result.getA2().equals("0")) {
					// Only this exact A3 text means the app is up to date; any other A3 with A2
					// equal to "0" is parsed as update details.
					if (activity.result.getA3().equals("您已经是最新版本了")) {
						activity.versionInfoText.setVisibility(View.GONE);
						activity.upgradeBadge.setVisibility(View.GONE);
						activity.updateAvailable = false;
					} else {
						activity.updateResult = JsonResponseParser
								.parseUpdateResult(activity.result.getA3());
						if (activity.updateResult != null) {
							activity.upgradeBadge.setVisibility(View.VISIBLE);
							activity.updateAvailable = true;
						} else {
							activity.versionInfoText.setVisibility(View.GONE);
							activity.upgradeBadge.setVisibility(View.GONE);
						}
					}
				} else {
					activity.versionInfoText.setVisibility(View.GONE);
					activity.upgradeBadge.setVisibility(View.GONE);
				}
			}
			activity.dismissProgressDialog();
		}
	}
}
