/*
 * Serializable record of a name, a total percent, a first stock name, a price and a rate.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;

/**
 * 热点概念股票
 */
public class HotVocation implements Serializable{
	private static final long serialVersionUID = -4511093574307339981L;
	private String name;
	private String total_percent;
	private String first_stockname;
	/**
	 * Price, rate and total_percent are kept as Strings, so any number parsing or formatting
	 * happens in callers.
	 */
	private String price;
	private String rate;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTotal_percent() {
		return total_percent;
	}
	public void setTotal_percent(String total_percent) {
		this.total_percent = total_percent;
	}
	public String getFirst_stockname() {
		return first_stockname;
	}
	public void setFirst_stockname(String first_stockname) {
		this.first_stockname = first_stockname;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	@Override
	public String toString() {
		// Prints all five fields; a field that was never set appears as the text null.
		return "HotVocation [name=" + name + ", total_percent="
				+ total_percent + ", first_stockname=" + first_stockname
				+ ", price=" + price + ", rate=" + rate + "]";
	}
	
	
}
