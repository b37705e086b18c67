/*
 * Runs a fixed sequence of backend calls for testing and shows the replies on one screen. initData
 * builds each request's parameters from the properties and a stored or default token, and wraps
 * each set in a sender. It then hands the ordered senders to RequestChain on a new thread. That
 * thread runs each sender and waits for the handler to work through what the sender queued before
 * going on, and the result and responseJson fields carry each reply from sender to handler.
 */
package com.pelrevia.stockweather.ui;

import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 接口测试
 * Sends one request per endpoint through ResultSender10..24 and StrategyPoolTask, and shows each
 * reply in its row (TestInterfaceHandler picks the row by message code).
 */
public class TestInterfaceActivity extends BaseActivity {
	/**
	 * Five rows of name, price and rate views plus indexNames; all are null until initView binds
	 * them from activity_test_interface.
	 */
	TextView tvIndex1Name;
	TextView tvIndex1Price;
	TextView tvIndex1Rate;
	TextView indexNames;
	TextView tvIndex2Name;
	TextView tvIndex2Price;
	TextView tvIndex2Rate;
	TextView tvIndex3Name;
	TextView tvIndex3Price;
	TextView tvIndex3Rate;
	TextView tvIndex4Name;
	TextView tvIndex4Price;
	TextView tvIndex4Rate;
	TextView tvIndex5Name;
	TextView tvIndex5Price;
	TextView tvIndex5Rate;

	/** 最近一次的回复, 由 TestInterfaceHandler 显示 */
	String result;
	String responseJson;

	/** 测试用股票 */
	private static final String STOCK_CODE = "600000";

	@Override
	public void initView() {
		setContentView(R.layout.activity_test_interface);
		tvIndex1Name = (TextView) findViewById(R.id.tv_index1_name);
		tvIndex1Price = (TextView) findViewById(R.id.tv_index1_price);
		tvIndex1Rate = (TextView) findViewById(R.id.tv_index1_rate);
		indexNames = (TextView) findViewById(R.id.tv_index_names);
		tvIndex2Name = (TextView) findViewById(R.id.tv_index2_name);
		tvIndex2Price = (TextView) findViewById(R.id.tv_index2_price);
		tvIndex2Rate = (TextView) findViewById(R.id.tv_index2_rate);
		tvIndex3Name = (TextView) findViewById(R.id.tv_index3_name);
		tvIndex3Price = (TextView) findViewById(R.id.tv_index3_price);
		tvIndex3Rate = (TextView) findViewById(R.id.tv_index3_rate);
		tvIndex4Name = (TextView) findViewById(R.id.tv_index4_name);
		tvIndex4Price = (TextView) findViewById(R.id.tv_index4_price);
		tvIndex4Rate = (TextView) findViewById(R.id.tv_index4_rate);
		tvIndex5Name = (TextView) findViewById(R.id.tv_index5_name);
		tvIndex5Price = (TextView) findViewById(R.id.tv_index5_price);
		tvIndex5Rate = (TextView) findViewById(R.id.tv_index5_rate);
	}

	@Override
	public void initData() {
		// Must be assigned before the chain thread starts, because RequestChain posts to this
		// handler after every sender.
		handler = new TestInterfaceHandler(this);
		// Uses the stored JDYTO token, or the Md5Util.md5 of a fixed string when none is stored,
		// so token-bearing requests always get a value.
		String token = prefs.getString("JDYTO", Md5Util.md5("13000000000"));
		// List order is run order: RequestChain runs these from first to last.
		List<Runnable> senders = new ArrayList<Runnable>();
		senders.add(new ResultSender10(this, request("tradeDay")));
		senders.add(new ResultSender11(this, request("getTingpai")));
		senders.add(new ResultSender12(this, request("getAllStock")));
		senders.add(new ResultSender13(this, request("newslist")));
		senders.add(new ResultSender14(this, request("search_hot")));
		senders.add(new ResultSender15(this, request("hotSearch", "token", token, "start", "0", "count", "5")));
		senders.add(new ResultSender16(this, request("claSearch", "token", token, "start", "0", "count", "5")));
		senders.add(new ResultSender17(this, request("findNG", "version", "")));
		senders.add(new ResultSender18(this, request("points_rule")));
		senders.add(new ResultSender19(this, request("company_message", "seccode", STOCK_CODE)));
		senders.add(new ResultSender20(this, request("getStockLableData", "seccode", STOCK_CODE)));
		senders.add(new ResultSender21(this, request("stockPriceForecast1", "seccode", STOCK_CODE, "token", token)));
		senders.add(new ResultSender22(this, request("getTrendData1", "seccode", STOCK_CODE, "token", token)));
		senders.add(new ResultSender23(this, request("strategyRankAction_getRank", "seccode", STOCK_CODE, "token", token)));
		senders.add(new ResultSender24(this, request("styCatalogueAction_findAll", "token", token)));
		// A separate thread keeps each blocking sender.run and latch wait off the thread that
		// called initData.
		new Thread(new RequestChain(senders)).start();
	}

	@Override
	public void initEvent() {

	}

	/**
	 * 请求参数: url 加上成对的键和值
	 */
	private HashMap<String, String> request(String key, String... pairs) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Example: request("newslist") gives a map holding only url, the host_port property joined
		// to the newslist property. A pair whose key is url would overwrite it, since pairs are
		// added afterwards.
		map.put("url", properties.getProperty("host_port") + properties.getProperty(key));
		// Reads the pairs two at a time and drops a trailing key that has no value, so three extra
		// arguments yield one entry.
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	/**
	 * Runs the senders one after another. Every reply passes through the one field result, so the
	 * next request starts only after the handler has shown the previous reply. StrategyPoolTask
	 * comes last and is started on the main thread, where its onPostExecute must run.
	 */
	private class RequestChain implements Runnable {
		private final List<Runnable> senders;

		RequestChain(List<Runnable> senders) {
			this.senders = senders;
		}

		@Override
		public void run() {
			for (Runnable sender : senders) {
				// Runs synchronously on this chain thread, not on a thread of its own.
				sender.run();
				final CountDownLatch shown = new CountDownLatch(1);
				// Posting appends behind any message the sender already queued, so when this
				// runnable counts down, those messages have been handled.
				handler.post(new Runnable() {
					@Override
					public void run() {
						shown.countDown();
					}
				});
				try {
					// Blocks only the chain thread; the handler thread keeps processing.
					shown.await();
				} catch (InterruptedException e) {
					// On interrupt, the remaining senders and StrategyPoolTask are skipped.
					return;
				}
			}
			// Queued behind the last sender's messages, so the task starts only once that reply
			// has been handled.
			handler.post(new Runnable() {
				@Override
				public void run() {
					new StrategyPoolTask(TestInterfaceActivity.this).execute();
				}
			});
		}
	}
}
