package com.baidu.frontia.activity.share;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Baidu Frontia share SDK's FrontiaWeixinShareActivity, which no registry serves:
 * the activity WeChat returns to after a share. No WeChat is here, so there is never a reply to
 * handle; it closes at once.
 */
public class FrontiaWeixinShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a();
		finish();
	}

	/** Handles WeChat's reply in the intent; false: there is none. */
	protected boolean a() {
		return false;
	}
}
