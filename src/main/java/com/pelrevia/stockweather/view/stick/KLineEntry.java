/*
 * Plain holder for one candle of the daily, weekly or monthly chart; LxKChartsViewV reads high and
 * low to scale prices, open and close for the body and its color, close for moving averages, and
 * volume for the lower bars.
 */
package com.pelrevia.stockweather.view.stick;

/**
 * 一根K线（日、周或月）：日期 yyyy-MM-dd，开高低收和成交量
 */
public class KLineEntry {

	private String code;
	private String date;
	private double open;
	private double high;
	private double low;
	private double close;
	private double volume;

	public void setCode(String code) {
		this.code = code;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public double getOpen() {
		return open;
	}

	public void setOpen(double open) {
		this.open = open;
	}

	public double getHigh() {
		return high;
	}

	public void setHigh(double high) {
		this.high = high;
	}

	public double getLow() {
		return low;
	}

	public void setLow(double low) {
		this.low = low;
	}

	public double getClose() {
		return close;
	}

	public void setClose(double close) {
		this.close = close;
	}

	public double getVolume() {
		return volume;
	}

	public void setVolume(double volume) {
		this.volume = volume;
	}
}
