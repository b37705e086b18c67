package org.xclcharts.renderer;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Stand-in for XCLCharts' base chart class XChart, which no registry serves. In the shrunk library
 * it is class renderer.d, whose name clashes with package renderer.d, so the app's source names it
 * d_2; this stand-in takes that name. It keeps the chart's size and padding.
 */
public abstract class d_2 {

	protected float width;
	protected float height;
	protected float paddingLeft, paddingTop, paddingRight, paddingBottom;

	/** setChartRange */
	public void c(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/** setPadding */
	public void b(float left, float top, float right, float bottom) {
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;
	}

	/** The area inside the padding. */
	protected RectF plotRect() {
		return new RectF(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);
	}

	/** render */
	public abstract boolean c_(Canvas canvas) throws Exception;
}
