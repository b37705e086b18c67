/*
 * Wraps one condition string; FoundSearchResultsActivity builds one per non-empty keyword part and
 * joins them back with commas.
 */
package com.pelrevia.stockweather.model;

/**
 * 选股结果的条件标签
 */
public class FoundResultsTag {

	private String tag;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
