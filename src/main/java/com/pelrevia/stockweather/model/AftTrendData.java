/*
 * Serializable value holder for trend chart data: two trend strings, two float prices, a buy
 * string, and two ChartPoint lists, each paired with Days and Range strings. Accessors read and
 * write fields unchanged, and toString prints all eleven fields.
 */
package com.pelrevia.stockweather.model;

import com.pelrevia.stockweather.view.chart.ChartPoint;

import java.io.Serializable;
import java.util.List;

public class AftTrendData implements Serializable{
	/**
	 * Fixed so an instance serialized earlier still deserializes as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 5665600676474759459L;
	private String trendData;
	private String trendData1;
	/**
	 * Both floats default to 0 until set, so a zero price cannot be told apart from one never
	 * assigned.
	 */
	private float price;
	private float disPrice;
	private String buy;
	/**
	 * Java serialization of an instance succeeds only if these lists and their ChartPoint elements
	 * are serializable.
	 */
	private List<ChartPoint> preData;
	private List<ChartPoint> oldData;
	private String preDays;
	private String preRange;
	private String oldRange;
	private String oldDays;
	public String getTrendData() {
		return trendData;
	}
	public void setTrendData(String trendData) {
		this.trendData = trendData;
	}
	public float getPrice() {
		return price;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public float getDisPrice() {
		return disPrice;
	}
	public void setDisPrice(float disPrice) {
		this.disPrice = disPrice;
	}
	public String getBuy() {
		return buy;
	}
	public void setBuy(String buy) {
		this.buy = buy;
	}
	public List<ChartPoint> getPreData() {
		return preData;
	}
	public void setPreData(List<ChartPoint> preData) {
		this.preData = preData;
	}
	public List<ChartPoint> getOldData() {
		return oldData;
	}
	public void setOldData(List<ChartPoint> oldData) {
		this.oldData = oldData;
	}
	public String getTrendData1() {
		return trendData1;
	}
	public void setTrendData1(String trendData1) {
		this.trendData1 = trendData1;
	}
	public String getPreDays() {
		return preDays;
	}
	public void setPreDays(String preDays) {
		this.preDays = preDays;
	}
	public String getPreRange() {
		return preRange;
	}
	public void setPreRange(String preRange) {
		this.preRange = preRange;
	}
	public String getOldRange() {
		return oldRange;
	}
	public void setOldRange(String oldRange) {
		this.oldRange = oldRange;
	}
	public String getOldDays() {
		return oldDays;
	}
	public void setOldDays(String oldDays) {
		this.oldDays = oldDays;
	}
	@Override
	public String toString() {
		return "AftTrendData [trendData=" + trendData + ", trendData1="
				+ trendData1 + ", price=" + price + ", disPrice=" + disPrice
				+ ", buy=" + buy + ", preData=" + preData + ", oldData="
				+ oldData + ", preDays=" + preDays + ", preRange=" + preRange
				+ ", oldRange=" + oldRange + ", oldDays=" + oldDays + "]";
	}

	

}
