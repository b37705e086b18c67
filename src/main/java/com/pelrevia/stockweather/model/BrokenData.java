/*
 * Holds one dated entry with two float values and a long timestamp. It implements Comparable on
 * that timestamp, so lists of these can be sorted with Collections.sort.
 */
package com.pelrevia.stockweather.model;

public class BrokenData  implements  Comparable<BrokenData>{
	private String dates;
	private float avalues;
	private float pvalues;
	/**
	 * This is the sole sort key, and setDates does not update it, so both must be set for the
	 * order to match the dates string.
	 */
	private long dateTime;
	public String getDates() {
		return dates;
	}
	public void setDates(String dates) {
		this.dates = dates;
	}
	public float getAvalues() {
		return avalues;
	}
	public void setAvalues(float avalues) {
		this.avalues = avalues;
	}
	public float getPvalues() {
		return pvalues;
	}
	public void setPvalues(float pvalues) {
		this.pvalues = pvalues;
	}
	
	public long getDateTime() {
		return dateTime;
	}
	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}
	@Override
	public String toString() {
		return "BrokenData [dates=" + dates + ", avalues=" + avalues
				+ ", pvalues=" + pvalues + ", dateTime=" + dateTime + "]";
	}
	/**
	 * Orders by dateTime in ascending order; the dates string plays no part. Equal times return
	 * 0.
	 */
	@Override
	public int compareTo(BrokenData another) {
		return (getDateTime()>another.getDateTime())?1:((getDateTime()<another.getDateTime())?-1:0);
	}
	
}
