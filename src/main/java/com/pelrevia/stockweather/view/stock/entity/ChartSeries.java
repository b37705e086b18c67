/*
 * Data for one line: StockGridChart reads lineData by index within the visible window, strokes it
 * in lineColor and prints a non-null title near the plot's top right.
 */
package com.pelrevia.stockweather.view.stock.entity;

import java.util.List;

/**
 * 一条折线：标题、颜色和各点的数据
 */
public class ChartSeries<T> {

	private String title;
	private int lineColor;
	private List<T> lineData;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLineColor() {
		return lineColor;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public List<T> getLineData() {
		return lineData;
	}

	public void setLineData(List<T> lineData) {
		this.lineData = lineData;
	}
}
