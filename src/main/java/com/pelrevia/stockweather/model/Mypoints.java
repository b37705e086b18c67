/*
 * Holds one points record: type is an int that defaults to 0, and credit, date and description are
 * strings passed through unchanged.
 */
package com.pelrevia.stockweather.model;

/**
 * 积分记录
 */
public class Mypoints {

	private int type;
	private String credit;
	private String date;
	private String description;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

	public String getCredit() {
		return credit;
	}
	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
