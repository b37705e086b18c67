/*
 * Holds one chart point: a float value for the y axis and a string label for the x axis.
 */
package com.pelrevia.stockweather.view.chart;

public class ChartPoint {
	public ChartPoint() {
	}

	// 数值和日期（如 20150910），日期作为标签文本
	public ChartPoint(float yData, int date) {
		this.yData = yData;
		// The int becomes its decimal text, so 20150910 is stored as "20150910".
		this.xData = String.valueOf(date);
	}

	public String getXData() {
		return xData;
	}

	public void setXData(String xData) {
		this.xData = xData;
	}

	public float getYData() {
		return yData;
	}

	public void setYData(float yData) {
		this.yData = yData;
	}

	private String xData;
	private float yData;

	@Override
	public String toString() {
		return "BrokenLineData [xData=" + xData + ", yData=" + yData + "]";
	}
}
