package org.xclcharts.a;

import java.util.List;

/**
 * Stand-in for XCLCharts' BarData (shrunk name a.b), which no registry serves: one bar series, its
 * key, its values (one per category) and its colour.
 */
public class b {

	public final String key;
	public final List<Double> values;
	public final int color;

	public b(String key, List<Double> values, int color) {
		this.key = key;
		this.values = values;
		this.color = color;
	}
}
