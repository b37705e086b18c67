/*
 * Serializable record of one strategy's advice for a security. StockSelf holds it both as list
 * entries and as its single assistant advice. Apart from the int id and posi and the boolean
 * hasBuy, every value is a string: identifiers, strategy name, score, date, prices, advice texts,
 * and a family of return figures by period (week, month, quarter, half) under the YR, SR and RYR
 * prefixes. Setters store values as given, with no parsing, no checks and no links between fields,
 * so related fields can disagree unless the caller keeps them in step.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;

/**
 * 策略建议信息
 * 
 */
public class StrategyResultVO implements Serializable {

	/**
	 * Fixed so serialized instances stay readable; its value is separate from StrategyResult's, so
	 * the two classes never share serialized data.
	 */
	private static final long serialVersionUID = 1670264213427754409L;
	/**
	 * Defaults to 0 until set, and is independent of the string fid.
	 */
	private int id;
	/**
	 * Stored apart from advice; setting one never changes the other.
	 */
	private String pointAdvice;
	private String fid;
	private String styName;
	private String score;
	private String date;
	private String seccode;
	/**
	 * Period figures stay as text exactly as supplied; callers parse them and must allow for null
	 * on instances where a period was never filled.
	 */
	private String YRMonth;
	private String SRMonth;

	private String YRQuarter;
	private String YRWeek;
	private String SRQuarter;
	private String RYRWeek;
	private String RYRQuarter;
	private String YRHalf; // 持股超一年收益率
	private String RYRMonth; // 每月收益率（底部超跌）
	private String RYRHalf; // 持股超半年收益率
	private String SRHalf;

	private String advice;
	private String SRWeek;
	/**
	 * price and disPrice are two separate strings; nothing derives one from the other.
	 */
	private String price;
	private String types;
	private String cycle;
	/**
	 * Defaults to 0; setPosi accepts any int, including negatives.
	 */
	private int posi;
	private String item;
	/**
	 * The string buy and the boolean hasBuy are independent; setting one does not update the
	 * other, and hasBuy starts false.
	 */
	private String buy;
	private String disPrice;
	private String description;
	private String alias;
	private boolean hasBuy;

	public String getPointAdvice() {
		return pointAdvice;
	}

	public void setPointAdvice(String pointAdvice) {
		this.pointAdvice = pointAdvice;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getStyName() {
		return styName;
	}

	public void setStyName(String styName) {
		this.styName = styName;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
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

	/**
	 * The parameter differs from the field only in the case of its first letter, so the assignment
	 * still writes the field.
	 */
	public void setYRMonth(String yRMonth) {
		YRMonth = yRMonth;
	}

	public String getSRMonth() {
		return SRMonth;
	}

	public void setSRMonth(String sRMonth) {
		SRMonth = sRMonth;
	}

	public String getYRQuarter() {
		return YRQuarter;
	}

	public void setYRQuarter(String yRQuarter) {
		YRQuarter = yRQuarter;
	}

	public String getYRWeek() {
		return YRWeek;
	}

	public void setYRWeek(String yRWeek) {
		YRWeek = yRWeek;
	}

	public String getSRQuarter() {
		return SRQuarter;
	}

	public void setSRQuarter(String sRQuarter) {
		SRQuarter = sRQuarter;
	}

	public String getRYRWeek() {
		return RYRWeek;
	}

	public void setRYRWeek(String rYRWeek) {
		RYRWeek = rYRWeek;
	}

	public String getRYRQuarter() {
		return RYRQuarter;
	}

	public void setRYRQuarter(String rYRQuarter) {
		RYRQuarter = rYRQuarter;
	}

	public String getYRHalf() {
		return YRHalf;
	}

	public void setYRHalf(String yRHalf) {
		YRHalf = yRHalf;
	}

	public String getRYRMonth() {
		return RYRMonth;
	}

	public void setRYRMonth(String rYRMonth) {
		RYRMonth = rYRMonth;
	}

	public String getRYRHalf() {
		return RYRHalf;
	}

	public void setRYRHalf(String rYRHalf) {
		RYRHalf = rYRHalf;
	}

	public String getSRHalf() {
		return SRHalf;
	}

	public void setSRHalf(String sRHalf) {
		SRHalf = sRHalf;
	}

	public String getAdvice() {
		return advice;
	}

	public void setAdvice(String advice) {
		this.advice = advice;
	}

	public String getSRWeek() {
		return SRWeek;
	}

	public void setSRWeek(String sRWeek) {
		SRWeek = sRWeek;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	public String getCycle() {
		return cycle;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public int getPosi() {
		return posi;
	}

	public void setPosi(int posi) {
		this.posi = posi;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBuy() {
		return buy;
	}

	public void setBuy(String buy) {
		this.buy = buy;
	}

	public String getDisPrice() {
		return disPrice;
	}

	public void setDisPrice(String disPrice) {
		this.disPrice = disPrice;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public boolean isHasBuy() {
		return hasBuy;
	}

	public void setHasBuy(boolean hasBuy) {
		this.hasBuy = hasBuy;
	}

	@Override
	public String toString() {
		// Prints all thirty fields in declaration order, ints and booleans included; unset strings
		// show as "null".
		return "StrategyResultVO [id=" + id + ", pointAdvice=" + pointAdvice
				+ ", fid=" + fid + ", styName=" + styName + ", score=" + score
				+ ", date=" + date + ", seccode=" + seccode + ", YRMonth="
				+ YRMonth + ", SRMonth=" + SRMonth + ", YRQuarter="
				+ YRQuarter + ", YRWeek=" + YRWeek + ", SRQuarter="
				+ SRQuarter + ", RYRWeek=" + RYRWeek + ", RYRQuarter="
				+ RYRQuarter + ", YRHalf=" + YRHalf + ", RYRMonth=" + RYRMonth
				+ ", RYRHalf=" + RYRHalf + ", SRHalf=" + SRHalf + ", advice="
				+ advice + ", SRWeek=" + SRWeek + ", price=" + price
				+ ", types=" + types + ", cycle=" + cycle + ", posi=" + posi
				+ ", item=" + item + ", buy=" + buy + ", disPrice=" + disPrice
				+ ", description=" + description + ", alias=" + alias
				+ ", hasBuy=" + hasBuy + "]";
	}

	

}
