/*
 * Holds one trading day: an int id that defaults to 0, and the date as text.
 */
package com.pelrevia.stockweather.model;

/**
 * 交易日
 */
public class TradeDay {

	private int id;
	private String dates;

	public void setId(int id) {
		this.id = id;
	}

	public String getDates() {
		return dates;
	}
	public void setDates(String dates) {
		this.dates = dates;
	}
}
