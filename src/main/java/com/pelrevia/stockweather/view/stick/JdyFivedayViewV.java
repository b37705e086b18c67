/*
 * Multi-day time-share chart drawn over the JdyGridChartTime grid: for each day's tick list it
 * draws a price line, an average-price line and per-tick volume bars, and it prints the price
 * range and percentage labels at the top. onDraw must let the base class lay out the grid first,
 * because it reads the static gridTopY, getPlotHeight and getBottomY that the base onDraw
 * computes. Prices are mapped onto the range prevClose ± changeAmount and volumes onto maxVolume.
 * Days are drawn from the last list to the first, right to left, each in a 60-point slot.
 */
package com.pelrevia.stockweather.view.stick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 分时图 多天
 * 
 */
public class JdyFivedayViewV extends JdyGridChartTime {
	
	// 5天的分时数据
	private List<List<KLineBarItem>> dayTicks;
	// 图形显示数据
	private float topY; // 顶点Y
	/**
	 * Four px less than the base upper-area height, the vertical span of the price range.
	 */
	private float chartHeight; // 图形高度（均线图高度）
	/**
	 * Volume bars grow upward from the bottom edge of the view.
	 */
	private float baseY; // 基线位置Y
	/**
	 * Height a bar reaches at maxVolume.
	 */
	private float plotHeight2; // 成交量图高度
	/**
	 * Example: width 604 gives 600 / 300 = 2 px per point.
	 */
	private float pointWidth; // 一个点的宽度
	private double prevClose;
	/**
	 * Half the price range: price prevClose - changeAmount maps to topY and prevClose +
	 * changeAmount to topY - chartHeight.
	 */
	private float changeAmount; // 相对昨收的涨跌幅度
	private float maxVolume; // 最大成交量
	private float priceScale; // 价格刻度
	private float volumeScale; // 成交量刻度
	private float touchX; // 触摸的X坐标
	/**
	 * Five 60-point day slots across the width.
	 */
	private final int maxTicksPerDay = 300; // 横向总点数
	
	// 最右一天的起点位置X (相对起点)
	public float firstDayX = 0;
			
	// 字符数组
	String[] dates =new String[]{"11-21","11-20","11-19","11-18","11-17"}; //字符串型数组
	
	
	// ----------------------- 构造函数 -----------------------
	/**
	 * 构造函数
	 */
	public JdyFivedayViewV(Context context) {
		super(context);
		initFields();
	}

	/**
	 * 构造函数
	 */
	public JdyFivedayViewV(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFields();
	}

	/**
	 * 构造函数
	 */
	public JdyFivedayViewV(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFields();
	}
	
	/**
	 * Sets up the base grid with no labels, no top line, 4 inner column lines (5 columns), no left
	 * scale, a 20 px header and 3 inner rows; the base onDraw reads these.
	 */
	private void initFields() {
		super.setShowLabels(false);
		super.setShowTopLine(false);
		super.setColumnCount(4);
		super.setLabelWidth(0);
		super.setHeaderHeight(20);
		super.setRowCount(3);
		
		this.dayTicks = null;
		this.topY = 0;
		this.chartHeight = 0;
		this.baseY = 0;
		this.plotHeight2 = 0;
		this.pointWidth = 0;
		this.prevClose = 0;
		this.changeAmount = 0;
		this.maxVolume = 0;
		this.priceScale = 0;
		this.volumeScale = 0;
		this.touchX = 0;
	}

	// ----------------------- 事件响应 -----------------------
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no data only the base grid is drawn.
		if (dayTicks == null || dayTicks.size() <= 0) {
			return;
		}
		
		// 数据初始化
		topY = JdyGridChartTime.gridTopY - 2; // 顶点
		chartHeight = this.getPlotHeight() - 4; // 图形高度
		baseY = this.getHeight() - 1; // 基线位置
		plotHeight2 = this.getBottomY() - 2; // 图表高度2
		pointWidth = (this.getWidth() - 4) * 10.0f / 10.0f / this.maxTicksPerDay; // 一个点的宽度
		// Left edge of the last of the five slots, which holds the rightmost day.
		firstDayX = 240 * pointWidth;
		if (this.changeAmount > 0) {
			// Example: chartHeight 200 and changeAmount 0.5 give priceScale 200. While
			// changeAmount is 0 the scale stays 0 and every point falls on topY.
			priceScale = chartHeight / this.changeAmount / 2; // 价格刻度，为了使图形上下不溢出，修正
		}
		if (this.maxVolume > 0) {
			volumeScale = plotHeight2 / this.maxVolume; // 成交量刻度
		}

		// 绘制
		drawDateLabels(canvas); // 每天的走势和日期
		drawPriceLabels(canvas); // 价格标签（上下）
	}
	
	/**
	 * 绘制最高点价格，最低点价格及涨跌百分比
	 */
	private void drawPriceLabels(Canvas canvas) {
		float width = this.getWidth();
				
		//// 绘制下面的 跌 文字和 百分比
		// 显示颜色
		Paint paint = new Paint();
		// headerHeight doubles as the text size.
		paint.setTextSize(this.headerHeight);
		paint.setColor(Color.GREEN);
		// 跌 文字
		DecimalFormat f = new DecimalFormat("#.##");
		// Lower price at topY, the bottom of the upper area; the upper price goes at headerHeight,
		// near the top.
		canvas.drawText(f.format(this.prevClose - changeAmount),
				2, // 跌停价格前缀间距，2px
				this.topY, // Y
				paint);
		// 跌 百分比
		DecimalFormat f2 = new DecimalFormat("#.##%");
		// Example: changeAmount 0.5 and prevClose 10 format to "-5%".
		String strDownPer = f2.format(-this.changeAmount / this.prevClose);
		canvas.drawText(strDownPer,
				width - 5 - strDownPer.length() * this.headerHeight / 2.0f, // 5 是右边距
				this.topY, // Y
				paint);
		
		//// 绘制上面的 涨 的文字和 百分比
		// 显示颜色
		paint.setColor(Color.RED);
		// 涨 文字
		canvas.drawText(f.format(this.prevClose + changeAmount),
				2, // 涨停价格前缀间距，2px
				this.headerHeight, // Y
				paint);
		// 涨 百分比
		String strUpPer = f2.format(this.changeAmount / this.prevClose);
		canvas.drawText(strUpPer,
				width - 6 - strUpPer.length() * this.headerHeight / 2.0f, // 6 是右边距
				this.headerHeight, // Y
				paint);
	}
	
	// 绘制每天的走势和日期
	private void drawDateLabels(Canvas canvas) {
		int dayX = 0;
		Paint mPaint = new Paint();
		mPaint.setColor(Color.GRAY);
		mPaint.setTextSize(this.headerHeight);
		
		// dayX counts draw order, so dates[0] and the rightmost slot go to the last list.
		for (int i = dayTicks.size() - 1; i > -1; --i ) {
			// ...分时线走势
			List<KLineBarItem> oneDayTicks = dayTicks.get(i);
			drawDay(oneDayTicks, canvas, dayX);
			// ...时间说明
			canvas.drawText(dates[dayX], 
					firstDayX - dayX * 60 * pointWidth + 20 * pointWidth ,
					topY + this.headerHeight, 
					mPaint);
			dayX++;
		}
	}
	
	// 绘制单天走势，每天最多60个点
	private void drawDay(List<KLineBarItem> ticks, Canvas canvas, int dayIdx) {
		float lastPriceX = 0, lastPriceY = 0, lastAvgPriceY = 0;
		Paint mPaint = new Paint();
		// Each earlier day moves left by 60 points.
		float offsetX = firstDayX - dayIdx * 60 * pointWidth;

		// Ticks past the 60th are not drawn.
		for (int i = 0; i < ticks.size() && i < 60; ++i) {
			KLineBarItem tick = ticks.get(i);
			float priceX = 3 + pointWidth * i;
			// Example with prevClose 10, changeAmount 0.5, priceScale 200: price 10.25 gives topY
			// - 150.
			float priceY = (float) (topY - (tick.getPrice() + this.changeAmount -  this.prevClose) * priceScale);
			float avgPriceY = (float) (topY - (tick.getAveragePrice() + this.changeAmount -  this.prevClose) * priceScale);

			// The first tick only seeds the previous coordinates, so lines start from the second
			// tick.
			if (i != 0) {
				// 绘制价格
				mPaint.setColor(Color.WHITE);
				canvas.drawLine(offsetX + lastPriceX, lastPriceY, offsetX + priceX, priceY, mPaint);
				// 绘制平均价格
				mPaint.setColor(Color.YELLOW);
				canvas.drawLine(offsetX + lastPriceX,lastAvgPriceY,offsetX + priceX, avgPriceY, mPaint);
			}

			// 缓存坐标
			lastPriceX = priceX;
			lastPriceY = priceY;
			lastAvgPriceY = avgPriceY;
			
			// 绘制成交量	
			int volume = tick.getVolume();  //单笔成交量
			// Red when the price holds or rises against the previous tick, green when it falls;
			// the first tick is red.
			if(i>0){
				if(tick.getPrice() >= ticks.get(i-1).getPrice()){
					mPaint.setColor(Color.RED);
				}else{
					mPaint.setColor(Color.GREEN);
				}
			}else{
				mPaint.setColor(Color.RED);
			}
			// Bar height is volume * volumeScale, so a tick at maxVolume reaches plotHeight2 above
			// baseY.
			canvas.drawLine(offsetX + priceX,
					baseY, 
					offsetX + priceX, 
					baseY - volume * volumeScale, 
					mPaint); // 绘制成交量							 
		}
	}
	
	/**
	 * 触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Replaces the base touch handling, so no column selection or listener call happens here.
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_DOWN:
			// Touches within 2 px of either side are rejected; others store x and request a
			// redraw, and returning true keeps move events coming.
			touchX = event.getX();
			// 不处理两侧的点击
			if (touchX < 2 || touchX > this.getWidth() - 2) {
				return false;
			}

			// 刷新画布
			postInvalidate();
			break;

		default:
			break;
		}
		return true;
	}
}
