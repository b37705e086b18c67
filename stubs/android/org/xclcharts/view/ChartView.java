package org.xclcharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import org.xclcharts.renderer.d_2;

/**
 * Stand-in for XCLCharts' ChartView, which no registry serves (plain stand-in, not the real
 * renderer). A View that draws, in onDraw, through a(Canvas) (render), by default every chart that
 * c() (bindChart) returns.
 */
public abstract class ChartView extends View {

	public ChartView(Context context) {
		super(context);
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** bindChart: the charts this view draws. */
	public abstract List<d_2> c();

	/** render */
	public void a(Canvas canvas) {
		List<d_2> charts = c();
		if (charts == null) {
			return;
		}
		for (d_2 chart : charts) {
			try {
				chart.c_(canvas);
			} catch (Exception e) {
				// 绘制失败的图表跳过
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		a(canvas);
	}
}
