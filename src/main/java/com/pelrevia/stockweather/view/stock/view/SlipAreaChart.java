/*
 * An area chart built only from linesData: the count is the longest series, the labels come from
 * the points' x data, and drawing fills under each line.
 */
package com.pelrevia.stockweather.view.stock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.pelrevia.stockweather.view.chart.ChartPoint;
import com.pelrevia.stockweather.view.stock.entity.ChartSeries;

import java.util.List;

/**
 * 面积图：每条折线下方半透明填充，左右拖动查看更早的数据
 */
public class SlipAreaChart extends StockGridChart {

	public SlipAreaChart(Context context) {
		super(context);
	}

	public SlipAreaChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getDataCount() {
		int count = 0;
		if (linesData != null) {
			for (ChartSeries<ChartPoint> series : linesData) {
				List<ChartPoint> points = series.getLineData();
				count = Math.max(count, points == null ? 0 : points.size());
			}
		}
		return count;
	}

	@Override
	protected String getDateLabel(int index) {
		// This is reached only for an index below the count, which is zero when linesData is null;
		// the first series with a non-null label at that index wins, else the empty string is
		// returned.
		for (ChartSeries<ChartPoint> series : linesData) {
			List<ChartPoint> points = series.getLineData();
			if (points != null && index < points.size() && points.get(index).getXData() != null) {
				return points.get(index).getXData();
			}
		}
		return "";
	}

	@Override
	protected void drawData(Canvas canvas) {
		drawLines(canvas, true);
	}
}
