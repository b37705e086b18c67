package org.xclcharts.a;

import android.graphics.Canvas;

import org.xclcharts.renderer.d_2;

/**
 * Stand-in for XCLCharts' PieChart (shrunk name a.d), which no registry serves. The app never
 * gives it slices, so its render draws nothing.
 */
public class d extends d_2 {

	/** render */
	@Override
	public boolean c_(Canvas canvas) {
		return true;
	}
}
