/*
 * Holds one intraday point: a time, a countMoney figure and a source string, plus a link to a
 * Daily object.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;

/**
 * 分时数据
 */
public class Stamp implements Serializable {
	private static final long serialVersionUID = -6941667069016451951L;
	private  String time;
	private  String countMoney;
	private  String source;
	
	
	/**
	 * Serializing a Stamp also serializes this Daily, so it must be serializable when set.
	 */
	private Daily daily;
	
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
	 * The only constructor; time and daily stay null until their setters run.
	 */
	public Stamp(String countMoney, String source) {
		this.countMoney = countMoney;
		this.source = source;
	}
	
	

}
