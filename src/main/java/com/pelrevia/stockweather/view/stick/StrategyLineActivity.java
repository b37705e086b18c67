/*
 * Displays the jdy_strategy_line layout in initView; initData and initEvent do nothing.
 */
package com.pelrevia.stockweather.view.stick;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.ui.BaseActivity;

/**
 * 策略业绩　曲线
 * 
 */
public class StrategyLineActivity extends BaseActivity{
	@Override
	public void initView() {
		setContentView(R.layout.jdy_strategy_line);
	}
	@Override
	public void initData() {
		
	}
	@Override
	public void initEvent() {
		
	}
}
