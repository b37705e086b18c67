/*
 * Shows one news item for a stock. initView reads the PortfolioNews passed as the "VO" extra and
 * the stock name, initData fills the header and takes the guid, and then NewsDetailLoadTask is
 * started to fetch the body. The checkbox switches the body text between 18 and 14 sp, and the
 * back layout finishes the activity.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.PortfolioNews;
import com.pelrevia.stockweather.model.RequestResultNews;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.ui.BaseActivity;

/**
 * 描述：新闻详情.
 */
public class PortfolioNewsDetailActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	// UI对象
	private LinearLayout backLayout;
	private TextView newsTitleText;
	private TextView timeText;
	TextView contentText;
	private TextView sourceText;
	private TextView stockNameText;
	private CheckBox checkBox;
	
    private PortfolioNews news;
    private String stockName;
	RequestResultVo requestResult;
	RequestResultNews newsResult;
	String newsGuid;
	/**
	 * Starts empty rather than null.
	 */
	String newsText = "";

	// 生命周期方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		setContentView(R.layout.news_detail);
		// 获取上页传来的数据
		Intent i = getIntent();
		Bundle data = i.getExtras();
		// getSerializable returns null when the extra is missing; initData then skips the header
		// but still requests the detail.
		news = (PortfolioNews) data.getSerializable("VO");
		stockName = i.getStringExtra("stockname");
		context = this;
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		checkBox = (CheckBox) findViewById(R.id.cb1);
		stockNameText = (TextView) findViewById(R.id.tv_title);
		newsTitleText = (TextView) findViewById(R.id.tv_title1);
		sourceText = (TextView) findViewById(R.id.tv_source);
		contentText = (TextView) findViewById(R.id.tv_content);
		timeText = (TextView) findViewById(R.id.tv_time);
	}

	@Override
	public void initData() {
		// 默认字号为14
		contentText.setTextSize(14);
		// 初始化页头
		if (news != null) {
			stockNameText.setText(stockName);
			// The source line is hidden whenever a news item was passed.
			sourceText.setVisibility(View.GONE);
			if (news.get_title() != null) newsTitleText.setText(news.get_title());
			if (news.get_time() != null) timeText.setText(news.get_time());
			// newsGuid stays null when no news or guid is available, and requestNewsDetail still
			// runs.
			if (news.get_guid() != null) newsGuid = news.get_guid();
		}
		requestNewsDetail();
	}

	@Override
	public void initEvent() {
		checkBox.setOnCheckedChangeListener(this);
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
		// Checked means the larger size 18; unchecked returns to the 14 set in initData.
		if(isChecked){
			contentText.setTextSize(18);
		}else{
			contentText.setTextSize(14);
		}
	}

	/**
	 * 描述：加载新闻详情.
	 */
	protected void requestNewsDetail() {
		try {
			// If creating or starting the task throws, a toast is shown.
			new NewsDetailLoadTask(this).execute();
		} catch (Exception e) {
			showToast("连接错误请稍后再试");
		}
	}
	
}
