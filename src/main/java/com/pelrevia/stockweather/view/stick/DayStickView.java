/*
 * Draws a candlestick price chart above a volume chart for a list of StickData, with a touch
 * cursor that shows the selected bar's date and prices. setData stores the list and the Stock and
 * posts a redraw; onDraw calls drawChart only when at least two entries exist. drawChart
 * recomputes the whole layout from the view size on each draw, finds the price range, and draws
 * the frame, grid, axis labels, one candle and volume bar per entry, and finally the info text and
 * cursor. onTouchEvent reads the layout fields left by the last draw to map a finger's x to a bar,
 * and stores the result in selectedIndex and selectedX for the next draw.
 */
package com.pelrevia.stockweather.view.stick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelrevia.stockweather.model.StickData;
import com.pelrevia.stockweather.model.Stock;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DayStickView extends View {
	/**
	 * Layout in pixels, filled in by drawChart and read by the touch and cursor code; they stay 0
	 * until the first draw.
	 */
	private float chartHeight, chartWidth, baseY, leftMargin, rightMargin,
			topMargin, priceAreaHeight, tickHeight, volumeAreaHeight,
			plotWidth;
	private float barWidth;
	private double maxPrice, minPrice;
	private float maxVolume;
	private String startDate, endDate, stockName;

	private Paint paint = null;

	/**
	 * Replaced by the list size on every draw; 38 is only the value before the first draw.
	 */
	private int count = 38;

	/**
	 * Two decimals with no forced leading zero, so 12.3 prints as "12.30" and 0.5 as ".50".
	 */
	private DecimalFormat priceFormat = new DecimalFormat(".00");

	private DecimalFormat plainFormat = new DecimalFormat("");
	/**
	 * -1 means no cursor has been placed; drawDate then draws nothing.
	 */
	public float selectedX = -1;
	public ArrayList<StickData> stickData = null;
	private Stock stock;
	/**
	 * Bar whose prices drawInfo shows, 1 until a touch picks another.
	 */
	private int selectedIndex = 1;
	private DayStickView linkedView;

	public DayStickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	public DayStickView(Context context) {
		super(context);
		initData();
	}

	/**
	 * Doesn't redraw or range-check; the index must stay within the list or drawInfo throws.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	public DayStickView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData();
	}
	
	/**
	 * A non-null empty list and a default Stock let onDraw's size check and the name lookup run
	 * before setData.
	 */
	private void initData() {
		this.stock = new Stock();
		this.stickData = new ArrayList<StickData>();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// linkedView is never set: the chart draws once it has data (drawInfo reads the second bar)
		if (stickData != null && stickData.size() > 1) {
			drawChart(canvas);
		}
	}

	private void drawChart(Canvas canvas) {
		super.setBackgroundColor(Color.WHITE);
		paint = new Paint();
		count = stickData.size();
		chartHeight = getHeight();
		chartWidth = getWidth();
		// Example: a 300 px tall, 400 px wide view gives baseY 290, price area (290 - 15) × 0.7 =
		// 192.5, volume area 290 - 192.5 - 15 - 15 = 67.5, plot width 350, and with 50 bars a bar
		// width of 7.
		baseY = chartHeight - 10;
		leftMargin = 10;
		rightMargin = 40;
		topMargin = 15;
		tickHeight = 15;
		priceAreaHeight = (baseY - topMargin) * 0.7f;
		volumeAreaHeight = baseY - priceAreaHeight - topMargin - tickHeight;
		plotWidth = chartWidth - rightMargin - leftMargin;
		barWidth = plotWidth / count;

		computeRange();
		// Reset on every draw so the volume scale follows the current list only.
		maxVolume = 0;
		for (StickData v : stickData) {
			maxVolume = Math.max(maxVolume, v.getVOLUMES());
		}
		startDate = "2010-04-08";
		endDate = "2010-06-07";
		stockName = stock.getStockName();

		// 背景设置为黑色
		canvas.drawColor(Color.BLACK);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);
		paint.setColor(Color.RED);
		// 图表底侧边线
		canvas.drawLine(leftMargin, baseY, chartWidth - rightMargin, baseY,
				paint);
		// 价格区域上侧边线
		canvas.drawLine(leftMargin, topMargin, chartWidth - rightMargin,
				topMargin, paint);
		// 图表左侧边线
		canvas.drawLine(leftMargin, baseY, leftMargin, topMargin, paint);
		// 图表右侧边线
		canvas.drawLine(chartWidth - rightMargin, baseY, chartWidth
				- rightMargin, topMargin, paint);

		// Pixels per price unit: a range of 10 to 20 over 192.5 px gives 19.25.
		double priceScale = priceAreaHeight / (maxPrice - minPrice);
		float volumeScale = volumeAreaHeight / maxVolume;

		// 线的宽度
		paint.setStrokeWidth(0.3f);
		// 线的颜色
		paint.setColor(Color.WHITE);
		// 4条分割线
		for (int i = 1; i < 5; i++) {
			canvas.drawLine(leftMargin, topMargin + priceAreaHeight * i / 5,
					chartWidth - rightMargin, topMargin + priceAreaHeight * i
							/ 5, paint);
		}

		// 分割线的色彩，宽度
		paint.setColor(Color.DKGRAY);
		// A 13 px grey band centred in the 15 px strip between the price and volume areas; the
		// date text is drawn in this strip.
		paint.setStrokeWidth(13);
		// 在图标底部绘制一条线，与X轴一致
		canvas.drawLine(leftMargin, topMargin + priceAreaHeight + tickHeight
				/ 2, chartWidth - rightMargin, topMargin + priceAreaHeight
				+ tickHeight / 2, paint);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(1);

		// 在分割线点的数字，表示股票的价格
		for (int i = 0; i < 6; i++) {
			// Six labels from maxPrice down to minPrice in fifths, aligned with the grid: for 20
			// and 10 they read 20.00, 18.00 down to 10.00.
			canvas.drawText(String.valueOf(priceFormat.format(maxPrice
					- (maxPrice - minPrice) * i / 5)), chartWidth - rightMargin
					+ 2, topMargin + 2 + priceAreaHeight * i / 5, paint);
		}
		// Volume labels mark the full maximum at the top of the volume area and half of it at its
		// middle, truncated to integers.
		canvas.drawText(String.valueOf((int) maxVolume), chartWidth
				- rightMargin + 2, topMargin + 2 + priceAreaHeight + tickHeight,
				paint);
		canvas.drawText(String.valueOf((int) (maxVolume / 2)), chartWidth
				- rightMargin + 2, topMargin + 2 + priceAreaHeight
				+ volumeAreaHeight / 2 + tickHeight, paint);

		// Draw dates
		drawDate(canvas);
		// Draw stock name
		canvas.drawText(stockName, leftMargin, topMargin - 3, paint);

		// Separator lines around the date strip
		paint.setColor(Color.RED);
		canvas.drawLine(leftMargin, topMargin + priceAreaHeight, chartWidth
				- rightMargin, topMargin + priceAreaHeight, paint);
		canvas.drawLine(leftMargin, topMargin + priceAreaHeight + tickHeight,
				chartWidth - rightMargin, topMargin + priceAreaHeight
						+ tickHeight, paint);

		for (int i = 0, n = stickData.size(); i < count; i++) {
			StickData curData = stickData.get(i);
			// Close above open draws red; close equal to or below open draws green.
			if (curData.getTOPEN() - curData.getTCLOSE() < 0) {
				paint.setColor(Color.RED);
			} else {
				paint.setColor(Color.GREEN);
			}
			paint.setStrokeWidth(1);
			// The wick runs from high to low at the bar centre: with bar width 7, bar 3 sits at x
			// 10 + 21 + 3.5 = 34.5, and a high equal to maxPrice maps to y 15, the top of the
			// price area.
			canvas.drawLine(leftMargin + (barWidth * i + barWidth / 2),
					(float) (topMargin + priceAreaHeight - (curData.getTHIGH() - minPrice)
							* priceScale), leftMargin
							+ (barWidth * i + barWidth / 2), (float) (topMargin
							+ priceAreaHeight - (curData.getTLOW() - minPrice)
							* priceScale), paint);
			// The body and the volume bar use this width, leaving a 2 px gap between neighbouring
			// bars.
			paint.setStrokeWidth(barWidth - 2);

			canvas.drawLine(leftMargin + (barWidth * i + barWidth / 2),
					(float) (topMargin + priceAreaHeight - (curData.getTOPEN() - minPrice)
							* priceScale), leftMargin
							+ (barWidth * i + barWidth / 2), (float) (topMargin
							+ priceAreaHeight - (curData.getTCLOSE() - minPrice)
							* priceScale), paint);
			// 绘制成交量
			canvas.drawLine(leftMargin + (barWidth * i + barWidth / 2), baseY,
					leftMargin + (barWidth * i + barWidth / 2), baseY
							- curData.getVOLUMES() * volumeScale, paint);
		}
		drawInfo(canvas);
		drawCursor(canvas);
	}

	/**
	 * An empty or null list returns early and keeps the previous range.
	 */
	private void computeRange() {
		if(stickData == null || stickData.size() <= 0)
			return;
		double maxp = 0;
		double minp = Double.MAX_VALUE;
		for (StickData v : stickData) {
			double hp, lp;
			hp = v.getTHIGH();
			lp = v.getTLOW();
			if (hp > maxp)
				maxp = hp;
			if (lp < minp) {
				minp = lp;
			}
		}
		this.maxPrice = maxp;
		this.minPrice = minp;
	}

	public void drawInfo(Canvas canvas) {
		// Shows open, close, high and low of the selected bar, 55 px right of the stock name.
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(1);
		StickData curData = stickData.get(selectedIndex);
		canvas.drawText(
				"开盘：" + curData.getTOPEN() + " 收盘：" + curData.getTCLOSE()
						+ " 最高：" + curData.getTHIGH() + " 最低："
						+ curData.getTLOW(), leftMargin + 55, topMargin - 3,
				paint);

	}

	/**
	 * Two vertical segments, one over the price area and one over the volume area, leaving the
	 * date strip between them clear. drawInfo runs first and leaves the paint white at width 1 for
	 * these lines.
	 */
	public void drawCursor(Canvas canvas) {
		canvas.drawLine(selectedX, topMargin, selectedX, topMargin
				+ priceAreaHeight, paint);
		canvas.drawLine(selectedX, baseY - volumeAreaHeight, selectedX, baseY,
				paint);
	}

	public void drawDate(Canvas canvas) {
		if (selectedX == -1)
			return;
		float x;

		// With a 350 px plot, a cursor at or right of x 185 gets its date shifted 55 px further
		// left, keeping the text within the plot.
		if (selectedX >= leftMargin + plotWidth / 2) {

			x = selectedX - barWidth / 2 - 55;
		} else {
			x = selectedX - barWidth / 2;
		}

		StickData curData = stickData.get(selectedIndex);
		canvas.drawText(curData.getTRADEDATE() + "", x + 1,
				baseY - volumeAreaHeight - 3, paint);
	}

	/**
	 * Overridden to hold the cursor position, so setX and getX no longer move or report the view's
	 * own position.
	 */
	@Override
	public void setX(float x) {
		this.selectedX = x;
	}

	@Override
	public float getX() {
		return this.selectedX;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float nx = event.getX();
		float sx = 0;
		try {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int index = 0;
				// A touch left of the first bar centre snaps the cursor there but leaves
				// selectedIndex as it was; the right edge does the same.
				if (nx - leftMargin - barWidth / 2 <= 0) {
					sx = leftMargin + barWidth / 2;
				} else if (nx > chartWidth - rightMargin - barWidth / 2) {
					sx = chartWidth - rightMargin - barWidth / 2;
				} else {
					// Example: x 40 with margin 10 and bar width 7 gives index (30 / 7) = 4, and
					// the cursor snaps to 10 + 28 + 3.5 = 41.5.
					selectedIndex = (int) ((nx - leftMargin) / barWidth);
					index = selectedIndex;
					sx = leftMargin + index * barWidth + barWidth / 2;
					this.setSelectedIndex(selectedIndex);
				}
				this.setX(sx);
				invalidate();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	/**
	 * postInvalidate allows calls off the UI thread; at least two entries are needed before
	 * anything is drawn.
	 */
	public void setData(ArrayList<StickData> data, Stock stock) {
		this.stickData = data;
		this.stock = stock;
		postInvalidate();
	}
}
