/*
 * Open, high, low and close are fixed at construction, and the date passes to ChartItem;
 * MACandleStickChart uses high and low for the range, and open and close for the body.
 */
package com.pelrevia.stockweather.view.stock.entity;

/**
 * 一根蜡烛：开、高、低、收
 */
public class CandleEntry extends ChartItem {

	private double open;
	private double high;
	private double low;
	private double close;

	public CandleEntry(double open, double high, double low, double close, int date) {
		super(date);
		this.open = open;
		this.high = high;
		this.low = low;
		this.close = close;
	}

	public double getOpen() {
		return open;
	}

	public double getHigh() {
		return high;
	}

	public double getLow() {
		return low;
	}

	public double getClose() {
		return close;
	}
}
