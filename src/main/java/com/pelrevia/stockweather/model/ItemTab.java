/*
 * Holds one strategy condition item as strings plus an int rootItemId. It is Serializable with a
 * fixed serialVersionUID, so it can travel inside a Serializable RootItem, whose item list holds
 * these.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;

/**
 * 策略条件项
 */
public class ItemTab implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Named with a leading underscore, so its accessors are get_id and set_id.
	 */
	private String _id;
	private String message;
	private String weight;
	private String dbfield;
	private String select;
	private String name;
	private String pid;
	/**
	 * Defaults to 0 when never set, so 0 cannot be told apart from an unset value.
	 */
	private int rootItemId;

	public String get_id() {
		return _id;
	}
	public void set_id(String _id) {
		this._id = _id;
	}

	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getDbfield() {
		return dbfield;
	}
	public void setDbfield(String dbfield) {
		this.dbfield = dbfield;
	}

	public String getSelect() {
		return select;
	}
	public void setSelect(String select) {
		this.select = select;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}

	public int getRootItemId() {
		return rootItemId;
	}
	public void setRootItemId(int rootItemId) {
		this.rootItemId = rootItemId;
	}
}
