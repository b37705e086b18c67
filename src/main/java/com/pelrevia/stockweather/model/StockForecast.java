/*
 * Holds one stock's forecast figures for serialization: prices, trend and error values as floats,
 * plus the date, forecast text and security code as strings. Each field is read and written only
 * through its own getter and setter, with no checks or links between fields, and nothing here
 * works out a forecast. The only logic is toString, which joins every field, and Percent2m, a
 * standalone helper that turns a fraction into percent text.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 股票预测价格算法类
 * 
 */
public class StockForecast implements Serializable {

	/**
	 * A fixed version id lets serialized instances stay readable after compatible edits to the
	 * class; changing the number makes older serialized data fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -2546142665207614465L;
	private String dates;
	private String foreCast;
	private float price;
	private float pressPo;
	private float yesClose;
	private float sustain;
	private float trend;
	private float error; // 误差
	private float lClose;
	private float errorAll;
    private float high;
    private float low;
    private float preClose;
    private String seccode;

	public String getDates() {
		return dates;
	}

	public void setDates(String dates) {
		this.dates = dates;
	}

	public String getForeCast() {
		return foreCast;
	}

	public void setForeCast(String foreCast) {
		this.foreCast = foreCast;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public float getPressPo() {
		return pressPo;
	}

	public void setPressPo(float pressPo) {
		this.pressPo = pressPo;
	}

	public float getYesClose() {
		return yesClose;
	}

	public void setYesClose(float yesClose) {
		this.yesClose = yesClose;
	}

	public float getSustain() {
		return sustain;
	}

	public void setSustain(float sustain) {
		this.sustain = sustain;
	}

	public float getTrend() {
		return trend;
	}

	public void setTrend(float trend) {
		this.trend = trend;
	}

	public float getError() {
		return error;
	}

	public void setError(float error) {
		this.error = error;
	}

	public float getlClose() {
		return lClose;
	}

	public void setlClose(float lClose) {
		this.lClose = lClose;
	}

	public float getErrorAll() {
		return errorAll;
	}

	public void setErrorAll(float errorAll) {
		this.errorAll = errorAll;
	}

	public float getHigh() {
		return high;
	}

	public void setHigh(float high) {
		this.high = high;
	}

	public float getLow() {
		return low;
	}

	public void setLow(float low) {
		this.low = low;
	}

	public float getPreClose() {
		return preClose;
	}

	public void setPreClose(float preClose) {
		this.preClose = preClose;
	}

	public String getSeccode() {
		return seccode;
	}

	public void setSeccode(String seccode) {
		this.seccode = seccode;
	}

	@Override
	public String toString() {
		return "StockForecast [dates=" + dates + ", foreCast=" + foreCast
				+ ", price=" + price + ", pressPo=" + pressPo + ", yesClose="
				+ yesClose + ", sustain=" + sustain + ", trend=" + trend
				+ ", error=" + error + ", lClose=" + lClose + ", errorAll="
				+ errorAll + ", high=" + high + ", low=" + low + ", preClose="
				+ preClose + ", seccode=" + seccode + "]";
	}
		
	/**
	 * Reads no field: it scales the argument by 100 in float arithmetic and formats it with
	 * "#.00", which always gives two decimals and drops a zero integer part, so 0.1234f gives
	 * "12.34", 0.005f gives ".50" and -0.2f gives "-20.00"; DecimalFormat rounds half-even and
	 * uses the default locale's decimal separator.
	 */
	public String Percent2m(float pF){
		return new DecimalFormat("#.00").format(pF*100);
	}
    
}
