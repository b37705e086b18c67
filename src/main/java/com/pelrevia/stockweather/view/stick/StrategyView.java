/*
 * Draws a four-bar strategy chart and a legend from a StrategyResult. profit, profit_tomor and
 * plate are parsed as fractions and multiplied by 100 to give bar heights in pixels. The fourth
 * bar is a fixed 50 px tall, red when advise equals "买入" and green otherwise. Each bar has its raw
 * string printed 30 px above its top, and the legend repeats the four colors as swatches at x 640
 * with fixed captions.
 */
package com.pelrevia.stockweather.view.stick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelrevia.stockweather.model.StrategyResult;

public class StrategyView extends View{
	
	
	/**
	 * Both constructors set it to a new StrategyResult, so onDraw's null check passes.
	 */
	private StrategyResult result;
	
	
	
	public StrategyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initResult();
	}

	public StrategyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResult();
	}

	
	private void initResult(){
		result = new StrategyResult();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(result != null)
			drawBars(canvas);
	}
	
	/**
	 * 画柱体图
	 * 
	 * @param canvas
	 */
	private void drawBars(Canvas canvas){
		Paint paintA = new Paint();
		paintA.setColor(Color.BLUE);
		Paint paintB = new Paint();
		paintB.setColor(Color.MAGENTA);
		Paint paintC = new Paint();
		paintC.setColor(Color.CYAN);
		Paint paintRed = new Paint();
		paintRed.setColor(Color.RED);
		Paint paintGreen = new Paint();
		paintGreen.setColor(Color.GREEN);
		Paint textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(28);
		
		String profit = result.getProfit();
		String profit_tomor = result.getProfit_tomor();
		String plate = result.getPlate();
		String advise = result.getAdvise();
		
		float maxHeight = getHeight();		// 控件高度
		float barWidth = 90;				// 柱体的宽度
		float barPaddingX = 30;				// 柱体间的x方向间距
		float barPaddingY = 30;				// 图例间的y方向间距
		float barTextPaddingY = 30;			// 柱体文本y方向间距
		float topPadding = 10;				// 底部距离
		float initPadding = 100; 			// 初始边距
		
		float [] percents = new float[4];
		// Float.parseFloat throws on a null or non-numeric string, and nothing here catches it, so
		// drawing stops there. A value of "0.25" gives a 25 px bar.
		percents[0] = Float.parseFloat(profit)*100;
		percents[1] = Float.parseFloat(profit_tomor)*100;
		percents[2] = Float.parseFloat(plate)*100;
		percents[3] = 50;
		
		for(int i = 0; i < 4; i++){
			// Bars start at x 100 and step 120 px (90 px wide plus a 30 px gap), giving lefts 100,
			// 220, 340 and 460; each bar's bottom is 10 px above the view's bottom.
			float x1 = initPadding + barWidth * i + barPaddingX * i;	// 左边界
			// For example, height 300 with profit "0.25" gives y1 = 300 - 10 - 25 = 265, and the
			// value text baseline sits at 235.
			float y1 = maxHeight - topPadding - percents[i]; 			// 上边界
			float x2 = x1 + barWidth;									// 右边界
			float y2 = maxHeight - topPadding;							// 下边界
			String text = "";
			Paint paint = null;
			switch(i){
			case 0:
				paint = paintA;
				text = profit;
				canvas.drawRect(x1, y1, x2, y2, paint);
				canvas.drawText(text, x1, y1 -barTextPaddingY, textPaint);
				break;
			case 1:
				paint = paintB;
				text = profit_tomor;
				canvas.drawRect(x1, y1, x2, y2, paint);
				canvas.drawText(text, x1, y1 -barTextPaddingY, textPaint);
				break;
			case 2:
				paint = paintC;
				text = plate;
				canvas.drawRect(x1, y1, x2, y2, paint);
				canvas.drawText(text, x1, y1 -barTextPaddingY, textPaint);
				break;
			case 3:
				// equals is called on the literal, so a null advise gives green.
				if("买入".equals(advise)){
					paint = paintRed;
					canvas.drawRect(x1, y1, x2, y2, paint);
				}
				else{
					paint = paintGreen;
					canvas.drawRect(x1, y1, x2, y2, paint);
				}
				text = advise;
				canvas.drawText(text, x1, y1 -barTextPaddingY, textPaint);
				break;
			default:
				break;
			}
			
		}
		
		// 图例
		String [] profitArray = {"策略收益","策略VS大盘","昨日收益","当前建议"};
		for(int i = 0; i < 4; i++){
			Paint paint = null;
			float x1 = 640;																	// 左边界
			// Legend rows step upward 60 px apart. With height 300, row 0 spans y 230 to 260 and
			// row 3 spans 50 to 80; each caption's baseline is its swatch's bottom, at x 750.
			float y2 = maxHeight - topPadding -(i+1)*barTextPaddingY - i * barPaddingY; 	// 下边界
			float x2 = x1 + 80;																// 右边界
			float y1 = y2 - barTextPaddingY;												// 上边界
			float textY = y1 + barTextPaddingY;
			String text = profitArray[i];
			switch(i){
			case 0:
				paint = paintA;
				canvas.drawRect(x1, y1, x2, y2, paint);
				break;
			case 1:
				paint = paintB;
				canvas.drawRect(x1, y1, x2, y2, paint);
				break;
			case 2:
				paint = paintC;
				canvas.drawRect(x1, y1, x2, y2, paint);
				break;
			case 3:
				if("买入".equals(advise)){
					paint = paintRed;
					canvas.drawRect(x1, y1, x2, y2, paint);
				}
				else {
					paint = paintGreen;
					canvas.drawRect(x1, y1, x2, y2, paint);
				}
				break;
			default:
				break;
			}
			
			canvas.drawText(text, x2 + 30 , textY, textPaint);
		}

	}
}
