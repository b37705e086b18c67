/*
 * Draws a ring as three concentric circles centred on the bottom middle of the view, so only their
 * upper half shows, and places the fixed text "60%" at the bottom. Radius and stroke width are
 * public dp values converted on each draw. The ring colour can be set, while the text size is used
 * in raw pixels.
 */
package com.pelrevia.stockweather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.pelrevia.stockweather.utils.CommonUtils;

public class RingView extends View {
	public int radius = 45;
	public int strokeWidth = 10;
	public int margin = 25;
	public int offset = 0;
	public int ringColor = Color.RED;
	public int secondaryColor = Color.WHITE;
	public static final Point ORIGIN = new Point(0, 0);
	public int textSize = 50;
	private Point anchor = ORIGIN;
	private double sweepAngle = 60;
	private double maxAngle = 180;
	private double strokeMargin = 5;

	private Path path;
	private final Paint paint;
	private final Context context;

	public RingView(Context context) {
		this(context, null);
	}

	public RingView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);

		path = new Path();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = this.getWidth();
		int height = this.getHeight();
		int centerX = width / 2;
		int bottom = height;

		// These locals shadow the public fields and hold pixels converted by CommonUtils.dpToPx.
		int radius = CommonUtils.dpToPx(context, getRadius());
		int strokeWidth = CommonUtils.dpToPx(context, getStrokeWidth());
		// Reset on each draw because the text step below leaves the paint in FILL style.
		paint.setStyle(Paint.Style.STROKE);

		paint.setColor(getRingColor());
		paint.setStrokeWidth(3);
		canvas.drawCircle(centerX, bottom, radius, paint);
		paint.setColor(getRingColor());
		paint.setStrokeWidth(strokeWidth);
		// The thick middle band is centred at radius + 1 + strokeWidth/2; with 90 and 20 px this
		// is 101, a band from 91 to 111 between the 3 px edge circles at 90 and 110.
		canvas.drawCircle(centerX, bottom, radius + 1 + strokeWidth/2, paint);
		paint.setColor(getRingColor());
		paint.setStrokeWidth(3);
		canvas.drawCircle(centerX, bottom, radius + strokeWidth, paint);
		
		// The text starts 40 px left of centre, with its baseline on the view's bottom edge.
		int textCenterX = centerX - 40;
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawText("60%",  textCenterX, bottom, paint);
		
		super.onDraw(canvas);
	}

	public int getRadius() {
		return radius;

	}

	public int getStrokeWidth() {
		return strokeWidth;
	}

	public int getRingColor() {
		return this.ringColor;
	}

	public void setRingColor(int color) {
		this.ringColor = color;
	}
}
