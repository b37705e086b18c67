/*
 * Fetches one stock's intraday text in a background task, parses it into ticks on the UI thread
 * and passes them to timesView, which initView sets.
 */
package com.pelrevia.stockweather.view.stick;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分时图页面(名字叫 Fragment, 实际是 Activity, 由 ReportActivity 的"股票"按钮打开)。
 * 显示 intent 中 "seccode" 那只股票的当日分时走势, 没有时显示上证指数。
 * 数据取自 fenshiData, 格式同个股详情: 记录以 ';' 分隔, 字段以 ',' 分隔, [1] 为价格。
 */
public class TimesFragment extends BaseActivity {

	LxTimesView_v timesView;
	String seccode;
	String response;
	ArrayList<KLineBarItem> ticks = new ArrayList<KLineBarItem>();

	@Override
	public void initView() {
		setContentView(R.layout.jdy_kline_time_h);
		timesView = (LxTimesView_v) findViewById(R.id.kline_tv);
	}

	@Override
	public void initData() {
		seccode = getIntent().getStringExtra("seccode");
		if (seccode == null) {
			seccode = "sh000001";
		}
		new BackgroundTask() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void doInBackground() {
				HashMap<String, String> params = new HashMap<String, String>();
				// The address is the fenshiData property with the code and ".xml" appended, so the
				// default code gives sh000001.xml.
				params.put("url", properties.getProperty("fenshiData") + seccode + ".xml");
				// The response field carries the result from the background step to onPostExecute,
				// where null means the request failed.
				response = HttpRequest.getMap(params);
			}

			@Override
			public void onPostExecute() {
				if (response == null) {
					showToast("连接错误请稍后再试");
					return;
				}
				parseTicks(response);
				timesView.setData(ticks, seccode, false);
			}
		}.execute();
	}

	@Override
	public void initEvent() {

	}

	// 解析分时数据, 字段不足的记录跳过
	void parseTicks(String text) {
		// Clearing first keeps a second parse from appending to the earlier ticks.
		ticks.clear();
		for (String line : text.split(";")) {
			String[] fields = line.split(",");
			// A record needs at least five fields, though only the price at [1] is read; a bad
			// number is logged and that record is skipped.
			if (fields.length > 4) {
				try {
					KLineBarItem item = new KLineBarItem();
					item.setPrice(Float.parseFloat(fields[1].trim()));
					ticks.add(item);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
