/*
 * Holds an int date fixed at construction, which charts print as digits.
 */
package com.pelrevia.stockweather.view.stock.entity;

/**
 * 图表上按日期排列的一项，日期如 20150910
 */
public class ChartItem {

	private int date;

	public ChartItem(int date) {
		this.date = date;
	}

	public int getDate() {
		return date;
	}
}
