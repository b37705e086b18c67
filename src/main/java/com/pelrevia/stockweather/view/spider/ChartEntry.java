/*
 * Holds one labelled float value; SpiderWebChart reads the label as an axis caption and plots the
 * value, where 10 reaches the outer ring.
 */
package com.pelrevia.stockweather.view.spider;

public class ChartEntry {
	private String label;
	private float value;

	public String getLabel() {
		return label;
	}

	public float getValue() {
		return value;
	}

	public ChartEntry(String label, float value) {
		this.label = label;
		this.value = value;
	}

	public ChartEntry() {

	}
}
