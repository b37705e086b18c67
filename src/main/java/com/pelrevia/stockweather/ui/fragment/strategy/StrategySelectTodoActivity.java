package com.pelrevia.stockweather.ui.fragment.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.ui.adapter.StrategySelectorAdapter;
import com.pelrevia.stockweather.utils.CommonUtils;

import java.util.ArrayList;

public class StrategySelectTodoActivity extends BaseActivity {

	private String[] defaultStrategyNames = { "星辰策略一", "牛股策略一号", "小明的策略",
			"我的策略一", "我的策略二", };

	private StrategySelectorAdapter todoAdapter;
	private ArrayList<String> strategyNames;

	private ListView todoListView;
	private TextView cancelView;
	private TextView nextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		setContentView(R.layout.strategy_select_todo);
		todoListView = (ListView) findViewById(R.id.lv);
		cancelView = (TextView) findViewById(R.id.tv_cancle);
		nextView = (TextView) findViewById(R.id.tv_next);
		context = this;
	}

	@Override
	public void initData() {
		strategyNames = new ArrayList<String>();
		loadDefaultStrategies();
		todoAdapter = new StrategySelectorAdapter(strategyNames, context);
		todoListView.setAdapter(todoAdapter);
		CommonUtils.setListViewHeight(todoListView, todoAdapter);
	}

	@Override
	public void initEvent() {
		todoListView.setOnItemClickListener(new StrategySelectTodoItemClickListener(this));
		nextView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	private void loadDefaultStrategies() {
		// The loop takes exactly five entries, so defaultStrategyNames must hold at least five
		// names or this loop throws.
		for (int i = 0; i < 5; i++) {
			strategyNames.add(defaultStrategyNames[i]);
		}
	}

	// ---------------- Click Events -- Start ---------------- //

	int checkedCount;

	@Override
	public void onClick(View v) {
		// The base class handles the click first. The switch then acts only on the cancel and next
		// views.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_cancle:
			finish();
			break;
		case R.id.tv_next:
			Intent intent = new Intent(this, StrategyResultActivity.class);
			startActivity(intent);
			break;
		}
	}

}
