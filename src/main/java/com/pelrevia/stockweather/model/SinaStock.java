/*
 * Holds one quote snapshot for a stock as plain strings: code and name, open, previous close,
 * current, high and low prices, the first bid and ask quotes, bargin_count and bargin_money, five
 * levels of bid and ask each as a count and price pair, and a date and time. Every value is a
 * String, so nothing is parsed or checked here; callers that compare or compute prices must
 * convert them first and handle empty or malformed text. Fields start null until set.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;

/**
 * 新浪股票分时提交数据
 */
public class SinaStock implements Serializable{
	private static final long serialVersionUID = -1652059581740875113L;
	/**
	 * No constructor is declared, so the default no-arg one is the only way in and every field is
	 * filled by its own setter.
	 */
	private String stockCode;
	private String stockName;
	private String today_open;
	/**
	 * Keeping yesterday_close next to current_price lets a reader work out the day's change, e.g.
	 * close 10.00 and current 10.50 give +0.50, or 5%, after parsing both strings.
	 */
	private String yesterday_close;
	private String current_price;
	/**
	 * today_hight is the spelling used by its getter and setter too, so bean-property mappers see
	 * it as today_hight.
	 */
	private String today_hight;
	private String today_low;
	/**
	 * buy1_quote and sell1_quote are held apart from buy1_price and sell1_price; the class copies
	 * nothing between them, so each pair must be filled separately.
	 */
	private String buy1_quote;
	private String sell1_quote;
	/**
	 * bargin_count and bargin_money are strings as well, so large figures keep whatever digits and
	 * format the source text had.
	 */
	private String bargin_count;
	private String bargin_money;
	/**
	 * The depth fields run buy1 to buy5 then sell1 to sell5, each level a count followed by a
	 * price; keep this pairing when adding or reading levels, as toString prints them in the same
	 * order.
	 */
	private String buy1_count;
	private String buy1_price;
	private String buy2_count;
	private String buy2_price;
	private String buy3_count;
	private String buy3_price;
	private String buy4_count;
	private String buy4_price;
	private String buy5_count;
	private String buy5_price;
	private String sell1_count;
	private String sell1_price;
	private String sell2_count;
	private String sell2_price;
	private String sell3_count;
	private String sell3_price;
	private String sell4_count;
	private String sell4_price;
	private String sell5_count;
	private String sell5_price;
	/**
	 * date and times are separate strings; nothing here combines or orders them, so sorting
	 * snapshots needs both parsed by the caller.
	 */
	private String date;
	private String times;
	/**
	 * Getters and setters follow field order except for stockCode; each simply reads or replaces
	 * one field with no conversion.
	 */
	public String getStockName() {
		return stockName;
	}
	public void setStockName(String stockName) {
		this.stockName = stockName;
	}
	public String getToday_open() {
		return today_open;
	}
	public void setToday_open(String today_open) {
		this.today_open = today_open;
	}
	public String getYesterday_close() {
		return yesterday_close;
	}
	public void setYesterday_close(String yesterday_close) {
		this.yesterday_close = yesterday_close;
	}
	public String getCurrent_price() {
		return current_price;
	}
	public void setCurrent_price(String current_price) {
		this.current_price = current_price;
	}
	public String getToday_hight() {
		return today_hight;
	}
	public void setToday_hight(String today_hight) {
		this.today_hight = today_hight;
	}
	public String getToday_low() {
		return today_low;
	}
	public void setToday_low(String today_low) {
		this.today_low = today_low;
	}
	public String getBuy1_quote() {
		return buy1_quote;
	}
	public void setBuy1_quote(String buy1_quote) {
		this.buy1_quote = buy1_quote;
	}
	public String getSell1_quote() {
		return sell1_quote;
	}
	public void setSell1_quote(String sell1_quote) {
		this.sell1_quote = sell1_quote;
	}
	public String getBargin_count() {
		return bargin_count;
	}
	public void setBargin_count(String bargin_count) {
		this.bargin_count = bargin_count;
	}
	public String getBargin_money() {
		return bargin_money;
	}
	public void setBargin_money(String bargin_money) {
		this.bargin_money = bargin_money;
	}
	public String getBuy1_count() {
		return buy1_count;
	}
	public void setBuy1_count(String buy1_count) {
		this.buy1_count = buy1_count;
	}
	public String getBuy1_price() {
		return buy1_price;
	}
	public void setBuy1_price(String buy1_price) {
		this.buy1_price = buy1_price;
	}
	public String getBuy2_count() {
		return buy2_count;
	}
	public void setBuy2_count(String buy2_count) {
		this.buy2_count = buy2_count;
	}
	public String getBuy2_price() {
		return buy2_price;
	}
	public void setBuy2_price(String buy2_price) {
		this.buy2_price = buy2_price;
	}
	public String getBuy3_count() {
		return buy3_count;
	}
	public void setBuy3_count(String buy3_count) {
		this.buy3_count = buy3_count;
	}
	public String getBuy3_price() {
		return buy3_price;
	}
	public void setBuy3_price(String buy3_price) {
		this.buy3_price = buy3_price;
	}
	public String getBuy4_count() {
		return buy4_count;
	}
	public void setBuy4_count(String buy4_count) {
		this.buy4_count = buy4_count;
	}
	public String getBuy4_price() {
		return buy4_price;
	}
	public void setBuy4_price(String buy4_price) {
		this.buy4_price = buy4_price;
	}
	public String getBuy5_count() {
		return buy5_count;
	}
	public void setBuy5_count(String buy5_count) {
		this.buy5_count = buy5_count;
	}
	public String getBuy5_price() {
		return buy5_price;
	}
	public void setBuy5_price(String buy5_price) {
		this.buy5_price = buy5_price;
	}
	public String getSell1_count() {
		return sell1_count;
	}
	public void setSell1_count(String sell1_count) {
		this.sell1_count = sell1_count;
	}
	public String getSell1_price() {
		return sell1_price;
	}
	public void setSell1_price(String sell1_price) {
		this.sell1_price = sell1_price;
	}
	public String getSell2_count() {
		return sell2_count;
	}
	public void setSell2_count(String sell2_count) {
		this.sell2_count = sell2_count;
	}
	public String getSell2_price() {
		return sell2_price;
	}
	public void setSell2_price(String sell2_price) {
		this.sell2_price = sell2_price;
	}
	public String getSell3_count() {
		return sell3_count;
	}
	public void setSell3_count(String sell3_count) {
		this.sell3_count = sell3_count;
	}
	public String getSell3_price() {
		return sell3_price;
	}
	public void setSell3_price(String sell3_price) {
		this.sell3_price = sell3_price;
	}
	public String getSell4_count() {
		return sell4_count;
	}
	public void setSell4_count(String sell4_count) {
		this.sell4_count = sell4_count;
	}
	public String getSell4_price() {
		return sell4_price;
	}
	public void setSell4_price(String sell4_price) {
		this.sell4_price = sell4_price;
	}
	public String getSell5_count() {
		return sell5_count;
	}
	public void setSell5_count(String sell5_count) {
		this.sell5_count = sell5_count;
	}
	public String getSell5_price() {
		return sell5_price;
	}
	public void setSell5_price(String sell5_price) {
		this.sell5_price = sell5_price;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	
	/**
	 * These stockCode accessors sit last but read and write the first field.
	 */
	public String getStockCode() {
		return stockCode;
	}
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
	@Override
	public String toString() {
		// Builds the text by concatenating all 33 fields in declaration order; null fields print
		// as null, and any new field must be added here by hand to appear in logs.
		return "SinaStock [stockCode=" + stockCode + ", stockName=" + stockName
				+ ", today_open=" + today_open + ", yesterday_close="
				+ yesterday_close + ", current_price=" + current_price
				+ ", today_hight=" + today_hight + ", today_low=" + today_low
				+ ", buy1_quote=" + buy1_quote + ", sell1_quote=" + sell1_quote
				+ ", bargin_count=" + bargin_count + ", bargin_money="
				+ bargin_money + ", buy1_count=" + buy1_count + ", buy1_price="
				+ buy1_price + ", buy2_count=" + buy2_count + ", buy2_price="
				+ buy2_price + ", buy3_count=" + buy3_count + ", buy3_price="
				+ buy3_price + ", buy4_count=" + buy4_count + ", buy4_price="
				+ buy4_price + ", buy5_count=" + buy5_count + ", buy5_price="
				+ buy5_price + ", sell1_count=" + sell1_count
				+ ", sell1_price=" + sell1_price + ", sell2_count="
				+ sell2_count + ", sell2_price=" + sell2_price
				+ ", sell3_count=" + sell3_count + ", sell3_price="
				+ sell3_price + ", sell4_count=" + sell4_count
				+ ", sell4_price=" + sell4_price + ", sell5_count="
				+ sell5_count + ", sell5_price=" + sell5_price + ", date="
				+ date + ", times=" + times + "]";
	}
	
}
