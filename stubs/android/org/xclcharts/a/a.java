package org.xclcharts.a;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.b.c;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.d_2;

/**
 * Stand-in for XCLCharts' BarChart (shrunk name a.a), which no registry serves. A plain stand-in,
 * not the real renderer: render draws the background, the plot area, the axes that are shown, one
 * bar per series and category scaled between the data axis' minimum and maximum, the value labels,
 * the legend keys and the border. Touch features (item clicks, focus, panning) do nothing here.
 */
public class a extends d_2 {

	private List<b> dataSource = new ArrayList<b>();
	private List<String> categories = new ArrayList<String>();
	private final DataAxis dataAxis = new DataAxis();
	private final Axis categoryAxis = new Axis();
	private final Bar bar = new Bar();
	private final AxisTitle axisTitle = new AxisTitle();
	private final Legend legend = new Legend();
	private final Border border = new Border();
	private final PlotArea plotArea = new PlotArea();
	private c itemLabelFormatter;
	private XEnum.VerticalAlign titleAlign;
	private XEnum.BarCenterStyle barCenterStyle;
	private boolean hideEqualMin;
	private boolean applyBackground;
	private int backgroundBegin, backgroundEnd;

	/** setTitleVerticalAlign (no title is set, so none is drawn) */
	public void a(XEnum.VerticalAlign align) {
		titleAlign = align;
	}

	/** setDataSource */
	public void b(List<b> data) {
		dataSource = data;
	}

	/** setCategories */
	public void a(List<String> categories) {
		this.categories = categories;
	}

	/** getDataAxis */
	public DataAxis m() {
		return dataAxis;
	}

	/** getCategoryAxis */
	public Axis n() {
		return categoryAxis;
	}

	/** getBar */
	public Bar b() {
		return bar;
	}

	/** setItemLabelFormatter */
	public void a(c formatter) {
		itemLabelFormatter = formatter;
	}

	/** getAxisTitle */
	public AxisTitle p() {
		return axisTitle;
	}

	/** showDyLine: the line that follows touches; none is drawn here. */
	public void ab() {
	}

	/** setBarCenterStyle (bars are always drawn in the middle of their category's space) */
	public void a(XEnum.BarCenterStyle style) {
		barCenterStyle = style;
	}

	/** getPlotLegend */
	public Legend H() {
		return legend;
	}

	/** ActiveListenItemClick: clicks on bars are not reported here. */
	public void X() {
	}

	/** showClikedFocus: no focus is drawn here. */
	public void Y() {
	}

	/** disablePanMode: this stand-in never pans. */
	public void U() {
	}

	/** hideBarEqualAxisMin: bars whose value is the axis minimum are not drawn. */
	public void c() {
		hideEqualMin = true;
	}

	/** setApplyBackgroundColor */
	public void a(boolean apply) {
		applyBackground = apply;
	}

	/** setBackgroundColor: a gradient from begin (top) to end (bottom). */
	public void a(XEnum.Direction direction, int begin, int end) {
		backgroundBegin = begin;
		backgroundEnd = end;
	}

	/** getBorder */
	public Border S() {
		return border;
	}

	/** getPlotArea */
	public PlotArea I() {
		return plotArea;
	}

	/** render */
	@Override
	public boolean c_(Canvas canvas) {
		if (width <= 0 || height <= 0) {
			return false;
		}
		RectF plot = plotRect();
		if (applyBackground) {
			Paint paint = new Paint();
			paint.setShader(new LinearGradient(0, 0, 0, height, backgroundBegin, backgroundEnd, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, width, height, paint);
		}
		if (plotArea.visible) {
			canvas.drawRect(plot, plotArea.paint);
		}
		double min = dataAxis.min, max = dataAxis.max;
		boolean scaled = max > min;
		if (dataAxis.visible) {
			if (!dataAxis.lineHidden) {
				canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, dataAxis.axisPaint);
			}
			if (scaled && dataAxis.steps > 0 && (!dataAxis.tickMarksHidden || !dataAxis.labelsHidden)) {
				for (double v = min; v <= max; v += dataAxis.steps) {
					float y = yOf(plot, v);
					if (!dataAxis.tickMarksHidden) {
						canvas.drawLine(plot.left - 6, y, plot.left, y, dataAxis.tickMarksPaint);
					}
					if (!dataAxis.labelsHidden) {
						String text = Double.toString(v);
						dataAxis.labelPaint.setTextAlign(Paint.Align.RIGHT);
						canvas.drawText(dataAxis.formatter != null ? dataAxis.formatter.a(text) : text, plot.left - 8, y, dataAxis.labelPaint);
					}
				}
			}
		}
		canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, categoryAxis.axisPaint);
		int count = Math.max(1, categories.size());
		float slot = plot.width() / count;
		float barWidth = slot / (dataSource.size() + 1);
		categoryAxis.labelPaint.setTextAlign(Paint.Align.CENTER);
		bar.labelPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < count; i++) {
			if (i < categories.size()) {
				canvas.drawText(categories.get(i), plot.left + (i + 0.5f) * slot, plot.bottom + categoryAxis.labelPaint.getTextSize(), categoryAxis.labelPaint);
			}
			for (int s = 0; scaled && s < dataSource.size(); s++) {
				List<Double> values = dataSource.get(s).values;
				if (values == null || i >= values.size() || values.get(i) == null || (hideEqualMin && values.get(i) == min)) {
					continue;
				}
				double value = Math.max(min, Math.min(max, values.get(i)));
				float left = plot.left + i * slot + (s + 0.5f) * barWidth;
				float top = yOf(plot, value);
				bar.paint.setColor(dataSource.get(s).color);
				canvas.drawRect(left, top, left + barWidth, plot.bottom, bar.paint);
				if (bar.labelVisible) {
					String text = itemLabelFormatter != null ? itemLabelFormatter.a(values.get(i)) : String.valueOf(values.get(i));
					canvas.drawText(text, left + barWidth / 2, top - 4, bar.labelPaint);
				}
			}
		}
		if (legend.visible) {
			float x = plot.left;
			for (b series : dataSource) {
				bar.paint.setColor(series.color);
				canvas.drawRect(x, plot.top, x + 20, plot.top + 20, bar.paint);
				String key = series.key == null ? "" : series.key;
				legend.paint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(key, x + 24, plot.top + 18, legend.paint);
				x += 32 + legend.paint.measureText(key);
			}
		}
		canvas.drawRect(0, 0, width, height, border.paint);
		return true;
	}

	private float yOf(RectF plot, double value) {
		return plot.bottom - (float) ((value - dataAxis.min) / (dataAxis.max - dataAxis.min)) * plot.height();
	}

	private static Paint paint(int color, boolean stroke) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setTextSize(20);
		paint.setStrokeWidth(2);
		paint.setStyle(stroke ? Paint.Style.STROKE : Paint.Style.FILL);
		return paint;
	}

	/** CategoryAxis, and the paints every axis has. */
	public static class Axis {
		final Paint axisPaint = paint(0xff000000, false);
		final Paint tickMarksPaint = paint(0xff000000, false);
		final Paint labelPaint = paint(0xff000000, false);
		boolean visible = true;

		/** getAxisPaint */
		public Paint f() {
			return axisPaint;
		}

		/** getTickMarksPaint */
		public Paint g() {
			return tickMarksPaint;
		}

		/** getTickLabelPaint */
		public Paint h() {
			return labelPaint;
		}

		/** show */
		public void a() {
			visible = true;
		}

		/** hide */
		public void b() {
			visible = false;
		}
	}

	/** DataAxis: the value axis. */
	public static class DataAxis extends Axis {
		double min, max, steps, detailSteps;
		boolean lineHidden, tickMarksHidden, labelsHidden;
		org.xclcharts.b.d formatter;

		/** setAxisMax */
		public void b(double value) {
			max = value;
		}

		/** setAxisMin */
		public void a(double value) {
			min = value;
		}

		/** setAxisSteps: the distance between tick marks */
		public void c(double value) {
			steps = value;
		}

		/** setDetailModeSteps (kept; this stand-in has no detail mode) */
		public void d(double value) {
			detailSteps = value;
		}

		/** hideTickMarks */
		public void d() {
			tickMarksHidden = true;
		}

		/** hideAxisLine */
		public void i() {
			lineHidden = true;
		}

		/** hideAxisLabels */
		public void k() {
			labelsHidden = true;
		}

		/** setLabelFormatter */
		public void a(org.xclcharts.b.d formatter) {
			this.formatter = formatter;
		}
	}

	/** Bar: how the bars are drawn. */
	public static class Bar {
		final Paint paint = paint(0xff000000, false);
		final Paint labelPaint = paint(0xff000000, false);
		boolean labelVisible;

		/** setItemLabelVisible */
		public void a(boolean visible) {
			labelVisible = visible;
		}

		/** getItemLabelPaint */
		public Paint c() {
			return labelPaint;
		}
	}

	/** AxisTitle: no axis titles are set, so only their paints are kept. */
	public static class AxisTitle {
		final Paint leftPaint = paint(0xff000000, false);
		final Paint lowerPaint = paint(0xff000000, false);

		/** getLeftTitlePaint */
		public Paint a() {
			return leftPaint;
		}

		/** getLowerTitlePaint */
		public Paint b() {
			return lowerPaint;
		}
	}

	/** PlotLegend: the series keys along the top of the plot. */
	public static class Legend {
		final Paint paint = paint(0xff000000, false);
		boolean visible = true;

		/** show */
		public void a() {
			visible = true;
		}

		/** hide */
		public void b() {
			visible = false;
		}
	}

	/** Border: the line around the chart. */
	public static class Border {
		final Paint paint = paint(0xff000000, true);

		/** setBorderLineColor */
		public void a(int color) {
			paint.setColor(color);
		}

		/** getLinePaint */
		public Paint a() {
			return paint;
		}
	}

	/** PlotArea: the fill behind the bars. */
	public static class PlotArea {
		final Paint paint = paint(0x00000000, false);
		boolean visible;

		/** setBackgroundColor */
		public void a(boolean visible, int color) {
			this.visible = visible;
			paint.setColor(color);
		}
	}
}
