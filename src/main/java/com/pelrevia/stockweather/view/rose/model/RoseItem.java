/*
 * A title and a float value for one chart item; getLabel returns the title and getValue returns
 * the stored count.
 */
package com.pelrevia.stockweather.view.rose.model;

/**
 * 玫瑰图/柱状图的一项：标题和数值（count）
 */
public class RoseItem {

	private String title;
	private float count;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * A null count throws NullPointerException when it is unboxed.
	 */
	public void setCount(Float count) {
		this.count = count;
	}

	// 图上画的数值
	public float getValue() {
		return count;
	}

	// 图上的标签
	public String getLabel() {
		return title;
	}
}
