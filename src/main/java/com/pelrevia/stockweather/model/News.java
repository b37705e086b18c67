/*
 * Serializable news record made of Strings: two titles, source, time, content, guid and hid, with
 * get_/set_ accessors that read and write the fields unchanged.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;

public class News implements Serializable{
	private static final long serialVersionUID = -5651970416456025771L;
	//_title
	private String _title;
	/**
	 * Second title string; it has its own accessors but toString leaves it out.
	 */
	private String _title1;
	public String get_title1() {
		return _title1;
	}
	public void set_title1(String _title1) {
		this._title1 = _title1;
	}
	public String get_title() {
		return _title;
	}
	public void set_title(String _title) {
		this._title = _title;
	}
	
	//_source
	private String _source;
	public String get_source() {
		return _source;
	}
	public void set_source(String _source) {
		this._source = _source;
	}
	
	//_time
	private String _time;
	public String get_time() {
		return _time;
	}
	public void set_time(String _time) {
		this._time = _time;
	}
	
	//_content
	private String _content;
	 public String get_content() {
		return _content;
	}
	public void set_content(String _content) {
		this._content = _content;
	}
	/**
	 * The guid and hid fields lack the underscore prefix but are still reached through get_guid
	 * and get_hid.
	 */
	private String guid;
	public String get_guid() {
		return guid;
	}
	public void set_guid(String guid) {
		this.guid = guid;
	}
	
	private String hid;
	public String get_hid() {
		return hid;
	}
	public void set_hid(String hid) {
		this.hid = hid;
	}
	
	 
	 
	@Override
	public String toString() {
		// Only title, source, time, content and hid are printed; guid is not included.
		return "News [_title=" + _title + ", _source=" + _source + ", _time="
				+ _time + ", _content=" + _content + ", hid=" + hid + "]";
	}
	
	 
	
}
