/*
 * Supplies candles to StockGridChart: the count, an int date for each index, the value range and
 * the drawing of the visible window. measureRange and drawData both cast each item to CandleEntry.
 * Moving-average lines from setLinesData are drawn over the candles, and while a touch is held a
 * crosshair marks the candle under the finger.
 */
package com.pelrevia.stockweather.view.stock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.pelrevia.stockweather.theme.ThemeColors;
import com.pelrevia.stockweather.view.stock.entity.CandleData;
import com.pelrevia.stockweather.view.stock.entity.CandleEntry;
import com.pelrevia.stockweather.view.stock.entity.ChartItem;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 蜡烛图加移动平均线：阳线红、阴线绿，均线来自 setLinesData。按住时显示十字线和收盘价。
 */
public class MACandleStickChart extends StockGridChart {

	private List<ChartItem> candles;
	private boolean displayCrossLine;

	public MACandleStickChart(Context context) {
		super(context);
	}

	public MACandleStickChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStickData(CandleData stickData) {
		this.candles = stickData == null ? null : stickData.getItems();
		postInvalidate();
	}

	public void setDisplayCrossLine(boolean displayCrossLine) {
		// This takes effect on the next redraw, because it does not invalidate.
		this.displayCrossLine = displayCrossLine;
	}

	@Override
	protected int getDataCount() {
		return candles == null ? 0 : candles.size();
	}

	@Override
	protected String getDateLabel(int index) {
		return String.valueOf(candles.get(index).getDate());
	}

	@Override
	protected void measureRange() {
		// The base pass gathers the line values first, and the candle highs and lows then widen
		// the range so both fit.
		super.measureRange();
		for (int i = start; i < end; i++) {
			CandleEntry candle = (CandleEntry) candles.get(i);
			rangeMax = Math.max(rangeMax, candle.getHigh());
			rangeMin = Math.min(rangeMin, candle.getLow());
		}
	}

	@Override
	protected void drawData(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		for (int i = start; i < end; i++) {
			CandleEntry candle = (CandleEntry) candles.get(i);
			paint.setColor(candle.getClose() >= candle.getOpen() ? ThemeColors.riseColor : ThemeColors.fallColor);
			float x = xOf(i);
			// 影线，再画实体；开收相同时实体为一像素高
			canvas.drawLine(x, yOf(candle.getHigh()), x, yOf(candle.getLow()), paint);
			float top = yOf(Math.max(candle.getOpen(), candle.getClose()));
			float bottom = Math.max(top + 1, yOf(Math.min(candle.getOpen(), candle.getClose())));
			canvas.drawRect(x - barWidth / 2, top, x + barWidth / 2, bottom, paint);
		}
		// The lines are drawn after the candles so they lie on top.
		drawLines(canvas, false);

		if (displayCrossLine && touching && end > start) {
			// Maps the finger to a slot and clamps it to the visible window; plot.left 40,
			// slotWidth 10, touchX 95 and start 20 give index 25.
			int index = start + (int) ((touchX - plot.left) / slotWidth);
			index = Math.max(start, Math.min(end - 1, index));
			CandleEntry candle = (CandleEntry) candles.get(index);
			float x = xOf(index);
			float y = yOf(candle.getClose());
			paint.setColor(Color.LTGRAY);
			canvas.drawLine(x, plot.top, x, plot.bottom, paint);
			canvas.drawLine(plot.left, y, plot.right, y, paint);
			Paint text = textPaint(Color.WHITE);
			// The text sits two text heights below the top, under the line titles, which are drawn
			// at one text height.
			canvas.drawText(candle.getDate() + " " + new DecimalFormat("0.00").format(candle.getClose()),
					plot.left + 4, plot.top + text.getTextSize() * 2 + 4, text);
		}
	}
}
