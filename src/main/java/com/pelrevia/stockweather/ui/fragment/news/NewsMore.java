package com.pelrevia.stockweather.ui.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.News;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.ui.adapter.NewsAdapter;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Lists one category passed as the "list" extra. The screen title is the first item's title1 when
 * the list is not empty.
 */
public class NewsMore extends BaseActivity {

	ListView listView;
	ArrayList<News> newsList;
	NewsAdapter adapter;
	News currentNews;
	RequestResultVo resultVo;
	JSONArray jsonArray;
	int initialCount = 5;
	int pageStep = 10;
	String lastQuery = "";
	boolean hasMore = true;
	Handler newsMoreHandler = new NewsMoreHandler(this);

	private TextView titleView;

	@Override
	public void initView() {
		setContentView(R.layout.news_more);
		listView = (ListView) findViewById(R.id.lv_news_more);
		titleView = (TextView) findViewById(R.id.tv_news_more_title);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();// 接收值
		// The extra must be the ArrayList<News> that NewsFragment put under "list". Pages are added
		// to a copy, so a refresh starts again from the items passed.
		newsList = new ArrayList<News>((ArrayList<News>) extras.get("list"));
		if (newsList.size() > 0) {
			if (newsList.get(0).get_title1() != null) {
				titleView.setText(newsList.get(0).get_title1());
			}
		}
		loadNews();
		adapter = new NewsAdapter(newsList, context);
		listView.setAdapter(adapter);
		// 添加滚动监听
		listView.setOnScrollListener(new NewsMoreScrollListener(this));
		// 添加listview单击事件监听
		listView.setOnItemClickListener(new NewsItemClickListener(this));
	}

	@Override
	public void initEvent() {
		findViewById(R.id.tv_news_more_back).setOnClickListener(this);
		findViewById(R.id.ib_news_more_refresh).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_news_more_back:
			finish();
			break;
		case R.id.ib_news_more_refresh:
			// Refresh resets initialCount to 5, then reruns initData, which copies the extra again,
			// starts another load and builds a new adapter and new listeners.
			initialCount = 5;
			initData();
			break;
		}
	}

	protected void loadNews() {
		try {
			new LoadMoreNewsTask(this).execute();
		} catch (Exception e) {
			showToast("连接错误请稍后再试");
		}
	}

	// 加载失败：停止继续加载下一页
	void onLoadFailed() {
		hasMore = false;
	}

}
