/*
 * Carries one recommended scheme as eight plain string fields, each with a getter and setter and
 * no checks or conversion, so values such as pcount or date stay as the text they were set from.
 */
package com.pelrevia.stockweather.model;

/**
 * 推荐方案
 */
public class FoundRecommend {

	/**
	 * All fields start null, and a setter stores exactly what it is given, so null and empty
	 * strings stay distinct for callers that test with equals.
	 */
	private String id;
	private String title;
	private String date;
	private String pcount;
	private String type;
	private String condition;
	private String hsid;
	private String add;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}

	public String getPcount() {
		return pcount;
	}
	public void setPcount(String pcount) {
		this.pcount = pcount;
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getHsid() {
		return hsid;
	}
	public void setHsid(String hsid) {
		this.hsid = hsid;
	}

	public String getAdd() {
		return add;
	}
	public void setAdd(String add) {
		this.add = add;
	}
}
