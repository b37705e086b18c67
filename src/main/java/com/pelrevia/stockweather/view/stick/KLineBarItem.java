/*
 * Holds one tick of the intraday chart; the chart reads back price and average price, and volume
 * can be set directly or through setDelta.
 */
package com.pelrevia.stockweather.view.stick;

import java.text.DecimalFormat;

/**
 * 分时图的一个时刻：价格、均价和该时刻的成交量
 */
public class KLineBarItem {

	private float price;
	private float averagePrice;
	private int volume;
	private float amount;
	private String date;
	private String time;
	private String comCode;

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public float getAveragePrice() {
		return averagePrice;
	}

	public void setAveragePrice(float averagePrice) {
		this.averagePrice = averagePrice;
	}

	/**
	 * 均价文本，两位小数；没有均价时为空串（不画均价线）
	 */
	public String getAveragePriceText() {
		// Zero and negative averages both give the empty string; otherwise two decimals are used,
		// so 12.5 becomes "12.50".
		return averagePrice > 0 ? new DecimalFormat("0.00").format(averagePrice) : "";
	}

	public int getVolume() {
		return volume;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	/** The detail screen gives a tick's volume as the change of the running volume. */
	public void setDelta(float delta) {
		// The cast truncates toward zero and drops the fraction, so a delta of 150.8 stores 150.
		this.volume = (int) delta;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}
}
