/*
 * Test screen. It binds two text views and an edit field from the test1 layout, and in initData
 * builds a request URL from the sinaStockAll property. initEvent and onClick add nothing beyond
 * the base class.
 */
package com.pelrevia.stockweather.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpFileCache;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

public class TestActivity extends BaseActivity {
	private TextView resultView;
	private TextView statusView;
	private static HttpClient httpClient = HttpFileCache.getHttpClient();
	private static com.loopj.android.http.AsyncHttpClient asyncClient = new com.loopj.android.http.AsyncHttpClient();
	private EditText inputEdit;
	private String url = "";

	@Override
	public void initView() {
		this.setContentView(R.layout.test1);
		resultView = (TextView) this.findViewById(R.id.tv1);
		statusView = (TextView) this.findViewById(R.id.tv2);
		inputEdit = (EditText) this.findViewById(R.id.et);
	}

	@Override
	public void initData() {
		// The URL appends a fixed code, today's compact date from CommonUtils as end_date, and a
		// fixed begin_date, so it changes from day to day.
		url = this.properties.getProperty("sinaStockAll") + "600620"
				+ "&end_date=" + CommonUtils.getTodayCompact() + "&begin_date="
				+ "20120101";
		new HttpPost(url);
		try {
			System.currentTimeMillis();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initEvent() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
}
