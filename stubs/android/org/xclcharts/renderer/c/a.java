package org.xclcharts.renderer.c;

import org.xclcharts.renderer.XEnum;

/**
 * Stand-in for XCLCharts' AnchorDataPoint (shrunk name renderer.c.a), which no registry serves: a
 * mark on one data point of a series.
 */
public class a {

	public final int series;
	public final int item;
	public final XEnum.AnchorStyle style;
	public int alpha = 255;
	public int bgColor;

	public a(int series, int item, XEnum.AnchorStyle style) {
		this.series = series;
		this.item = item;
		this.style = style;
	}

	/** setAlpha */
	public void a(int alpha) {
		this.alpha = alpha;
	}

	/** setBgColor */
	public void b(int color) {
		bgColor = color;
	}
}
