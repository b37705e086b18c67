/*
 * A one-field holder: title starts null and is set and read as given.
 */
package com.pelrevia.stockweather.model;

/**
 * 推荐方案中的条件
 */
public class FoundRecommendGv {

	private String title;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
