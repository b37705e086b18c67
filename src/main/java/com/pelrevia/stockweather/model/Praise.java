/*
 * Serializable praise entry with an amount string, a time, a source and a back-reference to its
 * Daily.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;

public class Praise implements Serializable {

	private static final long serialVersionUID = 4888029209371970112L;
	private String countMoney;//赞赏金额
	private String time;
	private Daily daily;
	private String source;//赞赏来源
	
	
	
	public String getCountMoney() {
		return countMoney;
	}
	public void setCountMoney(String countMoney) {
		this.countMoney = countMoney;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public Daily getDaily() {
		return daily;
	}
	public void setDaily(Daily daily) {
		this.daily = daily;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	/**
	 * This is the only constructor, so creating a Praise always needs an amount and a source; time
	 * and daily stay null until their setters run.
	 */
	public Praise(String countMoney, String source) {
		super();
		this.countMoney = countMoney;
		this.source = source;
	}
	
	

	

}
