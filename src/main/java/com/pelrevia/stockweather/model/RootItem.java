/*
 * Holds one condition group: an int id and rootTabTopId, the display texts, and the list of
 * ItemTab entries in the group. Serializing it also writes the item list, whose ItemTab entries
 * are themselves Serializable; a null list is written as null.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;
import java.util.List;

/**
 * 策略条件分组
 */
public class RootItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String dispName;
	private String message;
	private int rootTabTopId;
	private List<ItemTab> item;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public String getDispName() {
		return dispName;
	}
	public void setDispName(String dispName) {
		this.dispName = dispName;
	}

	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

	public int getRootTabTopId() {
		return rootTabTopId;
	}
	public void setRootTabTopId(int rootTabTopId) {
		this.rootTabTopId = rootTabTopId;
	}

	public List<ItemTab> getItem() {
		return item;
	}
	public void setItem(List<ItemTab> item) {
		this.item = item;
	}
}
