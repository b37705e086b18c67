/*
 * Each draw recomputes the layout from the settings and data: the plot rectangle, how many bars
 * fit, the visible window from start to end shifted by the drag offset, and the value range. The
 * grid and labels are drawn next. The canvas is then clipped to the plot, and the subclass's
 * drawData paints the window with xOf, yOf, slotWidth and barWidth, which hold only after that
 * layout step. Touch events move the offset and keep touching and touchX for subclasses.
 * setLinesData is the only setter here that requests a redraw.
 */
package com.pelrevia.stockweather.view.stock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelrevia.stockweather.view.chart.ChartPoint;
import com.pelrevia.stockweather.view.stock.entity.ChartSeries;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 行情图的公共部分：坐标区、经纬线和刻度文字，按根数排布的数据区（左右拖动查看更早的数据）和折线。
 * 子类画自己的数据。
 */
public abstract class StockGridChart extends View {

	// 颜色
	private int axisXColor = Color.LTGRAY;
	private int axisYColor = Color.LTGRAY;
	private int borderColor = Color.LTGRAY;
	private int longitudeColor = Color.GRAY;
	private int latitudeColor = Color.GRAY;
	private int longitudeFontColor = Color.WHITE;
	private int latitudeFontColor = Color.WHITE;
	private int labelFontSize = 12;
	// 纬线（横）、经线（竖）把坐标区分成的份数
	private int latitudeNum = 4;
	private int longitudeNum = 3;
	private boolean displayLatitude = true;
	private boolean displayLongitude = true;
	private boolean displayLatitudeTitle = true;
	private boolean displayLongitudeTitle = true;
	private boolean displayBorder = true;
	// 坐标区外边距、刻度文字区
	private float axisMarginLeft, axisMarginTop, axisMarginRight, axisMarginBottom;
	private float axisYTitleWidth, axisXTitleHeight;
	// 坐标区内到数据的距离
	private float dataPaddingLeft, dataPaddingTop, dataPaddingRight, dataPaddingBottom;
	// 纵轴范围；最大值不大于最小值时按显示的数据计算
	private double maxValue, minValue;
	// 每根的宽度、间隔和显示根数
	private float stickWidth, maxStickWidth;
	private int stickGap, minStickCount, maxSticksNum;

	protected List<ChartSeries<ChartPoint>> linesData;

	// 本次绘制的布局
	protected RectF plot = new RectF();
	/**
	 * yOf maps rangeMax to the top of the data area and rangeMin to its bottom; after layout the
	 * two are never equal.
	 */
	protected double rangeMax, rangeMin;
	/**
	 * slotWidth is the horizontal space for each bar, and barWidth is the drawn width inside it.
	 */
	protected float slotWidth, barWidth;
	protected int start, end;
	// 拖动：最右一根离数据末尾的根数
	private int offset;
	/**
	 * The finger x at which the last whole-slot step was counted.
	 */
	private float lastTouchX;
	protected boolean touching;
	protected float touchX;

	public StockGridChart(Context context) {
		super(context);
	}

	public StockGridChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 数据根数 */
	protected abstract int getDataCount();

	/** 第 index 根的日期文字 */
	protected abstract String getDateLabel(int index);

	/** 画 start 到 end（不含）的数据，坐标区已裁剪 */
	protected abstract void drawData(Canvas canvas);

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The plot leaves out the outer margins, the Y label column on the left and the X label
		// row below; an empty plot draws nothing.
		plot.set(axisMarginLeft + axisYTitleWidth, axisMarginTop, getWidth() - axisMarginRight,
				getHeight() - axisMarginBottom - axisXTitleHeight);
		if (plot.width() <= 0 || plot.height() <= 0) {
			return;
		}
		int count = getDataCount();
		// 按柱宽算能显示的根数，再受最多、最少根数限制
		float dataWidth = plot.width() - dataPaddingLeft - dataPaddingRight;
		int shown = count;
		if (stickWidth > 0) {
			// Example: dataWidth 300, stickWidth 8 and stickGap 2 give 30 bars, then slotWidth 10
			// and barWidth 8. With stickWidth 0 every data item is shown.
			shown = (int) (dataWidth / (stickWidth + stickGap));
		}
		if (maxSticksNum > 0 && shown > maxSticksNum) {
			shown = maxSticksNum;
		}
		// At least one bar is kept, so slotWidth never divides by zero, even with no data.
		shown = Math.max(shown, Math.max(minStickCount, 1));
		slotWidth = dataWidth / shown;
		barWidth = Math.max(1, slotWidth - stickGap);
		if (maxStickWidth > 0 && barWidth > maxStickWidth) {
			barWidth = maxStickWidth;
		}
		// Offset stays between 0 and count minus shown, and is 0 when there are fewer items than
		// bars. Count 100, shown 30 and offset 10 give end 90 and start 60; short data sits
		// left-aligned.
		offset = Math.max(0, Math.min(offset, count - shown));
		end = count - offset;
		start = Math.max(0, end - shown);

		if (maxValue > minValue) {
			rangeMax = maxValue;
			rangeMin = minValue;
		} else {
			// Extreme sentinels let measureRange only widen the range. If nothing is measured, min
			// stays above max and the range falls back to 0 to 1; a flat value of 5 becomes 4 to
			// 6, so yOf never divides by zero.
			rangeMax = -Double.MAX_VALUE;
			rangeMin = Double.MAX_VALUE;
			measureRange();
			if (rangeMax < rangeMin) {
				rangeMax = 1;
				rangeMin = 0;
			} else if (rangeMax == rangeMin) {
				rangeMax += 1;
				rangeMin -= 1;
			}
		}
		// The grid is drawn before the clip so labels outside the plot stay visible, while the
		// data is clipped to the plot.
		drawGrid(canvas);
		canvas.save();
		canvas.clipRect(plot);
		drawData(canvas);
		canvas.restore();
	}

	/** 显示的数据的最大、最小值，写入 rangeMax、rangeMin */
	protected void measureRange() {
		if (linesData == null) {
			return;
		}
		for (ChartSeries<ChartPoint> series : linesData) {
			List<ChartPoint> points = series.getLineData();
			// Only indexes inside both the window and each series are read, so shorter series give
			// fewer points.
			for (int i = start; points != null && i < end && i < points.size(); i++) {
				rangeMax = Math.max(rangeMax, points.get(i).getYData());
				rangeMin = Math.min(rangeMin, points.get(i).getYData());
			}
		}
	}

	protected float xOf(int index) {
		// The center of the index's slot: plot.left 40, no padding, start 60 and slotWidth 10 put
		// index 62 at 65.
		return plot.left + dataPaddingLeft + (index - start) * slotWidth + slotWidth / 2;
	}

	protected float yOf(double value) {
		float top = plot.top + dataPaddingTop;
		float height = plot.height() - dataPaddingTop - dataPaddingBottom;
		// Values outside the range map beyond the data area and are clipped.
		return (float) (top + (rangeMax - value) / (rangeMax - rangeMin) * height);
	}

	protected Paint textPaint(int color) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		// The font size is in scaled pixels, so 12 at a scaledDensity of 2 is 24 pixels.
		paint.setTextSize(labelFontSize * getResources().getDisplayMetrics().scaledDensity);
		return paint;
	}

	// 边框、坐标轴、经纬线和刻度
	private void drawGrid(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		if (displayBorder) {
			paint.setColor(borderColor);
			canvas.drawRect(plot, paint);
		}
		paint.setColor(axisXColor);
		canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
		paint.setColor(axisYColor);
		canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);

		DecimalFormat format = new DecimalFormat("0.00");
		Paint latitudeText = textPaint(latitudeFontColor);
		// With a Y label column, values are right-aligned just left of the plot; otherwise they
		// are left-aligned inside it.
		latitudeText.setTextAlign(axisYTitleWidth > 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
		float titleX = axisYTitleWidth > 0 ? plot.left - 2 : plot.left + 2;
		paint.setColor(latitudeColor);
		for (int i = 0; i <= latitudeNum; i++) {
			// Level i sits i/latitudeNum of the height up from the bottom; only inner levels get a
			// line, but every level gets a value, so the default 4 gives 3 lines and 5 values.
			float y = plot.bottom - plot.height() * i / latitudeNum;
			if (displayLatitude && i > 0 && i < latitudeNum) {
				canvas.drawLine(plot.left, y, plot.right, y, paint);
			}
			if (displayLatitudeTitle) {
				// 刻度值按数据区的纵向比例换算
				double value = rangeMin + (rangeMax - rangeMin)
						* (plot.bottom - dataPaddingBottom - y) / (plot.height() - dataPaddingTop - dataPaddingBottom);
				// The top value hangs below its line so it is not drawn above the plot; the others
				// sit just above their lines.
				float textY = i == latitudeNum ? y + latitudeText.getTextSize() : y - 2;
				if (i == 0 && displayLongitudeTitle && axisXTitleHeight <= 0) {
					// 让出坐标区内底部的日期
					textY -= latitudeText.getTextSize();
				}
				canvas.drawText(format.format(value), titleX, textY, latitudeText);
			}
		}

		Paint longitudeText = textPaint(longitudeFontColor);
		longitudeText.setTextAlign(Paint.Align.CENTER);
		paint.setColor(longitudeColor);
		for (int i = 0; i <= longitudeNum; i++) {
			float x = plot.left + plot.width() * i / longitudeNum;
			if (displayLongitude && i > 0 && i < longitudeNum) {
				canvas.drawLine(x, plot.top, x, plot.bottom, paint);
			}
			// Each vertical line takes the date of the bar beneath it, clamped to the last visible
			// bar; with no data, index falls below start and the label is skipped.
			int index = start + (int) ((x - plot.left - dataPaddingLeft) / slotWidth);
			index = Math.min(index, end - 1);
			if (displayLongitudeTitle && index >= start) {
				String date = getDateLabel(index);
				float half = longitudeText.measureText(date) / 2;
				// Keeps the centered label from running past either edge of the view.
				float textX = Math.max(half, Math.min(x, getWidth() - half));
				// Dates go below the plot when there is an X label row, otherwise just inside its
				// bottom edge.
				float textY = axisXTitleHeight > 0 ? plot.bottom + longitudeText.getTextSize() : plot.bottom - 2;
				canvas.drawText(date, textX, textY, longitudeText);
			}
		}
	}

	/** 画各条折线（fill 为 true 时填充线下区域），左上角标出各线的标题 */
	protected void drawLines(Canvas canvas, boolean fill) {
		if (linesData == null) {
			return;
		}
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2);
		// 标题靠右上角排列
		float titleX = plot.right - 4;
		for (ChartSeries<ChartPoint> series : linesData) {
			if (series.getTitle() != null) {
				titleX -= textPaint(0).measureText(series.getTitle()) + 8;
			}
		}
		for (ChartSeries<ChartPoint> series : linesData) {
			List<ChartPoint> points = series.getLineData();
			if (points == null) {
				continue;
			}
			Path line = new Path();
			int first = -1, last = -1;
			// The path covers only the visible window and the series' own length; a series with no
			// visible point is skipped.
			for (int i = start; i < end && i < points.size(); i++) {
				if (first < 0) {
					line.moveTo(xOf(i), yOf(points.get(i).getYData()));
					first = i;
				} else {
					line.lineTo(xOf(i), yOf(points.get(i).getYData()));
				}
				last = i;
			}
			if (first < 0) {
				continue;
			}
			paint.setColor(series.getLineColor());
			if (fill) {
				Path area = new Path(line);
				// The fill closes down to the plot bottom, not the padded data bottom, and is
				// drawn at alpha 80 under the line; alpha goes back to 255 before the stroke.
				area.lineTo(xOf(last), plot.bottom);
				area.lineTo(xOf(first), plot.bottom);
				area.close();
				paint.setStyle(Paint.Style.FILL);
				paint.setAlpha(80);
				canvas.drawPath(area, paint);
				paint.setAlpha(255);
			}
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(line, paint);
			if (series.getTitle() != null) {
				Paint title = textPaint(series.getLineColor());
				canvas.drawText(series.getTitle(), titleX, plot.top + title.getTextSize(), title);
				titleX += title.measureText(series.getTitle()) + 8;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = event.getX();
			touching = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// 向右拖动看更早的数据，每拖过一根的宽度移动一根
			int moved = slotWidth > 0 ? (int) ((event.getX() - lastTouchX) / slotWidth) : 0;
			if (moved != 0) {
				offset += moved;
				lastTouchX += moved * slotWidth;
			}
			break;
		// Up, cancel and any other action end the touch.
		default:
			touching = false;
			break;
		}
		touchX = event.getX();
		invalidate();
		// Returning true keeps the gesture's later events coming to this view.
		return true;
	}

	public void setLinesData(List<ChartSeries<ChartPoint>> linesData) {
		// postInvalidate lets this be called from any thread.
		this.linesData = linesData;
		postInvalidate();
	}

	public void setAxisXColor(int axisXColor) {
		this.axisXColor = axisXColor;
	}

	public void setAxisYColor(int axisYColor) {
		this.axisYColor = axisYColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public void setLongitudeColor(int longitudeColor) {
		this.longitudeColor = longitudeColor;
	}

	public void setLatitudeColor(int latitudeColor) {
		this.latitudeColor = latitudeColor;
	}

	public void setLongitudeFontColor(int longitudeFontColor) {
		this.longitudeFontColor = longitudeFontColor;
	}

	public void setLatitudeFontColor(int latitudeFontColor) {
		this.latitudeFontColor = latitudeFontColor;
	}

	public void setLabelFontSize(int labelFontSize) {
		this.labelFontSize = labelFontSize;
	}

	public void setLatitudeNum(int latitudeNum) {
		// At least 1, since drawGrid divides by this count.
		this.latitudeNum = Math.max(1, latitudeNum);
	}

	public void setLongitudeNum(int longitudeNum) {
		// Clamped the same way for drawGrid's division.
		this.longitudeNum = Math.max(1, longitudeNum);
	}

	public void setDisplayLatitude(boolean displayLatitude) {
		this.displayLatitude = displayLatitude;
	}

	public void setDisplayLongitude(boolean displayLongitude) {
		this.displayLongitude = displayLongitude;
	}

	public void setDisplayLatitudeTitle(boolean displayLatitudeTitle) {
		this.displayLatitudeTitle = displayLatitudeTitle;
	}

	public void setDisplayLongitudeTitle(boolean displayLongitudeTitle) {
		this.displayLongitudeTitle = displayLongitudeTitle;
	}

	public void setDisplayBorder(boolean displayBorder) {
		this.displayBorder = displayBorder;
	}

	public void setAxisMarginLeft(float axisMarginLeft) {
		this.axisMarginLeft = axisMarginLeft;
	}

	public void setAxisMarginTop(float axisMarginTop) {
		this.axisMarginTop = axisMarginTop;
	}

	public void setAxisMarginRight(float axisMarginRight) {
		this.axisMarginRight = axisMarginRight;
	}

	public void setAxisMarginBottom(float axisMarginBottom) {
		this.axisMarginBottom = axisMarginBottom;
	}

	public void setAxisYTitleWidth(float axisYTitleWidth) {
		this.axisYTitleWidth = axisYTitleWidth;
	}

	public void setAxisXTitleHeight(float axisXTitleHeight) {
		this.axisXTitleHeight = axisXTitleHeight;
	}

	public void setDataPaddingLeft(float dataPaddingLeft) {
		this.dataPaddingLeft = dataPaddingLeft;
	}

	public void setDataPaddingTop(float dataPaddingTop) {
		this.dataPaddingTop = dataPaddingTop;
	}

	public void setDataPaddingRight(float dataPaddingRight) {
		this.dataPaddingRight = dataPaddingRight;
	}

	public void setDataPaddingBottom(float dataPaddingBottom) {
		this.dataPaddingBottom = dataPaddingBottom;
	}

	public void setMaxValue(double maxValue) {
		// Used only when greater than minValue; the defaults of 0 and 0 select the automatic
		// range.
		this.maxValue = maxValue;
	}

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	public void setStickWidth(float stickWidth) {
		// 0, the default, fits every data item instead of sizing the bars by width.
		this.stickWidth = stickWidth;
	}

	public void setMaxStickWidth(float maxStickWidth) {
		this.maxStickWidth = maxStickWidth;
	}

	public void setStickGap(int stickGap) {
		this.stickGap = stickGap;
	}

	public void setMinStickCount(int minStickCount) {
		this.minStickCount = minStickCount;
	}

	public void setMaxSticksNum(int maxSticksNum) {
		this.maxSticksNum = maxSticksNum;
	}
}
