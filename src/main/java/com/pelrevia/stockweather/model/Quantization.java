/*
 * Holds one quantization result: an integer id, four free-text descriptors for trend, quality,
 * pressure and sustain, and a list of StockSelf entries, each read and written through plain
 * accessors with no checks.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;
import java.util.List;

public class Quantization implements Serializable{
	/**
	 * 量化对象
	 */
	private static final long serialVersionUID = -5493418335638347575L;
	private int id;
	private String trend;
	private String quality;
	//压力区间
	private String pressure;  
	private String sustain;
	/**
	 * Serializing a Quantization also serializes this list and its elements, so those must be
	 * serializable; a null list is allowed and stays null.
	 */
	private List<StockSelf> listStockSelf;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTrend() {
		return trend;
	}
	public void setTrend(String trend) {
		this.trend = trend;
	}
	public String getQuality() {
		return quality;
	}
	public void setQuality(String quality) {
		this.quality = quality;
	}
	public String getPressure() {
		return pressure;
	}
	public void setPressure(String pressure) {
		this.pressure = pressure;
	}
	public String getSustain() {
		return sustain;
	}
	public void setSustain(String sustain) {
		this.sustain = sustain;
	}
	public List<StockSelf> getListStockSelf() {
		return listStockSelf;
	}
	public void setListStockSelf(List<StockSelf> listStockSelf) {
		this.listStockSelf = listStockSelf;
	}
	@Override
	public String toString() {
		// Prints the list through its own toString, so every StockSelf appears inline; null fields
		// show as the text null.
		return "Quantization [id=" + id + ", trend=" + trend + ", quality="
				+ quality + ", pressure=" + pressure + ", sustain=" + sustain
				+ ", listStockSelf=" + listStockSelf + "]";
	}
	
}
