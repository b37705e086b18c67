/*
 * Draws up to 60 candles from a newest-first list, oldest on the left, with volume bars below, MA5
 * and MA10 lines, a header, price and volume labels and the first and last dates. setKlineData
 * stores the list and period and requests a redraw, and onDraw rebuilds the whole picture from
 * that state each time, after LxGridDayChart has drawn first. The bands are placed from that
 * class's labelWidth, topY and bottomY. movingAverage can read entries older than the shown ones,
 * so earlier data still feeds the lines.
 */
package com.pelrevia.stockweather.view.stick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.pelrevia.stockweather.theme.ThemeColors;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @Description: 个股K线图（日K、周K、月K）：上部蜡烛和 MA5/MA10 均线，下部成交量
 */
public class LxKChartsViewV extends LxGridDayChart {

	/** 最多显示的K线根数 **/
	private static final int MAX_BARS = 60;
	private static final String[] PERIOD_NAMES = { "日K", "周K", "月K" };
	private static final int TEXT_SIZE = 20;

	/** K线数据，最新的在前 **/
	private List<KLineEntry> entries;
	/** 0 日K，1 周K，2 月K **/
	private int period;

	public LxKChartsViewV(Context context) {
		super(context);
	}

	public LxKChartsViewV(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LxKChartsViewV(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * entries 最新的在前；period 0 日K，1 周K，2 月K
	 */
	public void setKlineData(List<KLineEntry> entries, int period) {
		this.entries = entries;
		this.period = period;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (entries == null || entries.isEmpty()) {
			return;
		}
		int shown = Math.min(entries.size(), MAX_BARS);
		float left = labelWidth + 2;
		// Width is split by MAX_BARS, not by the shown count, so bars always keep one width; with
		// 20 entries only the left 20 of the 60 slots are used.
		float slot = (getWidth() - 2 - left) / MAX_BARS;
		// The price band starts just under the header text, whose baseline is at TEXT_SIZE.
		float priceTop = 24 + 2;
		float priceBottom = topY - 1;
		float volumeTop = bottomY + 1;
		float volumeBottom = getHeight() - 2;

		// 显示范围内的最高、最低价和最大成交量
		double high = 0, low = Double.MAX_VALUE, maxVolume = 0;
		for (int i = 0; i < shown; i++) {
			KLineEntry entry = entries.get(i);
			high = Math.max(high, entry.getHigh());
			low = Math.min(low, entry.getLow());
			maxVolume = Math.max(maxVolume, entry.getVolume());
		}
		// A flat range (high equal to low) or zero volume gives a scale of 0, so every price sits
		// on priceBottom and every volume bar has no height, with no division by zero.
		double priceScale = high > low ? (priceBottom - priceTop) / (high - low) : 0;
		double volumeScale = maxVolume > 0 ? (volumeBottom - volumeTop) / maxVolume : 0;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);
		// Bodies take 70% of a slot but never less than one pixel.
		float barWidth = Math.max(1, slot * 0.7f);
		// 最新的一根画在最右边
		for (int i = 0; i < shown; i++) {
			KLineEntry entry = entries.get(i);
			// Index 0, the newest, lands in slot shown-1; with 60 shown, entry 59 takes slot 0 at
			// the far left.
			float x = left + slot * (shown - 1 - i) + slot / 2;
			paint.setColor(entry.getClose() >= entry.getOpen() ? ThemeColors.riseColor : ThemeColors.fallColor);
			float yHigh = (float) (priceBottom - (entry.getHigh() - low) * priceScale);
			float yLow = (float) (priceBottom - (entry.getLow() - low) * priceScale);
			float yTop = (float) (priceBottom - (Math.max(entry.getOpen(), entry.getClose()) - low) * priceScale);
			float yBottom = (float) (priceBottom - (Math.min(entry.getOpen(), entry.getClose()) - low) * priceScale);
			canvas.drawLine(x, yHigh, x, yLow, paint);
			// The max keeps a candle with equal open and close visible as a one-pixel line.
			canvas.drawRect(x - barWidth / 2, yTop, x + barWidth / 2, Math.max(yTop + 1, yBottom), paint);
			// 成交量柱
			float yVolume = (float) (volumeBottom - entry.getVolume() * volumeScale);
			canvas.drawRect(x - barWidth / 2, yVolume, x + barWidth / 2, volumeBottom, paint);
		}

		// 均线
		int[] days = { 5, 10 };
		int[] colors = { ThemeColors.averageLineColor, ThemeColors.secondaryColor };
		DecimalFormat df = new DecimalFormat("0.00");
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(TEXT_SIZE);
		float headerX = left + 4;
		// A period outside 0 to 2 draws no name, and the MA texts then start at the left.
		if (period >= 0 && period < PERIOD_NAMES.length) {
			textPaint.setColor(ThemeColors.labelColor);
			canvas.drawText(PERIOD_NAMES[period], headerX, TEXT_SIZE, textPaint);
			headerX += textPaint.measureText(PERIOD_NAMES[period]) + 12;
		}
		for (int k = 0; k < days.length; k++) {
			paint.setColor(colors[k]);
			paint.setStrokeWidth(2);
			float lastX = 0, lastY = 0;
			// Walking from the oldest shown bar to the newest draws each line left to right; bars
			// without enough older data are skipped, and a lastX of 0 marks that no point has been
			// placed yet.
			for (int i = shown - 1; i >= 0; i--) {
				double average = movingAverage(i, days[k]);
				if (average < 0) {
					continue;
				}
				float x = left + slot * (shown - 1 - i) + slot / 2;
				float y = (float) (priceBottom - (average - low) * priceScale);
				if (lastX > 0) {
					canvas.drawLine(lastX, lastY, x, y, paint);
				}
				lastX = x;
				lastY = y;
			}
			// Only the newest bar's average goes into the header, each text placed after the
			// previous one plus 12 pixels.
			double latest = movingAverage(0, days[k]);
			if (latest >= 0) {
				String text = "MA" + days[k] + ":" + df.format(latest);
				textPaint.setColor(colors[k]);
				canvas.drawText(text, headerX, TEXT_SIZE, textPaint);
				headerX += textPaint.measureText(text) + 12;
			}
		}

		// 左侧价格、成交量刻度和下方的起止日期
		textPaint.setColor(ThemeColors.labelColor);
		canvas.drawText(df.format(high), 2, priceTop + TEXT_SIZE, textPaint);
		canvas.drawText(df.format((high + low) / 2), 2, (priceTop + priceBottom) / 2, textPaint);
		canvas.drawText(df.format(low), 2, priceBottom, textPaint);
		// The "#" pattern prints the maximum volume as a whole number.
		canvas.drawText(new DecimalFormat("#").format(maxVolume), 2, volumeTop + TEXT_SIZE, textPaint);
		// The oldest shown date goes at the left, and the newest is right-aligned to the view's
		// edge.
		String firstDate = entries.get(shown - 1).getDate();
		String lastDate = entries.get(0).getDate();
		if (firstDate != null) {
			canvas.drawText(firstDate, left, priceBottom + TEXT_SIZE + 2, textPaint);
		}
		if (lastDate != null) {
			canvas.drawText(lastDate, getWidth() - 2 - textPaint.measureText(lastDate), priceBottom + TEXT_SIZE + 2, textPaint);
		}
	}

	/** 第 index 根起（含）往前 days 根的平均收盘价；不够 days 根时为 -1 **/
	private double movingAverage(int index, int days) {
		// Example: with 7 entries, index 2 and 5 days averages closes 2 to 6, while index 3 would
		// need entry 7 and returns -1.
		if (index + days > entries.size()) {
			return -1;
		}
		double sum = 0;
		for (int i = index; i < index + days; i++) {
			sum += entries.get(i).getClose();
		}
		return sum / days;
	}
}
