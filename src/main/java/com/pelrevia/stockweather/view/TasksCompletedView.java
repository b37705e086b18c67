/*
 * Draws a filled disc ringed by a progress arc, with a percentage and a caption inside and a
 * return-rate line below. Every size comes from the view's height on each draw: the radius is a
 * quarter of the height, the stroke a tenth of the radius, and the ring sits just outside the
 * disc. progress and returnRate keep their initial values of 80 and 60, as nothing here changes
 * them, and all paints are rebuilt on each onDraw.
 */
package com.pelrevia.stockweather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelrevia.stockweather.utils.CommonUtils;

public class TasksCompletedView extends View {
	// 画实心圆的画笔
	private Paint fillPaint;
	// 画圆环进度的画笔
	private Paint progressPaint;
	// 画圆环底色的画笔
	private Paint trackPaint;
	// 画文字的画笔
	private Paint textPaint;
	// 实心圆颜色
	private int fillColor;
	// 圆环进度颜色
	private int progressColor;
	// 圆环底色
	private int trackColor;
	// 半径
	private float radius;
	// 圆环半径
	private float arcRadius;
	// 圆环的宽度
	private float strokeWidth;
	// 圆心x坐标
	private int centerX;
	// 圆心y坐标
	private int centerY;
	// 总进度
	private int maxProgress = 100;
	// 当前进度
	private float progress = 80;
	// 圆环进度文字宽度
	private float textWidth;
	//圆环进度文字高度
	private float textHeight;
	//收益率
	private float returnRate = 60;
	//正常字体
	private int largeTextSize;
	//小字体
	private int smallTextSize;
	
	public TasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 尺寸和画笔的初始化
	private void initPaints(Canvas canvas) {
		float height = this.getHeight();
		float width = this.getWidth();
		// Example: a 200 px tall view gives radius 50, stroke 5 and ring radius 55, so the ring
		// spans 52.5 to 57.5 and leaves a 2.5 px gap around the disc.
		radius = height/4.0f;
		strokeWidth = radius / 10;
		arcRadius = radius + strokeWidth;
		fillColor = Color.rgb(70, 130, 180);
		progressColor = Color.rgb(135, 206, 250);
		trackColor = Color.rgb(105, 105, 105);
		
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);// 设置画笔为抗锯齿
		fillPaint.setColor(fillColor);
		fillPaint.setStyle(Paint.Style.FILL);// 设置画笔类型为:FILL-实心，STROKE-空心

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);// 设置画笔为抗锯齿
		progressPaint.setColor(progressColor);
		progressPaint.setStyle(Paint.Style.STROKE);

		progressPaint.setStrokeWidth(strokeWidth);// 设置圆环的宽度

		trackPaint = new Paint();
		trackPaint.setAntiAlias(true);// 设置画笔为抗锯齿
		trackPaint.setColor(trackColor);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(strokeWidth);// 设置圆环的宽度
		
		textPaint = new Paint();
		textPaint.setAntiAlias(true);// 设置画笔为抗锯齿
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setARGB(255, 255, 255, 255);
		textPaint.setTextSize(radius/2.0f);// 设置字体大小
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// textHeight is taken from the metrics at size radius/2, before onDraw switches to the dp
		// sizes, so text placement scales with the view while the glyph size does not.
		textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);	
	}

	@Override
	protected void onDraw(Canvas canvas) {
		largeTextSize = CommonUtils.dpToPx(getContext(), 10.0F);
		smallTextSize = CommonUtils.dpToPx(getContext(), 8.0F);
		
		initPaints(canvas);
		// 圆心的x坐标为当前控件view的宽度的一半
		centerX = this.getWidth() / 2;
		// 圆心的y坐标
		centerY = this.getHeight() / 2 - 5;
		// With height 200, arcRadius 55, stroke 5 and textHeight 30, this gives 200 − (100 − 55 −
		// 5 − 15) = 175.
		float returnRateY = this.getHeight() -  (this.getHeight()/2 - arcRadius - strokeWidth - textHeight/2);

		canvas.drawCircle(centerX, centerY, radius, fillPaint);
		
		RectF oval = new RectF();
		oval.left = (centerX - arcRadius);// 左上角x
		oval.top = (centerY - arcRadius);// 左上角y
		oval.right = (centerX - arcRadius) + arcRadius * 2;// 右下角x
		oval.bottom = (centerY - arcRadius) + arcRadius * 2;// 右下角y

		// Negative progress draws the same clockwise arc from the top, using its magnitude (−25 of
		// 100 sweeps 90 degrees); zero draws neither the track nor the arc.
		if (progress > 0) {
			canvas.drawArc(oval, -90, 360, false, trackPaint);// 画圆环底色
			canvas.drawArc(oval, -90, 360 * (progress / maxProgress), false, progressPaint);// 根据进度画圆弧
		}else if(progress < 0){
			canvas.drawArc(oval, -90, 360, false, trackPaint);// 画圆环底色
			canvas.drawArc(oval, -90, 360 * (Math.abs(progress) / maxProgress), false, progressPaint);// 根据进度画圆弧
		}
		// progress is a float, so the text reads like "80.0%".
		String text = progress + "%";
		this.textWidth = textPaint.measureText(text, 0, text.length());// 测量文字宽度
		textPaint.setTextSize(largeTextSize);
		// Horizontal offsets are multiples of textHeight: the percentage starts 1.5 textHeights
		// left of centre, the caption one and the return rate two.
		canvas.drawText(text, centerX - textHeight - textHeight / 2, centerY, textPaint);
		textPaint.setTextSize(smallTextSize);
		canvas.drawText("准确率", centerX - textHeight, centerY + textHeight, textPaint);
		canvas.drawText("收益率:" + returnRate + "%", centerX - textHeight*2, returnRateY, textPaint);
	}
}
