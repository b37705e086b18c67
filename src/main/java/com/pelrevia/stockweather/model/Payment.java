/*
 * Holds a payment record's description and date as plain strings, with no parsing or validation of
 * the date text.
 */
package com.pelrevia.stockweather.model;

/**
 * 支付记录
 */
public class Payment {

	private String description;
	private String date;

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
}
