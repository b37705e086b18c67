/*
 * Groups a root tab name with its list of RootItem entries and an integer id.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;
import java.util.List;

/**
 * 根tab类
 */
public class RootTabTop  implements Serializable{

	private static final long serialVersionUID = -5164805486627049820L;
	/**
	 * 根tab名称
	 */
	private String rootTab;
	/**
	 * Not set by either constructor; assign it with setId.
	 */
	private int id;
	public String getRootTab() {
		return rootTab;
	}
	public void setRootTab(String rootTab) {
		this.rootTab = rootTab;
	}
	
	public List<RootItem> getListRootItem() {
		return listRootItem;
	}
	public void setListRootItem(List<RootItem> listRootItem) {
		this.listRootItem = listRootItem;
	}
	/**
	 * rootTab对应的item项
	 */
	private List<RootItem> listRootItem;
	
	
	/**
	 * Stores the given list reference as is and leaves id at 0; the no-arg constructor below also
	 * leaves the name and list null.
	 */
	public RootTabTop(String rootTab, List<RootItem> listRootItem) {
		this.rootTab = rootTab;
		this.listRootItem = listRootItem;
	}
	public RootTabTop() {
		
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	@Override
	public String toString() {
		return "RootTabTop [rootTab=" + rootTab + ", listRootItem="
				+ listRootItem + ", id=" + id + "]";
	}
}
