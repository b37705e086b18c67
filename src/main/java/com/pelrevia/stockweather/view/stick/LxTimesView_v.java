/*
 * Draws an intraday price chart on top of the JdyGridChartTime grid: a price line with a filled
 * area under it, an optional average-price line, volume bars along the bottom, min/max/volume
 * labels, fixed session time labels and a touch crosshair. setData stores the list and schedules a
 * redraw. onDraw lays out the price and volume areas from the base grid, scans the items for
 * ranges and scale factors, then calls drawLines, drawLabels and drawCrosshair in that order, and
 * all three read the fields it just set. onTouchEvent only updates touchX and crosshairEnabled and
 * invalidates, so the crosshair changes on the next onDraw. Item 0 of the list is left out of the
 * ranges and the plotted points, and is used only as the previous price that colors the first
 * volume bar.
 */
package com.pelrevia.stockweather.view.stick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pelrevia.stockweather.theme.ThemeColors;
import com.pelrevia.stockweather.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @Description: 个股单只股票详细行情 分时图
 */
public class LxTimesView_v extends JdyGridChartTime {

	/** 数据源 list对象 **/
	private List<KLineBarItem> KLineBarItem = null;

	/**
	 * Drawn only in showTitle mode, and then only when non-null.
	 */
	private String title;// 标题文本
	/**
	 * Read only by drawCrosshair and written by initFields and onTouchEvent.
	 */
	private boolean crosshairEnabled;
	/**
	 * Raw event x in view pixels, compared against leftOffset and against half the view width.
	 */
	private float touchX;// 十字线X坐标

	// Y轴有关的数值
	private float plotBottom; // 分时图的底部y轴坐标值
	/** 分时图价格区域的高度 **/
	private float plotHeight3;
	private float bottomY;// 成交量图的最底部y轴坐标值
	/** 成交量图的高度 **/
	private float volumeHeight;
	/**
	 * (width - 2) / 240, rounded to two decimals. For example, a 722 px view gives 720 / 240 =
	 * 3.00 px per minute, so item i spans x 3 + 3(i-1) to 3 + 3i before leftOffset is added.
	 */
	private float barSpacing;// 每个时刻数据的宽度
	private double lastValue;
	/** 横向偏移量 **/
	public int leftOffset = 0;
	/** 是否绘制第二序列 **/
	public boolean hasSecondSeries = false;
	/** 是否只显示标题 **/
	private boolean showTitle = false;
	private float startOffset;
	/** 价格到y坐标的缩放系数 **/
	private float priceScale;
	/** 成交量到高度的缩放系数 **/
	private float volumeScale;
	/** 每日交易时长,分钟 **/
	private final float minutesPerDay = 240f;
	/**
	 * Used only in drawLabels: when the price is flat, the minimum label shows minValue minus a
	 * quarter of itself, so 10 shows as 7.5.
	 */
	int tickDivisor = 4;
	/**
	 * Reused across draws: drawLines resets it at item 1 and closes and fills it at the last item.
	 */
	Path linePath;
	Paint linePaint;
	/**
	 * maxValue and minValue cover the price and, when the second series is on, the average price.
	 * maxFirst and minFirst cover the price alone. Each draw sets them anew from its data.
	 */
	float maxValue = 0;
	float minValue = Float.MAX_VALUE;
	float maxFirst = 0;
	float minFirst = Float.MAX_VALUE;
	/**
	 * False when every scanned volume is 0 or less; drawLines then skips all volume bars, and
	 * volumeScale keeps its earlier value.
	 */
	boolean hasVolume = true;
	float maxVolume = 0;
	/*** 价格无波动时水平线的y坐标 */
	float baselineY = 5;
	/**
	 * Each constructor creates the path and paint before initFields, because drawLines draws with
	 * both.
	 */
	public LxTimesView_v(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		linePath = new Path();
		linePaint = new Paint();
		initFields();
	}

	public LxTimesView_v(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePath = new Path();
		linePaint = new Paint();
		initFields();
	}

	public LxTimesView_v(Context context) {
		super(context);
		linePath = new Path();
		linePaint = new Paint();
		initFields();
	}

	/**
	 * Turns off the base grid's labels and top line, and sets a 20 px header and 3 rows.
	 * crosshairEnabled starts true, and a touch sets it back to true.
	 */
	private void initFields() {
		super.setShowLabels(false);
		super.setShowTopLine(false);
		setLabelWidth(0);
		setHeaderHeight(20);
		setRowCount(3);
		// 分时图数据list对象
		KLineBarItem = null;
		plotBottom = 0;
		plotHeight3 = 0;
		bottomY = 0;
		volumeHeight = 0;
		barSpacing = 0;
		lastValue = 0;
		startOffset = 0;
		priceScale = 0;// 设置一个系数值，用于动态控制折线中每个时刻点的y值坐标
		volumeScale = 0;// 设置一个系数值，用于动态控制量的y值坐标
		crosshairEnabled = true;
		touchX = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The price area ends 2 px above the base grid's gridTopY, and the time labels are drawn
		// in the band below plotBottom.
		plotBottom = gridTopY - 2;
		plotHeight3 = getPlotHeight() - 4;
		bottomY = getHeight() - 1;
		// Volume bars grow upward from bottomY, so the volume area spans bottomY - volumeHeight to
		// bottomY.
		volumeHeight = getBottomY() - 2;

		// 每个时刻在横轴上占的像素宽度
		barSpacing = CommonUtils.roundHalfUpToTwoDecimals((getWidth() - 2) / minutesPerDay);

		// 头部标题样式
		if (showTitle) {
			// In title mode only a separator and the title are drawn, even when data is present;
			// the chart, labels and crosshair are skipped.
			Paint paint = new Paint();
			paint.setColor(ThemeColors.labelColor);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(2);
			canvas.drawLine(0, 0 + plotBottom / 2 + 2, getWidth(), 0 + plotBottom / 2 + 2, paint);
			paint.setColor(ThemeColors.labelColor);
			paint.setTextSize(headerHeight);
			if (title != null) {
				canvas.drawText(title, 1, 0 + plotBottom / 2, paint);
			}
		}
		else if (KLineBarItem == null || KLineBarItem.size() <= 0) {
			// setData never stores an empty list, so this branch covers the state before the first
			// accepted setData.
			return;
		}
		else {
			KLineBarItem kItem = null;

			// 获得最大值最小值
			maxValue = 0;
			minValue = Float.MAX_VALUE;
			maxFirst = 0;
			minFirst = Float.MAX_VALUE;
			maxVolume = 0;
			// Index 0 and null items are skipped. hasSecondSeries is reset by each item whose
			// average-price text is non-null (true when it has at least 2 characters), so an
			// item's average price counts toward maxValue and minValue according to the flag as it
			// stands after that item.
			for (int i = 1; i < KLineBarItem.size(); i++) {
				kItem = KLineBarItem.get(i);
				if (kItem != null) {
					if (kItem.getAveragePriceText() != null) {
						if (kItem.getAveragePriceText().length() < 2) {
							hasSecondSeries = false;
						}
						else {
							hasSecondSeries = true;
						}
					}
					float x1 = kItem.getPrice();
					float x2 = kItem.getAveragePrice();// 第二序列
					float x3 = kItem.getVolume();
					// 保存最大值和最小值
					if (x1 > maxValue) {
						maxValue = x1;
					}
					if (x1 < minValue) {
						minValue = x1;
					}
					if (x1 > maxFirst) {
						maxFirst = x1;
					}
					if (x1 < minFirst) {
						minFirst = x1;
					}
					if (hasSecondSeries) {
						if (x2 > maxValue) {
							maxValue = x2;
						}
						if (x2 < minValue) {
							minValue = x2;
						}
					}
					maxVolume = Math.max(maxVolume, x3);
				}
			}

			// 根据最大值和最小值的差值计算价格的缩放系数
			if (maxValue == minValue) {
				// This avoids a division by zero. A flat combined range also means a flat price,
				// because the price feeds both ranges, so drawLines takes its horizontal-line
				// branch and never uses this scale.
				priceScale = 0;
			}
			else {
				// Maps the range onto plotHeight3 - 20 px. For example, with plotHeight3 200 and
				// prices 10.00 to 10.50 the scale is 360 px per unit, so drawLines puts 10.25 at
				// plotBottom - 20 - 90 = plotBottom - 110 and 10.50 at plotBottom - 200.
				priceScale = (plotHeight3 - 20) / (maxValue - minValue);
			}

			// 根据最大成交量计算成交量的缩放系数
			if (maxVolume == 0) {
				hasVolume = false;
			}
			else {
				hasVolume = true;
				// For example, volumeHeight 80 and maxVolume 4000 give 0.02, so a volume of 2000
				// draws a 40 px bar and the largest volume fills the whole volume area.
				volumeScale = volumeHeight / maxVolume;
			}

			// 1.画分时线和成交量
			drawLines(canvas);
			// 2.画坐标值和时间标签
			drawLabels(canvas);
			// 3.画十字线
			drawCrosshair(canvas);
		}

	}

	/* 触摸时显示的十字线和信息框 */
	private void drawCrosshair(Canvas canvas) {
		// crosshairEnabled starts true, but with touchX 0 and leftOffset at its default 0 the
		// touchX > leftOffset test below draws nothing until the first touch.
		if (!crosshairEnabled) {
			return;
		}

		// 信息框放在触摸点的另一侧
		float width = getWidth();
		// The box is headerHeight * 6.5 wide. With headerHeight 20 it is 130 px: either x 5 to 133
		// on the left, or ending 4 px from the right edge.
		float boxRight = 1 + 2 + headerHeight * 6.5f;// 信息框的右边界
		float boxTop = 2 + 2;
		float boxBottom = 2 + 5 + headerHeight * 4;
		float boxLeft;

		if (touchX < (width / 2)) {
			boxLeft = width - 1 - 3f - headerHeight * 6.5f;
			boxRight = width - 1 - 3f;
		}
		else {
			boxLeft = 5;
		}
		// 十字线及信息框背景色
		Paint paint = new Paint();
		paint.setColor(Color.LTGRAY);
		paint.setAlpha(150);
		if (touchX > leftOffset) {
			// The vertical line covers the price area from y 2 to gridTopY and the volume area
			// from bottomY - volumeHeight to bottomY, so it skips the time-label band between
			// them.
			canvas.drawLine(touchX, 2, touchX, gridTopY, paint);
			canvas.drawLine(touchX, bottomY - volumeHeight, touchX, bottomY, paint);

			canvas.drawRect(boxLeft, boxTop, boxRight, boxBottom, paint);

			// 画边框
			paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(1);
			canvas.drawLine(boxLeft, boxTop, boxLeft, boxBottom, paint);// 左边纵线
			canvas.drawLine(boxLeft, boxTop, boxRight, boxTop, paint);// 顶部边框
			canvas.drawLine(boxRight, boxBottom, boxRight, boxTop, paint);// 右边纵线
			canvas.drawLine(boxRight, boxBottom, boxLeft, boxBottom, paint);// 底部边框

			// 文字画笔
			paint = new Paint();
			paint.setTextSize(headerHeight);
			paint.setColor(Color.WHITE);
			paint.setFakeBoldText(true);
		}
	}

	// 画最大值、最小值、最大成交量和时间标签
	private void drawLabels(Canvas canvas) {

		float width = getWidth();
		Paint paint = new Paint();
		paint.setTextSize(headerHeight);
		paint.setColor(ThemeColors.labelColor);
		// "#.##" prints at most two decimals and drops trailing zeros, so 10.50 shows as 10.5.
		DecimalFormat df = new DecimalFormat("#.##");

		// When the price is flat the minimum label is lowered by a quarter (tickDivisor 4), so 12
		// shows as 9. Otherwise minValue is shown, and it includes the average price when the
		// second series is on.
		if (maxFirst == minFirst) {
			canvas.drawText(df.format(minValue - minValue / tickDivisor) + "", 2, plotBottom - 20, paint);
		}
		else {
			canvas.drawText(df.format(minValue) + "", 2, plotBottom - 20, paint);
		}
		// 最大成交量
		canvas.drawText(df.format(maxVolume) + "", 2, plotBottom + 50, paint);

		// 最大值和横轴的时间标签
		paint.setColor(ThemeColors.labelColor);
		// The maximum sits at the top, while the minimum and the maximum volume are placed 20 px
		// above and 50 px below plotBottom.
		canvas.drawText(df.format(maxValue) + "", 2, headerHeight, paint);
		// The time labels are fixed text placed by headerHeight and the view width, so they don't
		// move with barSpacing or leftOffset.
		canvas.drawText("09:30", 2, plotBottom + headerHeight, paint);
		canvas.drawText("11:30/13:00", width / 2 - headerHeight * 2.5f, plotBottom + headerHeight, paint);
		canvas.drawText("15:00", width - 2 - headerHeight * 2.5f, plotBottom + headerHeight, paint);

	}

	// 画分时线、填充区域和成交量柱
	private void drawLines(Canvas canvas) {
		// Any exception in the loop is printed by the catch below and ends this method, skipping
		// the remaining segments and bars of that draw; onDraw still goes on to the labels and
		// crosshair.
		try {
			int sourceColors[] = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW };
			linePaint.setColor(ThemeColors.riseColor);// 填充区域颜色
			Shader mShader = new LinearGradient(0, 0, 100, 100, sourceColors, null, Shader.TileMode.REPEAT);
			// 抗锯齿
			linePaint.setAntiAlias(true);
			linePaint.setStyle(Paint.Style.FILL);
			linePaint.setStrokeWidth(3);
			Paint vowPaint = new Paint();
			float startY = 0f;// 当前时刻的起始X坐标
			float stopY = 0f;// 当前时刻的结束X坐标
			// Both hold the previous item's y across iterations, so each segment runs from item
			// i-1's y to item i's y. A null item leaves them unchanged, and the next segment
			// starts from the last non-null item.
			float yHeighest = 0f;// 上一时刻价格的y坐标
			float yLowest = 0f;// 上一时刻第二序列的y坐标
			for (int i = 1; i < KLineBarItem.size(); i++) {
				new KLineBarItem();
				KLineBarItem kLineThirdItem = KLineBarItem.get(i);
				// 每个交易时刻的起始X坐标，左侧留出3个像素
				startY = CommonUtils.roundHalfUpToTwoDecimals(3 + barSpacing * (i - 1));
				// 结束X坐标
				stopY = CommonUtils.roundHalfUpToTwoDecimals(3 + barSpacing * i);
				// With a flat price each slot gets a short piece at baselineY, which together form
				// a line near the top of the view; the fill path is neither reset nor drawn.
				if (maxFirst == minFirst) {// 价格无波动时画水平线
					vowPaint.setColor(ThemeColors.averageLineColor);
					canvas.drawLine(startY + leftOffset, baselineY, stopY + leftOffset, baselineY, vowPaint);
				}
				else {
					if (kLineThirdItem != null) {
						// 当前时刻价格和第二序列对应的y坐标
						float firstNewHeight = CommonUtils.roundHalfUpToTwoDecimals(plotBottom - 20 - (kLineThirdItem.getPrice() - minValue) * priceScale);
						float secondNewHeight = CommonUtils.roundHalfUpToTwoDecimals(plotBottom - 20 - (kLineThirdItem.getAveragePrice() - minValue) * priceScale);
						vowPaint.setColor(ThemeColors.priceLineColor);
						// 从上一时刻的价格连线到当前时刻的价格，第一个点没有上一时刻的数据
						if (i > 1) {
							// The segment sits in item i's slot: from its start x at the previous
							// y to its end x at the current y.
							canvas.drawLine(startY + leftOffset, yHeighest, stopY + leftOffset, firstNewHeight, vowPaint);
						}

						// The fill path is built across iterations: i == 1 clears and opens it and
						// the last index closes and fills it. When i == 1, yHeighest is still 0, so
						// the fill's first segment starts at the top edge. A null last item leaves
						// the fill undrawn.
						if (i == 1) {
							linePath.reset();
							linePath.moveTo(leftOffset + startY, yHeighest);
							linePath.lineTo(leftOffset + startY, firstNewHeight);
						}
						else if (i == KLineBarItem.size() - 1) {
							linePath.lineTo(leftOffset + stopY, firstNewHeight);
							linePath.lineTo(leftOffset + stopY, yHeighest);
							linePath.close();
							canvas.drawPath(linePath, linePaint);
						}
						else {
							linePath.lineTo(leftOffset + stopY, firstNewHeight);
						}

						if (hasSecondSeries) {
							vowPaint.setColor(ThemeColors.averageLineColor);
							// 第一个点没有上一时刻的数据，从第二个点开始连线
							if (i > 1) {
								canvas.drawLine(startY + leftOffset, yLowest, stopY + leftOffset, secondNewHeight, vowPaint);
							}
						}
						yLowest = secondNewHeight;
						yHeighest = firstNewHeight;
					}
				}

				// 分时图下面的成交量
				if (hasVolume) {
					if (kLineThirdItem != null) {
						if (i == 0) {
							float OpenPrice = kLineThirdItem.getPrice();// 开盘数据
							float currentPrice = kLineThirdItem.getPrice();// 当前数据
							if (currentPrice >= OpenPrice) {
								vowPaint.setColor(ThemeColors.riseColor);
							}
							else {
								vowPaint.setColor(ThemeColors.fallColor);
							}
						}
						else
						{// 当前价格不低于上一时刻价格用上涨色，否则用下跌色
							// At i == 1 this compares with item 0, which the range scan skipped. A
							// null previous item throws, and the catch ends the drawing.
							float OpenPrice = KLineBarItem.get(i - 1).getPrice();// 上一时刻的价格
							float currentPrice = kLineThirdItem.getPrice();// 当前数据
							if (currentPrice >= OpenPrice) {
								vowPaint.setColor(ThemeColors.riseColor);
							}
							else {
								vowPaint.setColor(ThemeColors.fallColor);
							}
						}
						// 成交量柱的高度按最大成交量的比例计算
						float volumeStartY = 0 + Float.parseFloat(String.valueOf((kLineThirdItem.getVolume() - 0) * volumeScale));
						float volumeStopYY = bottomY - volumeStartY;
						volumeStopYY = CommonUtils.roundHalfUpToTwoDecimals(volumeStopYY);
						canvas.drawLine(stopY + leftOffset, bottomY, stopY + leftOffset, volumeStopYY, vowPaint);
						volumeStartY = kLineThirdItem.getVolume();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch or drag moves the crosshair to the finger; once the finger lifts, the crosshair
		// stays off. Returning true consumes every event, so parents receive none.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				touchX = event.getX();
				crosshairEnabled = true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				// 手指抬起后不再显示十字线
				crosshairEnabled = false;
				break;
		}
		invalidate();

		// 直接消费触摸事件
		return true;
	}

	/**
	 * A null or empty list is ignored, and the previous data, title and showTitle stay. The list
	 * is kept by reference, so changes made to it later appear on the next redraw. postInvalidate
	 * schedules that redraw and may be called from a non-UI thread.
	 */
	public void setData(List<KLineBarItem> KLineBarItem, String title, boolean showTitle) {
		if (KLineBarItem == null || KLineBarItem.size() <= 0) {
			return;
		}
		this.KLineBarItem = KLineBarItem;
		this.title = title;
		this.showTitle = showTitle;
		// 重新绘制图形
		postInvalidate();
	}
}
