/*
 * Wraps a list of ChartItem; MACandleStickChart casts each item to CandleEntry, so every item must
 * be one.
 */
package com.pelrevia.stockweather.view.stock.entity;

import java.util.List;

/**
 * 蜡烛图的数据：按时间先后排列的蜡烛（CandleEntry）
 */
public class CandleData {

	private List<ChartItem> items;

	public CandleData(List<ChartItem> items) {
		this.items = items;
	}

	public List<ChartItem> getItems() {
		return items;
	}
}
