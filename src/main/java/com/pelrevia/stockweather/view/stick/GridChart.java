/*
 * Draws a bordered chart background: an upper plot area and a lower strip divided by dashed grid
 * lines, with a row of text labels between them in which one column is highlighted. onDraw
 * recomputes every size from the current width and height on each pass, then draws border,
 * vertical grid, horizontal grid and labels in that order. The label pass sets columnWidth, which
 * onTouchEvent later uses to turn a touch x into a column index that it reports to the listener.
 * The two boundary Y values are public static, so every instance writes and reads the same pair.
 */
package com.pelrevia.stockweather.view.stick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelrevia.stockweather.R;

/**
 * 带边框、网格和底部标签的图表视图
 */
public class GridChart extends View {
	/**
	 * Top of the two-row bottom strip: height - 1 - 2 * rowHeight.
	 */
	public static float gridBottomY; // 下方分隔线的Y坐标
	/**
	 * Bottom of the four-row upper area: 1 + topInset + 4 * rowHeight.
	 */
	public static float gridTopY; // 上方图表区域底边的Y坐标
	
	private int backgroundRes;
	private int axisColor;
	private int gridColor;
	private PathEffect gridPathEffect; // 线条样式
	private int borderColor;
	/**
	 * 24 when the top line is shown, otherwise 0; reset in every onDraw.
	 */
	private float topInset;

	private boolean showLabels; // 是否绘制底部标签
	private boolean showTopLine;

	private String[] labels; // 标签数组
	/**
	 * Set to height / 16 only while labels are shown; turning labels off keeps the last value
	 * rather than zeroing it.
	 */
	private float topPadding; // 上边距
	/**
	 * Example at height 400 with labels and top line: topPadding 25, topInset 24, rowHeight =
	 * (400-4-22-24-25)/6 ≈ 54.17.
	 */
	private float rowHeight;
	private float plotHeight;
	private float bottomY;
	private float columnSpacing; // 列间距
	/**
	 * Stays 0 until a draw with labels, and touches pick no column while it is 0.
	 */
	private float columnWidth; // 每个标签的宽度
	
	private OnPositionSelectListener listener;
	/**
	 * Highlighted label column; starts at 0 and changes only through onTouchEvent.
	 */
	private int selectedIndex;

	private static final PathEffect dashEffect = new DashPathEffect(
			new float[] { 3, 3, 3, 3 }, 1);

	public static interface OnPositionSelectListener {
		public void onSelect(int index);
	}

	// ----------------------- 构造函数 -----------------------
	/**
	 * 构造函数
	 */
	public GridChart(Context context) {
		super(context);
		initFields();
	}

	/**
	 * 构造函数
	 */
	public GridChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFields();
	}

	/**
	 * 构造函数
	 */
	public GridChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFields();
	}

	private void initFields() {
		this.backgroundRes = R.drawable.bg_chart;
		this.axisColor = Color.RED;
		this.gridColor = Color.MAGENTA;
		this.gridPathEffect = dashEffect;
		this.borderColor = Color.RED;

		this.showLabels = true;
		this.showTopLine = true;
		this.topInset = 0;
		this.selectedIndex = 0;
		this.listener = null;

		this.columnWidth = 0;
		this.topPadding = 0;
	}

	// ----------------------- 事件响应 -----------------------
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 数据初始化
		setBackgroundResource(backgroundRes);
		int height = getHeight(); // 控件高度
		int width = getWidth(); // 控件宽度
		
		if (showLabels) {
			topPadding = height / 16.0f; // 上边距
		}
		if (showTopLine) {
			topInset = 24; // 顶线周围留白
		} else {
			topInset = 0; // 无顶线，不留白
		}
		
		// width is an int, so this is integer division: width 363 gives 361/4 = 90.
		columnSpacing = (width - 2) / 4; // 竖线间距
		// Six rows in all, four in the upper area and two in the lower strip; the band between
		// them is 24 + topPadding high, holding the 22 px text row and the label row.
		rowHeight = (height - 4 - 22 - topInset - topPadding) / 6; // 行高
		plotHeight = rowHeight * 4;
		gridBottomY = height - 1 - rowHeight * 2;
		// Works out to 2 * rowHeight - 1, the height of the lower strip; at height 400 it is about
		// 107.33.
		bottomY = height - 2 -  gridBottomY; // 图形底部
		gridTopY = 1 + topInset + rowHeight * 4;
		
		// 绘制
		drawBorder(canvas, height, width); // 绘制边框
		drawVerticalGrid(canvas, height, columnSpacing); // 绘制垂直网格
		drawHorizontalGrid(canvas, height, width, rowHeight); // 绘制水平网格
		drawLabels(canvas, height, width); // 绘制分隔线和底部标签
	}

	/**
	 * 触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 当前时间线所属IDX计算
		Rect rect = new Rect();
		// Raw event coordinates are screen based, so the view's global rect gives the offsets used
		// below.
		this.getGlobalVisibleRect(rect);
		
		float x = event.getRawX();
		float y = event.getRawY();
		if (y > rect.top + gridBottomY + 2) {
			return false;
		}
		// Together with the check above, only touches in the label row, between gridTopY + 22 and
		// gridBottomY + 2, are handled.
		if (y < rect.top + (gridTopY + 22)) {
			return false;
		}
        
        if (columnWidth > 0) {
        	// Example: columnWidth 60 and a touch 130 px from the left edge gives index 2.
        	int index = (int)((x - rect.left) / columnWidth);
            if (selectedIndex != index) {
            	selectedIndex = index;
            	// There is no null check here, so a listener must be set before a touch changes
            	// the selection.
            	listener.onSelect(selectedIndex);
            }
        }
		
		// Consumes every touch inside the label row, even when the index is unchanged.
		return true;
	}

	// ----------------------- 事件绑定 -----------------------
	public void setListener(OnPositionSelectListener listener) {
		this.listener = listener;
	}

	// ----------------------- 内部函数 -----------------------
	/**
	 * 绘制边框
	 */
	private void drawBorder(Canvas canvas, int height, int width) {
		Paint paint = new Paint( );
		paint.setColor(borderColor);
		paint.setStrokeWidth(2);
		
		// 上边和左边
		canvas.drawLine(1, 1, width - 1, 1, paint); 
		// Lines run at 1 and width - 1 so the 2 px stroke stays inside the view.
		canvas.drawLine(1, 1, 1, height - 1, paint); 
		
		// 右边和下边
		canvas.drawLine(width - 1, height - 1, width - 1, 1, paint);
		canvas.drawLine(width - 1, height - 1, 1, height - 1 , paint);
	}

	/**
	 * 绘制垂直网格
	 */
	private void drawVerticalGrid(Canvas canvas, int height, 
			float columnSpacing) {
		Paint paint = new Paint();
		paint.setColor(gridColor);
		paint.setPathEffect(gridPathEffect);

		// Three inner lines at quarter widths, split so none crosses the band between the upper
		// area and the lower strip.
		for (int i = 1; i <= 3; ++i) {
			// 上半区的垂直线
			canvas.drawLine(1 + i * columnSpacing,
					2 + topInset, 1 + i * columnSpacing, gridTopY, paint);
			
			// 均线之下的垂直线
			canvas.drawLine(1 + i * columnSpacing, gridBottomY, 1 + i
					* columnSpacing, height - 1, paint);
		}
	}

	/**
	 * 绘制水平网格
	 */
	private void drawHorizontalGrid(Canvas canvas, int height, int width,
			float rowHeight) {
		Paint paint = new Paint();

		paint.setColor(gridColor);
		paint.setPathEffect(gridPathEffect);

		for (int i = 1; i <= 3; ++i) {
			canvas.drawLine(1, i * rowHeight + (topInset + 1),
					width -1, i * rowHeight + (topInset + 1), paint);
		}
		// One line, one row above the bottom, halving the lower strip.
		for (int i = 1; i <= 1; ++i) {
			canvas.drawLine(1, height - 1 - rowHeight, width - 1, height - 1
					- rowHeight, paint);
		}
	}

	/**
	 * 绘制分隔线和底部标签
	 */
	private void drawLabels(Canvas canvas, int height, int width) {
		Paint paint = new Paint();
		paint.setColor(axisColor);
		paint.setAlpha(150);
		
		// 顶部线
		if (showTopLine) {
			// Fixed at y 25, just below the 24 px top inset.
			canvas.drawLine(1, 24 + 1, width - 1, 24 + 1, paint);
		}
		// 上方图表底线
		canvas.drawLine(1, gridTopY, width - 1, gridTopY, paint);
		// 底部线
		canvas.drawLine(1, gridBottomY, width - 1, gridBottomY, paint);
		
		if (showLabels) {
			// 底部横向标签
			canvas.drawLine(1,gridTopY + 22 + 2, width - 1, gridTopY + 22 + 2,
					paint);
			if (labels != null && labels.length > 0) {
				
				// 每个标签的宽度
				columnWidth = (width - 2) / 10.0f * 10.0f / labels.length;
				// Example: width 402 and 10 labels give 40, which is raised to 57.
				if (columnWidth < 57) {
					columnWidth = 57;
				}
				
				Paint paintLabel = new Paint();
				paintLabel.setColor(Color.WHITE);
				paintLabel.setTextSize(22);
				
				// 显示分时线时间
				for (int i = 0; i < labels.length; ++i) {
					// Stops at the first column that would pass the right edge: width 400 with
					// columnWidth 57 draws 7 labels, since 57 * 8 = 456.
					if (columnWidth * (i + 1) > (width  - 2)) {
						break;
					}
					
					// 选中的时间区域
					if (i == selectedIndex) {
						Paint curPaint = new Paint();
						curPaint.setColor(Color.MAGENTA);
						// Fills the selected column from the label row's top line down to
						// gridBottomY.
						canvas.drawRect(1 + columnWidth * i, 
								gridTopY + 22 + 2, 
								1 + columnWidth * (i+1),
								gridBottomY , 
								curPaint);
					}
					canvas.drawLine(1 + columnWidth * i,
							gridBottomY, 
							1 + columnWidth * i,
							gridTopY + 22 + 2,
							paint); // 标签分隔线
					// x subtracts a rough text width of length / 3 * 22; y sits topPadding / 2
					// above gridBottomY, lowered by 11, half the 22 px text size.
					canvas.drawText(labels[i], 
							columnWidth * i + (columnWidth / 2) - labels[i].length() / 3.0f * 22, 
							gridBottomY - topPadding / 2 + 11,
							paintLabel); // 标签文字
				}
			}
		}
	}

	/* 
	 * 获取均线图表的高度
	 */
	public float getPlotHeight() {
		// Four-row upper-area height; 0 until the first draw.
		return this.plotHeight;
	}

	/* 
	 * 设置是否显示底部标签
	 */
	public void setShowLabels(boolean showLabels) {
		this.showLabels = showLabels;
	}

	/* 
	 * 获取底部Y的坐标
	 */
	public float getBottomY() {
		return this.bottomY;
	}
	
	/* 
	 * 获取底部的时间列表
	 */
	public String[] getLabels() {
		return labels;
	}

	/* 
	 * 设置底部的时间列表
	 */
	public void setLabels(String[] labels) {
		// No redraw is requested; the new labels show on the next draw.
		this.labels = labels;
	}

	/* 
	 * 获取一行的高度
	 */
	public float getRowHeight() {
		return rowHeight;
	}

	public void setShowTopLine(boolean showTopLine) {
		this.showTopLine = showTopLine;
	}
}
