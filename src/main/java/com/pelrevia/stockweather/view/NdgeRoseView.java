/*
 * Draws up to four quarter-circle wedges around the view's centre, one per RoseItem, each with its
 * own paint. A wedge's radius scales with its value, so that 100 reaches the padding. Item 0 takes
 * the upper right quadrant, 1 the lower right, 2 the lower left and 3 the upper left, and items
 * past the fourth are skipped. Each wedge gets a short bent leader line and, if present, its
 * label. Sizes are converted from dp on every draw, and nothing is drawn while items is null.
 */
package com.pelrevia.stockweather.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.view.rose.model.RoseItem;

import java.util.List;

/**
 * DrawAllocation is suppressed because onDraw builds a new RectF for each item.
 */
@SuppressLint("DrawAllocation")
public class NdgeRoseView extends View {

	private Paint greenPaint;
	private Paint bluePaint;
	private Paint redPaint;
	private Paint orangePaint;
	private int textSize;
	private int triangleSide;
	private int triangleOffset;
	private int space;
	/**
	 * Kept in raw pixels, not dp; it lowers the vertical centre and shortens the radius used for a
	 * value of 100.
	 */
	private int padding = 16;
	private List<RoseItem> items;
	private Context context;

	public NdgeRoseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		greenPaint = new Paint();
		bluePaint = new Paint();
		redPaint = new Paint();
		orangePaint = new Paint();
		initPaint(greenPaint);
		initPaint(bluePaint);
		initPaint(redPaint);
		initPaint(orangePaint);
	}

	private void initPaint(Paint paint) {
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		textSize = CommonUtils.dpToPx(getContext(), 10.0F);
		triangleSide = CommonUtils.dpToPx(getContext(), 8.0F);
		triangleOffset = CommonUtils.dpToPx(getContext(), 16.0F);
		space = CommonUtils.dpToPx(getContext(), 36.0F);

		if (items == null) {
			return;
		}
		int height = getHeight();
		int width = getWidth();
		int x = width / 2;
		// y is the vertical centre after the top and bottom padding are removed; x is the
		// horizontal centre, with no padding.
		int y = (height - padding * 2) / 2;
		// Pixels per value unit, so a value of 100 reaches y - padding. Example: height 432 gives
		// y = 200 and (200 - 16) / 100 = 1.84.
		float deltaX = (y - padding) / 100f;
		float deltaY = (y - padding) / 100f;

		greenPaint.setColor(Color.rgb(51, 214, 197));
		bluePaint.setColor(Color.rgb(175, 169, 254));
		redPaint.setColor(Color.rgb(254, 128, 128));
		orangePaint.setColor(Color.rgb(255, 223, 47));
		
		greenPaint.setTextSize(textSize);
		bluePaint.setTextSize(textSize);
		redPaint.setTextSize(textSize);
		orangePaint.setTextSize(textSize);

		for (int i = 0; i < items.size(); i++) {
			RoseItem item = items.get(i);
			float c = item.getValue();
			String label = item.getLabel();
			// The bounding square spans c·delta on each side of (x, y), so drawArc with useCenter
			// true gives a wedge of radius c·deltaY; a value of 50 with delta 1.84 gives a 92 px
			// radius.
			RectF rectF = new RectF(x - c * deltaX, y - c * deltaY, x + c
					* deltaX, y + deltaY * c);
			float deltaC = triangleOffset + c; // 添加偏移

			// y1 and y2 are the wedge's top and bottom edges on the vertical centre line, where
			// the leader lines start.
			float x1 = x - c * deltaY;
			float x2 = x + c * deltaY;
			float y1 = y - c * deltaY;
			float y2 = y + c * deltaY;

			switch (i) {
			case 0:
				// The leader runs right for two triangleSide lengths from the wedge's top, then
				// bends up and right by one more; the label's baseline starts at the end of the
				// bend.
				canvas.drawLine(x, y1, x + 2 * triangleSide, y1, greenPaint);
				canvas.drawLine(x + 2 * triangleSide, y1, x + 3 * triangleSide, y1 - triangleSide, greenPaint);
				canvas.drawArc(rectF, 270, 90, true, greenPaint);
				if (!TextUtils.isEmpty(label)) {
					canvas.drawText(label, x + 3 * triangleSide, y1 - triangleSide, greenPaint);
				}
				break;
			case 1:
				// Mirrors item 0 below the centre: the bend goes down, so the label sits below the
				// wedge.
				canvas.drawLine(x, y2, x + 2 * triangleSide, y2, orangePaint);
				canvas.drawLine(x + 2 * triangleSide, y2, x + 3 * triangleSide, y2 + triangleSide, orangePaint);
				canvas.drawArc(rectF, 0, 90, true, orangePaint);
				if (!TextUtils.isEmpty(label)) {
					canvas.drawText(label, x + 3 * triangleSide, y2 + triangleSide, orangePaint);
				}
				break;
			case 2:
				canvas.drawLine(x, y2, x - 2 * triangleSide, y2, redPaint);
				// Here the bend's horizontal step is a fixed 3 pixels rather than triangleSide.
				canvas.drawLine(x - 2 * triangleSide, y2, x - 2 * triangleSide - 3, y2 + triangleSide, redPaint);
				canvas.drawArc(rectF, 90, 90, true, redPaint);
				if (!TextUtils.isEmpty(label)) {
					int count = label.length();
					// Left-side labels are shifted left by half of textSize per character, as an
					// estimate of half the label's width; a 4-character label at a text size of 20
					// px moves 40 px further left.
					canvas.drawText(label, x - triangleSide * 2- textSize*count/2, y2 + triangleSide, redPaint);
				}
				break;
			case 3:
				canvas.drawLine(x, y1, x - 2 * triangleSide, y1, bluePaint);
				canvas.drawLine(x - 2 * triangleSide, y1, x - 3 * triangleSide, y1 - triangleSide, bluePaint);
				canvas.drawArc(rectF, 180, 90, true, bluePaint);
				if (!TextUtils.isEmpty(label)) {
					int count = label.length();
					// The baseline sits two triangleSide lengths above the wedge's top, one length
					// above the end of the bend.
					canvas.drawText(label, x - triangleSide * 2- textSize*count/2, y1 - triangleSide - triangleSide, bluePaint);
				}
				break;
			default:
				break;
			}
		}
		super.onDraw(canvas);
	}
}
