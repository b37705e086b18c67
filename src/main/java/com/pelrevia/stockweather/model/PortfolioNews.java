/*
 * Serializable portfolio news item holding a title, time, guid and summary as Strings. Accessors
 * read and write the fields unchanged, and toString prints all four.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;

public class PortfolioNews implements Serializable{
	private static final long serialVersionUID = -5651970416456025771L;
	//_title
	private String _title;
	public String get_title() {
		return _title;
	}
	public void set_title(String _title) {
		this._title = _title;
	}
	private String _time;
	public String get_time() {
		return _time;
	}
	public void set_time(String _time) {
		this._time = _time;
	}
	private String guid;
	public String get_guid() {
		return guid;
	}
	public void set_guid(String guid) {
		this.guid = guid;
	}
	/**
	 * Summary uses plain getSummary and setSummary, unlike the underscore-style accessors of the
	 * other three fields.
	 */
	private String summary;
	 
	
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	@Override
	public String toString() {
		return "PortfolioNews [_title=" + _title + ", _time=" + _time
				+ ", guid=" + guid + ", summary=" + summary + "]";
	}
	
	
}
