/*
 * Holds one condition group row as strings. FoundSearchWinnersActivity fills title from rootTab,
 * sjson from the raw rootItem array text, and show with the DispName of a matching leaf; show
 * stays null when no keyword matches.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;

/**
 * 选股条件项，sjson 为下一级条件的 JSON 数组
 */
public class FoundWinnersAll implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String value;
	private String sjson;
	private String show;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

	public String getSjson() {
		return sjson;
	}
	public void setSjson(String sjson) {
		this.sjson = sjson;
	}

	public String getShow() {
		return show;
	}
	public void setShow(String show) {
		this.show = show;
	}
}
