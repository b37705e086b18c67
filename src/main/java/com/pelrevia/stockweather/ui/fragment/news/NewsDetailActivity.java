/*
 * Shows one news item in full. initView reads the News passed under "VO" and looks up the views;
 * initData copies its title, source, subtitle and time into them and starts DetailLoadTask to
 * fetch the body, and the checkbox switches the body between 14 and 18 sp. guid, contentView,
 * resultVo, newsResult and responseText are package-visible because DetailLoadTask reads and
 * writes them.
 */
package com.pelrevia.stockweather.ui.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.News;
import com.pelrevia.stockweather.model.RequestResultNews;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.ui.BaseActivity;

public class NewsDetailActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	private ScrollView scrollView;
	private LinearLayout backLayout;
	String guid;
	private CheckBox sizeCheckBox;
	private TextView titleView;
	private TextView sourceView;
	private TextView timeView;
	private TextView subtitleView;
	TextView contentView;

	private News news;
	RequestResultVo resultVo;
	RequestResultNews newsResult;
	String responseText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initView() {
		setContentView(R.layout.news_detail);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();// 接收值
		// The starting intent must carry extras with a Serializable News under "VO", as the item
		// click listeners put it; with no extras at all getExtras returns null and this line
		// throws.
		news = (News) extras.getSerializable("VO");
		// DetailLoadTask uses this context to show its progress dialog.
		context = this;
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		sizeCheckBox = (CheckBox) findViewById(R.id.cb1);
		titleView = (TextView) findViewById(R.id.tv_title);
		subtitleView = (TextView) findViewById(R.id.tv_title1);
		sourceView = (TextView) findViewById(R.id.tv_source);
		contentView = (TextView) findViewById(R.id.tv_content);
		timeView = (TextView) findViewById(R.id.tv_time);
		scrollView = (ScrollView) findViewById(R.id.sv_news_detail);
	}

	@Override
	public void initData() {
		scrollView.smoothScrollTo(0, 0);
		// Each text field below is set only when its value is non-null, so a missing field keeps
		// the layout's text.
		contentView.setTextSize(14);
		if (news != null) {
			if (news.get_title1() != null) {
				titleView.setText(news.get_title1());
			}
			if (news.get_source() != null) {
				sourceView.setText(news.get_source());
			}
			if (news.get_title() != null) {
				subtitleView.setText(news.get_title());
			}

			if (news.get_time() != null) {
				timeView.setText(news.get_time());
			}

			// Without a guid the field stays null and the detail request is still sent with that
			// null value.
			if (news.get_guid() != null) {
				guid = news.get_guid();
			}

		}
		// Started last, after guid is set, because DetailLoadTask sends guid in its request.
		loadNewsDetail();
	}

	@Override
	public void initEvent() {
		sizeCheckBox.setOnCheckedChangeListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;

		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// 18 sp when checked, back to the 14 sp set in initData when unchecked.
			contentView.setTextSize(18);
		} else {
			contentView.setTextSize(14);
		}
	}

	protected void loadNewsDetail() {
		try {
			// Only exceptions thrown while starting the task are caught here; a failed request is
			// reported by the task's own onPostExecute.
			new DetailLoadTask(this).execute();
		} catch (Exception e) {
			showToast("连接错误请稍后再试");
			return;
		}

	}

}
