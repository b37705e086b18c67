/*
 * Serializable aggregate for one daily entry: its User, detail text, Stock, date-time string, and
 * lists of Praise, Stamp and Content objects. Every field starts null and is read or replaced only
 * through the accessors, which hand lists over without copying them.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;
import java.util.List;

public class Daily implements Serializable {
	private static final long serialVersionUID = -8497773911750463309L;
	private User user;
	private String dailyDetail;
	/**
	 * Praise holds a Daily back-reference, so the object graph can form a cycle; Java
	 * serialization writes each object once and restores that cycle on reading.
	 */
	private List<Praise> listPraise ;
	private List<Stamp> listStamp ;
	private List<Content> listContent ;
	private Stock stock ;
	private String dateTime;
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public String getDailyDetail() {
		return dailyDetail;
	}
	public void setDailyDetail(String dailyDetail) {
		this.dailyDetail = dailyDetail;
	}
	public List<Praise> getListPraise() {
		return listPraise;
	}
	public void setListPraise(List<Praise> listPraise) {
		this.listPraise = listPraise;
	}
	public List<Stamp> getListStamp() {
		return listStamp;
	}
	public void setListStamp(List<Stamp> listStamp) {
		this.listStamp = listStamp;
	}
	public List<Content> getListContent() {
		return listContent;
	}
	public void setListContent(List<Content> listContent) {
		this.listContent = listContent;
	}
	public Stock getStock() {
		return stock;
	}
	public void setStock(Stock stock) {
		this.stock = stock;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	
	
	
	
}
