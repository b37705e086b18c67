/*
 * Holds one row of per-stock statistics keyed by an integer id and a seccode string: ages, a
 * listing date, price figures, gain, duration and several day counts. Everything except id is a
 * String, so numeric comparisons and sums need parsing by the caller. Setters store values
 * unchanged.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;

public class StockBaseData implements Serializable{
	private static final long serialVersionUID = 7570585373582664771L;
	/**
	 * Primitive int, so an unset id reads as 0, not null.
	 */
	private int id;
	private String chezhnl; //车主年龄
	private String cznl; //操作年龄
	private String reptDate; //上榜日期
	private String price; //日均价
	private String jbm; //名
	private String seccode; //股票代码
	private String ylnl; //年化盈利 
	/**
	 * pricel, priceh and pricea are separate strings; nothing checks that the low is at most the
	 * high or that the last price lies between them.
	 */
	private String pricel; //最低单价
	private String total; //本轮涨幅
	private String days; //历时天数
	/**
	 * The count fields reducec, increasec, centerc, salec and buyc are strings too; adding them
	 * needs parsing first, since "3" + "4" concatenates to "34" instead of 7.
	 */
	private String reducec; //跌停次数
	private String increasec; //涨停次数
	private String centerc; //中间震荡次数
	private String salec; //卖出天数
	private String priceh; //最高价
	private String pricea; //末天价格
	private String buyc; //买入天数
	
	
	
	
	
	public int getId() {
		return id;
	}




	public void setId(int id) {
		this.id = id;
	}




	/**
	 * Getters return the stored reference as is; Strings are immutable, so callers cannot change
	 * the record through them.
	 */
	public String getChezhnl() {
		return chezhnl;
	}




	public void setChezhnl(String chezhnl) {
		this.chezhnl = chezhnl;
	}




	public String getCznl() {
		return cznl;
	}




	public void setCznl(String cznl) {
		this.cznl = cznl;
	}




	public String getReptDate() {
		return reptDate;
	}




	public void setReptDate(String reptDate) {
		this.reptDate = reptDate;
	}




	public String getPrice() {
		return price;
	}




	public void setPrice(String price) {
		this.price = price;
	}




	public String getJbm() {
		return jbm;
	}




	public void setJbm(String jbm) {
		this.jbm = jbm;
	}




	public String getSeccode() {
		return seccode;
	}




	public void setSeccode(String seccode) {
		this.seccode = seccode;
	}




	public String getYlnl() {
		return ylnl;
	}




	public void setYlnl(String ylnl) {
		this.ylnl = ylnl;
	}




	public String getPricel() {
		return pricel;
	}




	public void setPricel(String pricel) {
		this.pricel = pricel;
	}




	public String getTotal() {
		return total;
	}




	public void setTotal(String total) {
		this.total = total;
	}




	public String getDays() {
		return days;
	}




	public void setDays(String days) {
		this.days = days;
	}




	public String getReducec() {
		return reducec;
	}




	public void setReducec(String reducec) {
		this.reducec = reducec;
	}




	public String getIncreasec() {
		return increasec;
	}




	public void setIncreasec(String increasec) {
		this.increasec = increasec;
	}




	public String getCenterc() {
		return centerc;
	}




	public void setCenterc(String centerc) {
		this.centerc = centerc;
	}




	public String getSalec() {
		return salec;
	}




	public void setSalec(String salec) {
		this.salec = salec;
	}




	public String getPriceh() {
		return priceh;
	}




	public void setPriceh(String priceh) {
		this.priceh = priceh;
	}




	public String getPricea() {
		return pricea;
	}




	public void setPricea(String pricea) {
		this.pricea = pricea;
	}




	public String getBuyc() {
		return buyc;
	}




	public void setBuyc(String buyc) {
		this.buyc = buyc;
	}




	@Override
	public String toString() {
		// Lists all 18 fields in declaration order; a field added to the class must be added here
		// to show up.
		return "StockBaseData [id=" + id + ", chezhnl=" + chezhnl + ", cznl="
				+ cznl + ", reptDate=" + reptDate + ", price=" + price
				+ ", jbm=" + jbm + ", seccode=" + seccode + ", ylnl=" + ylnl
				+ ", pricel=" + pricel + ", total=" + total + ", days=" + days
				+ ", reducec=" + reducec + ", increasec=" + increasec
				+ ", centerc=" + centerc + ", salec=" + salec + ", priceh="
				+ priceh + ", pricea=" + pricea + ", buyc=" + buyc + "]";
	}
	
	
}
