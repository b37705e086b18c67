/*
 * Holds one score record as two strings, contents and dates, which are stored and returned
 * unchanged.
 */
package com.pelrevia.stockweather.model;

/**
 * 策略评分记录
 */
public class StrategyScoreVO {

	private String contents;
	private String dates;

	public String getContents() {
		return contents;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getDates() {
		return dates;
	}
	public void setDates(String dates) {
		this.dates = dates;
	}
}
