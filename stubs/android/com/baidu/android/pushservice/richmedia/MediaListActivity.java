package com.baidu.android.pushservice.richmedia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the Baidu push SDK's rich-media message list, which the app's menu starts by class
 * name. No push service delivers messages here, so the list is always empty.
 */
public class MediaListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("消息中心");
		TextView empty = new TextView(this);
		empty.setText("暂无消息");
		setContentView(empty);
	}
}
