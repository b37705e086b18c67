/*
 * Draws two line series, the a-values and p-values of each BrokenData, over a shared row of date
 * labels. setData copies the list and mode and asks for a redraw. onDraw then recomputes min, max,
 * scale, column width and trend from the whole list, draws axes, headings, two icons, dates and
 * min/max labels, and calls drawSeries once per series. trend selects which of three y formulas
 * drawSeries uses, and zeroY is only recomputed in the mixed-sign case. The public layout fields
 * are rewritten on every draw.
 */
package com.pelrevia.stockweather.view.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.theme.ThemeColors;
import com.pelrevia.stockweather.model.BrokenData;

import java.util.ArrayList;
import java.util.List;

/**
 * 预测值与实际值折线图
 */
@SuppressLint("DrawAllocation")
public class LxBrokenLine extends View {

	public int originX;
	public int originY;
	public int verticalPadding;
	public int columnWidth;
	public float scaleY;
	public float zeroY;
	public int plotWidth;
	public int plotHeight;
	public String[] dateLabels;
	public float[] tempValues;
	public float[] primaryValues;
	public float[] secondaryValues;
	private int margin;
	private String title;
	private Context context;
	private List<BrokenData> dataList = new ArrayList<BrokenData>();
	boolean enabled = false;
	/**
	 * Sign class of the data, set by onDraw: 1 when all values are at least 0, -1 when all are
	 * negative, and 0 when signs are mixed.
	 */
	private int trend = 1;
	private int mode = 1; // 1：股价，其他：收益
	private int count = 0;// 数据量
	private float range = 0; // 最大最小差
	/**
	 * minValue and maxValue are fields and onDraw resets them before reading the data, so each
	 * redraw uses only the current series.
	 */
	float minValue = Float.MAX_VALUE; // 最小值
	float maxValue = -minValue; // 最大值

	public LxBrokenLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// An empty list draws nothing, not even the axes.
		if (dataList == null || dataList.size() == 0) {
			return;
		}
		try {
			count = dataList.size();
			tempValues = new float[2];
			dateLabels = new String[count];
			primaryValues = new float[count];
			secondaryValues = new float[count];
			minValue = Float.MAX_VALUE;
			maxValue = -minValue;

			// 读取数据
			for (int i = 0; i < count; i++) {
				BrokenData brokenData = dataList.get(i);
				String dates = brokenData.getDates();
				float avalues = brokenData.getAvalues();
				float pvalues = brokenData.getPvalues();

				dateLabels[i] = dates;
				primaryValues[i] = avalues;
				secondaryValues[i] = pvalues;
				
				// 最大最小值
				maxValue = Math.max(avalues, maxValue);
				maxValue = Math.max(pvalues, maxValue);

				minValue = Math.min(minValue, avalues);
				minValue =  Math.min(minValue, pvalues);
			}

			// Layout is taken from the current view size, so the same data redraws to fit after a
			// resize.
			int width = getWidth();
			int height = getHeight();

			// 绘制轴
			margin = 50;
			originX = margin;
			originY = height - margin;
			verticalPadding = 35;
			// With a 500 x 400 view, margin 50 gives originY 350, plotWidth 400 and plotHeight
			// 300.
			plotWidth = width - margin * 2;
			plotHeight = height - margin * 2;

			// 计算缩放比例, （实际高度-上下空留）/ 最大最小差
			range = maxValue - minValue;
			// Pixels per data unit, leaving verticalPadding clear at top and bottom. With
			// plotHeight 300 and range 23 this gives 230 / 23 = 10. If every value is equal, range
			// is 0 and the scale is 0, so all points sit on one row.
			scaleY = range == 0 ? 0 : (plotHeight - verticalPadding * 2) / range;

			// 每列的宽度
			columnWidth = plotWidth / dateLabels.length;

			// 负增长
			if (maxValue < 0 && minValue < 0) {
				trend = -1;
			} else if (maxValue >= 0 && minValue >= 0) {
				// 正增长
				trend = 1;
			} else {
				// 正负增长交替
				trend = 0;
				// zeroY is the pixel row of value 0; with maxValue 8 and scaleY 10 it is 50 + 35 +
				// 80 = 165.
				zeroY = margin + verticalPadding + maxValue * scaleY;
			}

			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(4);
			paint.setColor(Color.rgb(1, 87, 157));

			Paint paint1 = new Paint();
			paint1.setStyle(Paint.Style.FILL);
			paint1.setAntiAlias(true);
			paint1.setStrokeWidth(4);
			paint1.setColor(Color.rgb(239, 130, 0));

			Paint paint2 = new Paint();
			paint2.setStyle(Paint.Style.STROKE);
			paint2.setAntiAlias(true);
			paint2.setStrokeWidth(2);
			paint2.setColor(Color.GRAY);

			Paint paint3 = new Paint();
			paint3.setStyle(Paint.Style.STROKE);
			paint3.setAntiAlias(true);
			paint3.setColor(ThemeColors.textColor);
			paint3.setTextSize(20);

			// 绘制X,Y轴线
			canvas.drawLine(originX, originY, originX + plotWidth, originY,
					paint2); // x
			canvas.drawLine(originX, originY - plotHeight, originX, originY,
					paint2); // y			
			// 绘制label和目录
			if (mode == 1) {
				paint3.setColor(ThemeColors.textColor);
				canvas.drawText("股价", originX-margin, margin, paint3);
				canvas.drawText("日期", width-margin*2, originY + 20, paint3);
				
				// The series headings sit at columns 1 and 3, 10 px right of where the icons drawn
				// below are centred.
				canvas.drawText("预测收盘价", originX + columnWidth * 1 + 10, margin,
						paint3);
				canvas.drawText("实际收盘价", originX + columnWidth * 3 + 10, margin,
						paint3);
			} else {
				canvas.drawText("收益率", originX + columnWidth * 1 + 10, margin,
						paint3);
				canvas.drawText("股价涨跌幅", originX + columnWidth * 3 + 10,
						margin, paint3);
			}

			// context is set only by setData, so drawing depends on setData having run first.
			Resources resources = context.getResources();
			Bitmap blueIcon = BitmapFactory.decodeResource(resources,
					R.drawable.cicle_blue);
			Bitmap yellowIcon = BitmapFactory.decodeResource(resources,
					R.drawable.cirlce_ehuang);
			Paint iconPaint = new Paint();
			iconPaint.setFilterBitmap(true);
			iconPaint.setDither(true);
			RectF column1Rect = new RectF(originX + columnWidth * 1 - 9,
					margin - 13, originX + columnWidth * 1 + 8, margin + 4);
			RectF column3Rect = new RectF(originX + columnWidth * 3 - 9,
					margin - 13, originX + columnWidth * 3 + 8, margin + 4);
			// The blue icon goes beside the column 3 heading and the yellow one beside column 1.
			canvas.drawBitmap(blueIcon, null, column3Rect, iconPaint);
			canvas.drawBitmap(yellowIcon, null, column1Rect, iconPaint);

			if (dataList.size() < 1) {
				paint3.setTextSize(20);
				canvas.drawText("暂无数据,请刷新重试", originX + columnWidth * 2 + 10,
						height - margin * 2, paint3);
				return;
			}
			
			// Each date starts 10 px left of its point's x and sits 20 px below the x axis.
			for (int i = 0; i < dateLabels.length; i++) {
				canvas.drawText(dateLabels[i], originX + columnWidth * i - 10,
						originY + 20, paint3);
			}

			// 绘制阈值
			if (mode == 1) {
				// maxValue is drawn on the row of the top point and minValue on the row of the
				// bottom point; modes other than 1 append a percent sign.
				canvas.drawText(maxValue + "", 2, margin + verticalPadding,
						paint3);
				canvas.drawText(minValue + "", 2, originY - verticalPadding,
						paint3);
			} else {
				canvas.drawText(maxValue + "%", 2, margin + verticalPadding,
						paint3);
				canvas.drawText(minValue + "%", 2, originY - verticalPadding,
						paint3);
			}

			// primaryValues (the a-values) use the blue paint and secondaryValues (the p-values)
			// the orange one.
			this.drawSeries(canvas, primaryValues, paint);
			this.drawSeries(canvas, secondaryValues, paint1);
		} catch (Exception e) {
			// Any failure is only printed; whatever was already drawn stays on the canvas.
			e.printStackTrace();
		}
	}

	/**
	 * 绘制数据
	 * 
	 * @param canvas
	 * @param values
	 *            数据集合
	 * @param paint
	 *            画笔
	 */
	private void drawSeries(Canvas canvas, float[] values, Paint paint) {
		// Each value gets a circle of radius 6 at its column, and from the second value on a line
		// back to the previous point.
		for (int i = 0; i < values.length; i++) {
			// The lowest value sits verticalPadding above the x axis: with originY 350, minValue
			// 10 and scaleY 10, the value 20 is drawn at 350 - 35 - 100 = 215.
			if (trend == 1) {

				canvas.drawCircle(originX + columnWidth * i, originY
						- verticalPadding - (values[i] - minValue) * scaleY, 6,
						paint);
				if (i > 0) {
					canvas.drawLine(originX + columnWidth * (i - 1), originY
							- verticalPadding
							- (values[i - 1] - minValue) * scaleY, originX
							+ columnWidth * i, originY - verticalPadding
							- (values[i] - minValue) * scaleY, paint);
				}
			} else if (trend == -1) {
				// All values are negative here, so the largest has the smallest magnitude and
				// lands at margin + verticalPadding; with maxValue -5 and scaleY 10, the value -15
				// lands 100 px lower, at 185.
				float temValue = Math.abs(maxValue);
				float values2 = Math.abs(values[i]);
				canvas.drawCircle(originX + columnWidth * i, margin
						+ verticalPadding + (values2 - temValue) * scaleY, 6,
						paint);
				if (i > 0) {
					float temValue2 = Math.abs(values[i - 1]);
					canvas.drawLine(originX + columnWidth * (i - 1), margin
							+ verticalPadding + (temValue2 - temValue) * scaleY,
							originX + columnWidth * (i), margin + verticalPadding
									+ (values2 - temValue) * scaleY, paint);
				}
			} else if (trend == 0) {
				// Values are measured upward from zeroY; continuing the earlier example, -15 lands
				// at 165 + 150 = 315, the same row trend 1 uses for its minimum.
				canvas.drawCircle(originX + columnWidth * i, zeroY - values[i]
						* scaleY, 6, paint);
				if (i > 0) {
					float temValue = values[i - 1];
					float removeZeroTemp = values[i];
					canvas.drawLine(originX + columnWidth * (i - 1), zeroY
							- temValue * scaleY, originX + columnWidth * (i),
							zeroY - removeZeroTemp * scaleY, paint);
				}
			}
		}
	}

	/**
	 * 更新数据
	 * 
	 */
	public void setData(List<BrokenData> list, int mode, String title, Context context) {
		// The items are copied into dataList, so later changes to the caller's list do not reach
		// the chart until setData is called again.
		dataList.clear();
		dataList.addAll(list);
		this.mode = mode;
		this.title = title;
		this.context = context;
		// postInvalidate lets a caller on any thread request the redraw.
		postInvalidate();
	}

}
