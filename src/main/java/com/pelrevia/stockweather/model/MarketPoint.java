/*
 * Holds one quote row as strings for display, plus the buy flag. No field is parsed, so points and
 * rates keep the text form they were set with.
 */
package com.pelrevia.stockweather.model;

/**
 * 大盘指数行情
 */
public class MarketPoint {

	/**
	 * 指数名称
	 */
	private String name;
	/**
	 * 指数代码
	 */
	private String mCode;
	/**
	 * 当前点位
	 */
	private String nowPoint;
	private String nowPrice;
	/**
	 * 涨跌幅，负数带 "-"
	 */
	private String mRate;
	private String tradeCount;
	private String tradeMoney;
	/**
	 * False by default; FoundSearchResultsActivity.setSelectedItem sets it true on the tapped row
	 * before starting AddStockTask for it.
	 */
	private boolean buy;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Accessor names follow the field names mCode and mRate, hence getmCode and getmRate.
	 */
	public String getmCode() {
		return mCode;
	}
	public void setmCode(String mCode) {
		this.mCode = mCode;
	}

	public String getNowPoint() {
		return nowPoint;
	}
	public void setNowPoint(String nowPoint) {
		this.nowPoint = nowPoint;
	}

	public String getNowPrice() {
		return nowPrice;
	}
	public void setNowPrice(String nowPrice) {
		this.nowPrice = nowPrice;
	}

	public String getmRate() {
		return mRate;
	}
	public void setmRate(String mRate) {
		this.mRate = mRate;
	}

	public void setTradeCount(String tradeCount) {
		this.tradeCount = tradeCount;
	}

	public void setTradeMoney(String tradeMoney) {
		this.tradeMoney = tradeMoney;
	}

	public boolean isBuy() {
		return buy;
	}
	public void setBuy(boolean buy) {
		this.buy = buy;
	}
}
