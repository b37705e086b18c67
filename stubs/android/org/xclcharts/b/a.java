package org.xclcharts.b;

import android.content.Context;

/**
 * Stand-in for XCLCharts' DensityUtil (shrunk name b.a), which no registry serves.
 */
public class a {

	/** dip2px */
	public static int a(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
