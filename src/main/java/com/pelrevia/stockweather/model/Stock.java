/*
 * Describes one stock for display: name, code, trend, quantization range and score, all as
 * strings, plus a list of StrategyResult entries.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;
import java.util.List;

public class Stock  implements Serializable{
	private static final long serialVersionUID = -4511091574307339981L;
	/**
	 * 股票名称
	 */
	private String stockName;
	/**
	 * 股票代码
	 */
	private String stockNum;
	
	/**
	 * 股票走势：涨，跌
	 */
	private String stockRate;
	/**
	 * 股票量化范围：发散，均衡，集中
	 */
	private String stockRange;
	/**
	 * 股票得分
	 */
	private String stockScore;
	
	/**
	 *  策略结果
	 */
	private List<StrategyResult> sResult;
	public String getStockName() {
		return stockName;
	}
	public void setStockName(String stockName) {
		this.stockName = stockName;
	}
	public String getStockNum() {
		return stockNum;
	}
	public void setStockNum(String stockNum) {
		this.stockNum = stockNum;
	}
	public String getStockRate() {
		return stockRate;
	}
	public void setStockRate(String stockRate) {
		this.stockRate = stockRate;
	}
	public String getStockRange() {
		return stockRange;
	}
	public void setStockRange(String stockRange) {
		this.stockRange = stockRange;
	}
	/**
	 * The score is kept as text, so ranking stocks by score needs parsing first; compared as
	 * strings, "9" sorts after "10".
	 */
	public String getStockScore() {
		return stockScore;
	}
	public void setStockScore(String stockScore) {
		this.stockScore = stockScore;
	}
	@Override
	public String toString() {
		// Prints sResult through the list's own toString, so each StrategyResult shows inline.
		return "Stock [stockName=" + stockName + ", stockNum=" + stockNum
				+ ", stockRate=" + stockRate + ", stockRange=" + stockRange
				+ ", stockScore=" + stockScore + ", sResult=" + sResult + "]";
	}
	/**
	 * Accessors are named getsResult and setsResult with a lowercase s, so bean introspection
	 * derives the property name sResult.
	 */
	public List<StrategyResult> getsResult() {
		return sResult;
	}
	public void setsResult(List<StrategyResult> sResult) {
		this.sResult = sResult;
	}
	
	
}
