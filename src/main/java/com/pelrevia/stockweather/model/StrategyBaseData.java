/*
 * Serializable record of one strategy's base data for a security. All ten fields are strings
 * (advice texts, strategy name and monthly figures), so callers parse any numbers themselves. Only
 * getters, setters and toString, with no checks or derived values.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;

/**
 * 基础数据
 * 
 */
public class StrategyBaseData implements Serializable {
	/**
	 * Fixed so serialized instances stay readable across compatible class edits.
	 */
	private static final long serialVersionUID = 8427167120315015299L;
	private String pointAdvice;
	private String chezhnl;
	private String cznl;
	private String RYRMonth; // 换手月收益
	private String advice;
	private String seccode;
	private String YRMonth;
	private String ylnl;
	private String SRMonth;
	private String styName;

	public String getPointAdvice() {
		return pointAdvice;
	}

	public void setPointAdvice(String pointAdvice) {
		this.pointAdvice = pointAdvice;
	}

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

	public String getRYRMonth() {
		return RYRMonth;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so the plain
	 * assignment still targets the field.
	 */
	public void setRYRMonth(String rYRMonth) {
		RYRMonth = rYRMonth;
	}

	public String getAdvice() {
		return advice;
	}

	public void setAdvice(String advice) {
		this.advice = advice;
	}

	public String getSeccode() {
		return seccode;
	}

	public void setSeccode(String seccode) {
		this.seccode = seccode;
	}

	public String getYRMonth() {
		return YRMonth;
	}

	public void setYRMonth(String yRMonth) {
		YRMonth = yRMonth;
	}

	public String getYlnl() {
		return ylnl;
	}

	public void setYlnl(String ylnl) {
		this.ylnl = ylnl;
	}

	public String getSRMonth() {
		return SRMonth;
	}

	public void setSRMonth(String sRMonth) {
		SRMonth = sRMonth;
	}

	public String getStyName() {
		return styName;
	}

	public void setStyName(String styName) {
		this.styName = styName;
	}

	@Override
	public String toString() {
		// Prints all ten fields in declaration order; an unset field shows as "null".
		return "StrategyBaseData [pointAdvice=" + pointAdvice + ", chezhnl="
				+ chezhnl + ", cznl=" + cznl + ", RYRMonth=" + RYRMonth
				+ ", advice=" + advice + ", seccode=" + seccode + ", YRMonth="
				+ YRMonth + ", ylnl=" + ylnl + ", SRMonth=" + SRMonth
				+ ", styName=" + styName + "]";
	}

}
