/*
 * Paints a closing-price forecast from its StockForecast. On the left are the forecast date, a
 * caption and the predicted close in large accent text; on the right are a two-color vertical bar
 * and three price levels marked beside it. high, low and lClose go through CommonUtils.sortFloats,
 * and each level's caption is picked so it stays with its own value. All geometry is recomputed
 * from the view size on each draw, and the level heights are fixed fractions of the chart rather
 * than scaled to price.
 */
package com.pelrevia.stockweather.view.stick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelrevia.stockweather.model.StockForecast;
import com.pelrevia.stockweather.theme.ThemeColors;
import com.pelrevia.stockweather.utils.CommonUtils;

/**
 * 股票预测控件
 */
public class StockForecastView extends View{
	
	// 颜色常量
	private static final int colorAccent = ThemeColors.riseColor;
	private static final int colorLabel = ThemeColors.secondaryColor;
	private static final int colorMarker = ThemeColors.riseColor;
	private static final int colorDown = ThemeColors.fallColor;
	// 图表的主要尺寸参数
	private float chartHeight = 0;
	/**
	 * chartHeight, barWidth, margin and centerX are overwritten at the start of each drawForecast
	 * from the current view size.
	 */
	private float barWidth = 0;
	private float margin = 0;
	private float centerX = 0;
	
	// 文字尺寸
	private int dateTextSize = 24;		// 图形画笔的文字尺寸
	private int priceTextSize = 30;		// 标签及价位文字尺寸
	private int closeTextSize=72;		// 预测收盘价
	private int levelTextSize=18;		// 图表文字尺寸
	
	/**
	 * Starts as an empty StockForecast, so onDraw's null check passes from the first draw.
	 */
	private StockForecast forecast = new StockForecast();
			
	public StockForecastView(Context context) {
		super(context);		
	}

	public StockForecastView(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}

	public StockForecastView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(forecast != null){
			drawForecast(canvas);
		}
	}
	
	/**
	 * 绘制预测结果
	 * 
	 * @param canvas
	 */
	private void drawForecast(Canvas canvas){
		// Any exception is printed and ends the drawing, leaving whatever was already painted.
		try{
			// 图表主要尺寸参数
			centerX = getWidth()/2;		// 中心轴x坐标
			barWidth = getWidth()/10;	// 柱体的宽度
			margin = 32;				// 边距
			// For example, a 400 px tall view gives chartHeight 336. The bar spans y 32 to 368 and
			// changes color two thirds down, at 32 + 224 = 256.
			chartHeight = getHeight() - margin*2;	// 图表高度
			
			// 背景颜色
			canvas.drawColor(Color.TRANSPARENT);
			
			// 预测数据
			String dates = forecast.getDates();
			float preClose = forecast.getPreClose(); // 预测收盘价
			float high = forecast.getHigh();		// 最大值
			float low = forecast.getLow();			// 最小值
			float lClose = forecast.getlClose();
			String labels[]={"参考压力位","昨日收盘价","参考支撑位"};
			
			String strongValue = "",tensionValue = "",stableValue = ""; // 顶部、底部、中部的标签
			float [] sortNumArray=CommonUtils.sortFloats(high, low, lClose); 
			// 底部、中部、顶部依次显示排序后的第一、二、三个值，标签跟随对应的价位
			if(sortNumArray[0] == high){
				tensionValue = labels[0];
				if(sortNumArray[1] == low){
					stableValue = labels[2];
					strongValue = labels[1];
				} else {
					strongValue = labels[2];
					stableValue = labels[1];
				}					
			}else if(sortNumArray[0] == low){
				tensionValue = labels[2];				
				if(sortNumArray[1] == high){
					stableValue = labels[0];
					strongValue = labels[1];
				} else {
					stableValue = labels[1];
					strongValue = labels[0];
				}	
			}else if(sortNumArray[0] == lClose){
				tensionValue = labels[1];
				if(sortNumArray[1] == low){
					stableValue = labels[2];
					strongValue = labels[0];
				} else {
					strongValue = labels[2];
					stableValue = labels[0];
				}	
			}
						
			// 文字画笔
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setTextSize(30);
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.FILL);
			
			// 图形画笔
			Paint shapePaint = new Paint();
			shapePaint.setTextSize(dateTextSize);
			shapePaint.setColor(ThemeColors.secondaryColor);
			shapePaint.setAntiAlias(true);
			shapePaint.setStyle(Paint.Style.FILL);
			shapePaint.setStrokeWidth(2);
			
			// 预测日期文字
			canvas.drawText(dates, margin*2+6,margin*2+30, paint);
			
			// 预测收盘价标识
			paint.setTextSize(priceTextSize);
			canvas.drawText("收盘价预测", margin*2+8,margin*2+90, paint);
			// 预测收盘价结果
			paint.setTextSize(closeTextSize);
			paint.setColor(colorAccent);
			// preClose is printed in Float's default string form, with no rounding, so 10.5 shows
			// as 10.5.
			canvas.drawText(preClose +"", margin*2,margin*2+180, paint);
			
			// 预测柱体
			shapePaint.setColor(ThemeColors.riseColor);
			canvas.drawRect(centerX, margin,
					centerX+barWidth, margin+(chartHeight/3*2), shapePaint);
			shapePaint.setColor(ThemeColors.fallColor);
			canvas.drawRect(centerX, margin+(chartHeight/3*2),
					centerX+barWidth, margin+chartHeight, shapePaint);
			
			// 顶部价位
			shapePaint.setColor(ThemeColors.labelColor);
			// Each level has a dot 20 px right of the bar, a line ending margin px from the right
			// edge, its value at centerX + 2*barWidth - 16 and its caption at centerX +
			// 3*barWidth. With centerX 362 and barWidth 72, those are x 490 and 578.
			canvas.drawCircle(centerX+barWidth+20, margin+10, 4, shapePaint);
			canvas.drawLine(centerX+barWidth+20, margin+10, 
					getWidth()-margin, margin+10, shapePaint);
			paint.setColor(ThemeColors.riseColor);
			paint.setTextSize(priceTextSize);
			// The top level is always at margin + 10, whatever the values are.
			canvas.drawText(sortNumArray[2]+"", centerX+barWidth*2-margin/2, margin+5, paint);
			paint.setColor(Color.WHITE);
			paint.setTextSize(levelTextSize);
			canvas.drawText(strongValue, centerX+barWidth*3, margin+5, paint);
			
			// 中部价位
			shapePaint.setColor(ThemeColors.labelColor);
			canvas.drawCircle(centerX+barWidth+20, margin+chartHeight/3*2, 4, shapePaint);
			canvas.drawLine(centerX+barWidth+20, margin+chartHeight/3*2, 
					getWidth()-margin, margin+chartHeight/3*2, shapePaint);
			paint.setColor(ThemeColors.middleLevelColor);
			paint.setTextSize(priceTextSize);
			canvas.drawText(sortNumArray[1]+"", centerX+barWidth*2-margin/2, margin+chartHeight/3*2-5, paint);
			paint.setColor(Color.WHITE);
			paint.setTextSize(levelTextSize);
			canvas.drawText(stableValue, centerX+barWidth*3, margin+chartHeight/3*2-5, paint);
			
			// 底部价位
			shapePaint.setColor(ThemeColors.labelColor);
			canvas.drawCircle(centerX+barWidth+20, margin+chartHeight, 4, shapePaint);
			canvas.drawLine(centerX+barWidth+20, margin+chartHeight, 
					getWidth()-margin, margin+chartHeight, shapePaint);
			paint.setColor(ThemeColors.fallColor);
			paint.setTextSize(priceTextSize);
			canvas.drawText(sortNumArray[0]+"", centerX+barWidth*2-margin/2, margin+chartHeight-5, paint);
			paint.setColor(Color.WHITE);
			paint.setTextSize(levelTextSize);
			canvas.drawText(tensionValue, centerX+barWidth*3, margin+chartHeight-5, paint);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
