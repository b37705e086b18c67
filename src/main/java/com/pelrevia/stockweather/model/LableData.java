/*
 * Holds a label text plus red, green and blue components as separate ints, stored as given with no
 * range check or packing into one color value.
 */
package com.pelrevia.stockweather.model;

/**
 * 标签及其颜色
 */
public class LableData {

	private String lableText;
	private int colorR;
	private int colorG;
	private int colorB;

	public String getLableText() {
		return lableText;
	}
	public void setLableText(String lableText) {
		this.lableText = lableText;
	}

	public void setColorR(int colorR) {
		this.colorR = colorR;
	}

	public void setColorG(int colorG) {
		this.colorG = colorG;
	}

	public void setColorB(int colorB) {
		this.colorB = colorB;
	}
}
