/*
 * Holds one candlestick bar: an integer trade date, low, open, close and high prices as doubles,
 * and a float volume; accessors copy values in and out unchanged.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;

/**
 * 蜡烛图数据
 */
public class StickData implements Serializable{
	private static final long serialVersionUID = 1779918957468340974L;
	 private int     TRADEDATE  ;//=  '日期',       
	 private double   TLOW       ;// =  '最低'        
	 private double   TOPEN      ;// =  '开盘'        
	 private double   TCLOSE     ;// =  '收盘'        
	 private double   THIGH      ;// =  '最高'        
	 /**
	  * A float keeps about seven significant digits, so very large volumes lose their lowest
	  * digits, e.g. 123456789 is stored as 123456792.
	  */
	 private float   VOLUMES    ;// =  '成交量'    单位：手    
	public int getTRADEDATE() {
		return TRADEDATE;
	}
	/**
	 * Setters use parameter names that differ from the uppercase fields, so no this prefix is
	 * needed.
	 */
	public void setTRADEDATE(int tradeDate) {
		TRADEDATE = tradeDate;
	}
	public double getTLOW() {
		return TLOW;
	}
	public void setTLOW(double low) {
		TLOW = low;
	}
	public double getTOPEN() {
		return TOPEN;
	}
	public void setTOPEN(double open) {
		TOPEN = open;
	}
	public double getTCLOSE() {
		return TCLOSE;
	}
	public void setTCLOSE(double close) {
		TCLOSE = close;
	}
	public double getTHIGH() {
		return THIGH;
	}
	public void setTHIGH(double high) {
		THIGH = high;
	}
	public float getVOLUMES() {
		return VOLUMES;
	}
	public void setVOLUMES(float volumes) {
		VOLUMES = volumes;
	}
	
	
}
