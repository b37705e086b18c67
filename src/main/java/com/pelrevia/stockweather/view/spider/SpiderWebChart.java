/*
 * Draws a spider web (radar) chart for one or more series of ChartEntry values. setData stores the
 * series and the Context, then posts a redraw. onDraw does nothing while the data is null;
 * otherwise it derives the radius and centre from the view size, draws the web with drawWeb, then
 * the series with drawSeries. getRingPoints and getDataPoints place axis i at the same angle, so
 * the web and the data line up. Every series, and the first one in particular for its labels, must
 * hold at least axisCount entries.
 */
package com.pelrevia.stockweather.view.spider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.pelrevia.stockweather.theme.ThemeColors;
import com.pelrevia.stockweather.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SpiderWebChart extends View {

	/**
	 * Only the RGB part reaches the screen, because drawSeries sets alpha 70 after applying this
	 * colour.
	 */
	private int fillColor = Color.argb(2, 100, 149, 237);
	private List<List<ChartEntry>> data;
	private String title = "Spider Web Chart";
	/**
	 * Set to 14 on each draw; it is the length of each diagonal leader line and of its rise or
	 * drop before the label's underline.
	 */
	private float labelOffset;
	public static final Point ORIGIN = new Point(0, 0);
	public static final int[] SERIES_COLORS = { Color.RED, Color.BLUE,
			Color.YELLOW };
	private Context context;
	/**
	 * Stays ORIGIN until the first draw with data; the point helpers measure every vertex from it.
	 */
	private Point center = ORIGIN;
	private boolean showLabels = true;
	private int radius = 64;
	private boolean filled = true;
	/**
	 * The web is split into this many bands: drawWeb draws the outer ring plus ringCount - 1 inner
	 * rings at i / ringCount of the radius.
	 */
	private int ringCount = 4;
	private int lineColor = Color.BLACK;
	private int borderColor = Color.BLACK;
	/**
	 * Sets both the number of vertices per ring and how many entries are read from each series.
	 */
	private int axisCount = 6;
	private int padding = 0;

	public SpiderWebChart(Context context) {
		super(context);
	}

	public SpiderWebChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpiderWebChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data != null) {
			int height= this.getHeight();
			labelOffset = 14;
			// Example: a 400 px tall view gives radius 160 and centre y 200 + 32 = 232, so the web
			// sits a fifth of the radius below the middle and its top vertex is at y 72.
			radius= (int) ((height/2.0f)*0.8);
			int x = (int) (this.getWidth() / 2.0f);
			int y = (int) ((this.getHeight() / 2.0f) + 0.2 * radius);
			center = new Point(x, y);
			drawWeb(canvas);
			drawSeries(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every MeasureSpec mode yields the spec size, so the view takes whatever the parent
		// offers, including 0 under UNSPECIFIED.
		final int width = measureWidth(widthMeasureSpec);
		final int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			// The parent has determined an exact size for the child.
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			// The child can be as large as it wants up to the specified size.
			result = specSize;
		} else {
			// The parent has not imposed any constraint on the child.
			result = specSize;
		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			// The parent has determined an exact size for the child.
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			// The child can be as large as it wants up to the specified size.
			result = specSize;
		} else {
			// The parent has not imposed any constraint on the child.
			result = specSize;
		}
		return result;
	}

	/**
	 * Axis i sits at angle 2πi/axisCount from straight up, moving left, since x subtracts the sine
	 * and y subtracts the cosine. Example with 6 axes, radius 160, centre (200, 232), ratio 1:
	 * axis 0 is (200, 72), and axis 1 is (200 - 138.6, 232 - 80) = (61.4, 152).
	 */
	protected List<PointF> getRingPoints(float ratio) {
		List<PointF> points = new ArrayList<PointF>();
		for (int i = 0; i < axisCount; i++) {
			PointF point = new PointF();
			point.set((float) (center.x - radius * ratio
					* (Math.sin(2 * i * Math.PI / axisCount))),
					(float) (center.y - radius * ratio
							* (Math.cos(2 * i * Math.PI / axisCount))));
			points.add(point);
		}
		return points;
	}

	/**
	 * Uses value / 10 as the ring ratio: 5 lands halfway out, above 10 lands past the outer ring,
	 * and a negative value lands on the opposite side. Reads series.get(i) for every axis, so a
	 * shorter series throws IndexOutOfBoundsException.
	 */
	protected List<PointF> getDataPoints(List<ChartEntry> series) {
		List<PointF> points = new ArrayList<PointF>();
		for (int i = 0; i < axisCount; i++) {
			PointF point = new PointF();
			point.set(
					(float) (center.x - (series.get(i).getValue()) / 10 * radius
							* (Math.sin(2 * i * Math.PI / axisCount))),
					(float) (center.y - (series.get(i).getValue()) / 10 * radius
							* (Math.cos(2 * i * Math.PI / axisCount))));
			points.add(point);
		}
		return points;
	}

	protected void drawWeb(Canvas canvas) {

		Paint fillPaint = new Paint();
		// The fill colour is transparent, so the filled outline is invisible and only
		// borderPaint's stroke shows.
		fillPaint.setColor(Color.TRANSPARENT);
		fillPaint.setAntiAlias(true);

		Paint borderPaint = new Paint();
		fillPaint.setAntiAlias(true);
		borderPaint.setColor(ThemeColors.lineColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(1);
		borderPaint.setAntiAlias(true);

		Paint linePaint = new Paint();
		fillPaint.setAntiAlias(true);
		linePaint.setColor(ThemeColors.lineColor);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setAntiAlias(true);

		Paint labelPaint = new Paint();
		fillPaint.setAntiAlias(true);
		labelPaint.setColor(ThemeColors.lineColor);

		Paint paint = new Paint();
		paint.setColor(ThemeColors.textColor);
		fillPaint.setAntiAlias(true);
		// Needs the Context that setData stored; setData is the only place both data and context
		// are set.
		paint.setTextSize(CommonUtils.spToPx(context, 12));

		Path fill = new Path();
		List<PointF> points = this.getRingPoints(1);
		if (data != null) {
			for (int i = 0; i < points.size(); i++) {
				PointF point = points.get(i);
				if (i == 0) {
					fill.moveTo(point.x, point.y);
				} else {
					fill.lineTo(point.x, point.y);
				}
				// Labels come from the first series only, by axis index.
				String label = data.get(0).get(i).getLabel();
				float tw = paint.measureText(label);
				float x = point.x;
				float y = point.y;
				// A vertex left of centre gets its text ending 5 px before it (shifted left by the
				// text width), one right of centre starts 5 px after it, and a vertex on the
				// centre line keeps its x.
				if (point.x < center.x) {
					x = point.x - tw - (5);
				} else if (point.x > center.x) {
					x = point.x + (5);
				}
				if (point.y > center.y) {
					y = point.y +10;
				} else if (point.y < center.y) {
					y = point.y -2;
				} else {
					y = point.y -5;
				}
				// Only axes 0, 2 and 4 get a caption; each has a diagonal leader, a horizontal
				// underline as wide as the text, and the text, angled away from the web for that
				// vertex's position.
				if (i ==0) {
					canvas.drawLine(x , y, x + labelOffset, y-labelOffset, paint);
					canvas.drawLine(x + labelOffset, y-labelOffset, x + labelOffset+tw, y-labelOffset, paint);
					canvas.drawText(label, (labelOffset + x) , (y-labelOffset) -5, paint);
				} else if (i == 2) {
					canvas.drawLine(x + tw+3, y-labelOffset+2, x-labelOffset+tw+3, y+2, paint);
					canvas.drawLine(x, y+2, x-labelOffset+tw+3, y+2, paint);
					canvas.drawText(label, x , (y-labelOffset), paint);
				} else if ( i == 4 ) {
					canvas.drawLine(x -5, y-8, x - 5+labelOffset, (y-8+labelOffset), paint);
					canvas.drawLine(x-5+labelOffset, (y-8+labelOffset), x-5+labelOffset+tw, y-8+labelOffset, paint);
					canvas.drawText(label, (labelOffset + x)-8 , y, paint);
				}
			}
		}
		// The same outline path is filled first and then stroked, so the border is drawn on top.
		fill.close();
		canvas.drawPath(fill, fillPaint);
		canvas.drawPath(fill, borderPaint);
		
		// draw inner rings

		for (int i = 1; i < ringCount; i++) {
			Path path = new Path();
			// With ringCount 4 the inner ratios are 0.25, 0.5 and 0.75; ratio 1 was drawn above as
			// the outline.
			List<PointF> inRingPoints = this.getRingPoints((i * 1.0f)
					/ ringCount);
			for (int j = 0; j < inRingPoints.size(); j++) {
				PointF point = inRingPoints.get(j);
				if (j == 0) {
					path.moveTo(point.x, point.y);
				} else {
					path.lineTo(point.x, point.y);
				}
			}
			path.close();
			canvas.drawPath(path, linePaint);
		}

		// Spokes run from the centre to each outer vertex.
		for (int i = 0; i < points.size(); i++) {
			PointF point = points.get(i);
			canvas.drawLine(center.x, center.y, point.x,
					point.y, labelPaint);
		}
	}

	/**
	 * Each series becomes one translucent filled polygon, all in the same fillColor, drawn in list
	 * order so later series paint over earlier ones.
	 */
	protected void drawSeries(Canvas canvas) {
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				List<ChartEntry> series = data.get(i);

				Paint paint = new Paint();
				paint.setColor(fillColor);
				paint.setStyle(Paint.Style.FILL);
				paint.setAntiAlias(true);
				// Replaces the alpha of fillColor, so every series is filled at alpha 70 out of
				// 255.
				paint.setAlpha(70);

				Paint chartLinePaint = new Paint();
				chartLinePaint.setColor(Color.WHITE);

				Path path = new Path();
				List<PointF> points = getDataPoints(series);
				for (int j = 0; j < points.size(); j++) {
					// Only the points for axes 0, 2 and 4 are joined, so with six axes each series
					// is a triangle.
					if (j == 0 || j==2 || j==4) {
						PointF point = points.get(j);
						if (j == 0) {
							path.moveTo(point.x, point.y);
						} else {
							path.lineTo(point.x, point.y);

						}
					}
				}
				path.close();
				canvas.drawPath(path, paint);
			}
		}
	}

	/**
	 * postInvalidate lets this be called off the UI thread; nothing is drawn until this has been
	 * called with a non-null list.
	 */
	public void setData(List<List<ChartEntry>> data, Context c) {
		this.data = data;
		this.context = c;
		postInvalidate();
	}

	/**
	 * Does not request a redraw; the new count takes effect on the next draw. With 1 or less, no
	 * inner rings are drawn.
	 */
	public void setRingCount(int ringCount) {
		this.ringCount = ringCount;
	}

}
