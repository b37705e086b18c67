/*
 * Grid background for time-share charts with a left scale margin, a header band, and settable row
 * and column counts. onDraw recomputes every size from the view size and these settings, publishes
 * gridTopY and gridBottomY as static fields shared by every instance, then draws border, vertical
 * grid, horizontal grid and separator lines. The separator pass also sets columnWidth from the
 * labels, though it draws no label text. onTouchEvent maps a touch in the label band to a column
 * index and reports changes to the listener.
 */
package com.pelrevia.stockweather.view.stick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelrevia.stockweather.theme.ThemeColors;

/**
 * 分时图的网格背景视图，左侧可留出刻度区域
 */
public class JdyGridChartTime extends View {
	/**
	 * Top of the two-row lower strip: height - 1 - 2 * rowHeight.
	 */
	public static float gridBottomY; // 下方分隔线的Y坐标
	/**
	 * Bottom of the upper area: 1 + topInset + (rowCount + 1) * rowHeight.
	 */
	public static float gridTopY; // 上方图表区域底边的Y坐标
	
	/**
	 * All three defaults are the same theme line color.
	 */
	private static final int DEFAULT_BACKGROUND_COLOR = ThemeColors.lineColor;
	private static final int DEFAULT_AXIS_COLOR = ThemeColors.lineColor;
	public static final int DEFAULT_GRID_COLOR = ThemeColors.lineColor;
	private static final PathEffect dashEffect = new DashPathEffect(
			new float[] { 3, 3, 3, 3 }, 1);
	private float topInset;
	/**
	 * 0 is a fully transparent color in Android.
	 */
	private int backgroundColor;
	private int axisColor;
	private int gridColor;
	private PathEffect gridPathEffect;
	
	private int textColor;
	private boolean showLabels;
	private boolean showTopLine;

	private String[] labels;
	private float topPadding;
	private float rowHeight;
	private float plotHeight;
	private float bottomY;
	private float columnSpacing;
	private float columnWidth;
	
	private OnTimeSelectListener listener;
	
	private int selectedIndex;
	/**
	 * Reserved in the row height and used for the label-band offset, the top-line position and the
	 * minimum column width.
	 */
	public int headerHeight = 28; // 顶部高度
	/**
	 * Inner horizontal lines in the upper area, which holds rowCount + 1 rows; the whole height is
	 * split into rowCount + 3 rows.
	 */
	public int rowCount = 2;
	/**
	 * Inner vertical lines; the grid has columnCount + 1 columns.
	 */
	public int columnCount = 3;
	/**
	 * Left margin kept clear of grid lines, which start at labelWidth + 1.
	 */
	private float labelWidth = 70;
	
	public static interface OnTimeSelectListener {
		public void onSelect(int index);
	}

	// ----------------------- 构造函数 -----------------------
	/**
	 * 构造函数
	 */
	public JdyGridChartTime(Context context) {
		super(context);
		initFields();
	}

	/**
	 * 构造函数
	 */
	public JdyGridChartTime(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFields();
	}

	/**
	 * 构造函数
	 */
	public JdyGridChartTime(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFields();
	}

	private void initFields() {
		this.backgroundColor = 0;
		this.axisColor = DEFAULT_BACKGROUND_COLOR;
		this.gridColor = DEFAULT_AXIS_COLOR;
		this.gridPathEffect = dashEffect;
		this.textColor = DEFAULT_GRID_COLOR;

		this.showLabels = true;
		this.showTopLine = false;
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
		canvas.drawColor(backgroundColor);
		setBackgroundColor(backgroundColor);
		int height = getHeight(); // 控件高度
		int width = getWidth(); // 控件宽度
		if (showLabels) {
			topPadding = height / 16.0f; // 上边距
		}
		if (showTopLine) {
			topInset = headerHeight + 2; // 顶线周围留白
		} else {
			topInset = 0; // 无顶线，不留白
		}
		
		// Example: width 604, labelWidth 0 and columnCount 4 give 602 / 5 = 120.4.
		columnSpacing = (width - labelWidth - 2) / (columnCount + 1); // 竖线间距
		// Example with height 400, no top line, topPadding 0, header 20 and rowCount 3: rowHeight
		// = 376 / 6 ≈ 62.67, gridTopY ≈ 251.67 and gridBottomY ≈ 273.67, a gap of headerHeight +
		// 2.
		rowHeight = (height - 4 - headerHeight - topInset - topPadding) / (rowCount + 1 + 2); // 行高
		plotHeight = rowHeight * (rowCount + 1);
		gridBottomY = height - 1 - rowHeight * (2);
		gridTopY = 1 + topInset + rowHeight * (rowCount + 1);
		// gridBottomY was just computed for this view's height.
		bottomY = height - 2 -  gridBottomY;
		
		// 绘制
		drawBorder(canvas, height, width); // 绘制边框
		drawVerticalGrid(canvas, height, columnSpacing); // 绘制垂直网格
		drawHorizontalGrid(canvas, height, width, rowHeight); // 绘制水平网格
		drawLabels(canvas, height, width); // 绘制分隔线
	}

	/**
	 * 触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 当前时间线所属IDX计算
		Rect rect = new Rect();
		this.getGlobalVisibleRect(rect);
		
		// Converted to view-relative x; y stays in screen units and is compared against rect.top
		// below.
		float x = event.getRawX() - rect.left;
		float y = event.getRawY();
		if (y > rect.top + gridBottomY + 2) {
			return false;
		}
		// Only y between gridTopY + headerHeight and gridBottomY + 2 below the view top passes;
		// columnWidth stays 0 unless labels are shown and set.
		if (y < rect.top + (gridTopY + headerHeight)) {
			return false;
		}
        
        if (columnWidth > 0) {
        	int index = (int)(x / columnWidth);
            if (selectedIndex != index) {
            	selectedIndex = index;
            	// Called without a null check, so a listener must be set before a touch changes
            	// the selection.
            	listener.onSelect(selectedIndex);
            }
        }
		
		return true;
	}

	// ----------------------- 事件绑定 -----------------------
	public void setListener(OnTimeSelectListener listener) {
		this.listener = listener;
	}

	// ----------------------- 内部函数 -----------------------
	/**
	 * 绘制边框
	 */
	private void drawBorder(Canvas canvas, int height, int width) {
		// Right edge lands at width - 1 because columnSpacing * (columnCount + 1) = width -
		// labelWidth - 2.
		Paint paint = new Paint( );
		paint.setStrokeWidth(1);
		paint.setColor(gridColor); 
		
		// 纵线
		// 左线
		canvas.drawLine(labelWidth + 1, topInset + 2, labelWidth + 1, gridTopY, paint); 
		// Edge lines skip the band between gridTopY and gridBottomY, matching the inner vertical
		// lines.
		canvas.drawLine(labelWidth + 1, JdyGridChartTime.gridBottomY, labelWidth + 1, height - 1 , paint);
		
		// 右线
		canvas.drawLine(labelWidth + 1 + columnSpacing * (columnCount + 1), 
				topInset + 2, 
				labelWidth + 1 +  columnSpacing * (columnCount + 1), 
				gridTopY, 
				paint);
		canvas.drawLine(labelWidth + 1 +  columnSpacing * (columnCount + 1), 
				JdyGridChartTime.gridBottomY, 
				labelWidth + 1 +  columnSpacing * (columnCount + 1), 
				height - 1 , 
				paint);
		
		// 行线
		// 顶部的横线
		canvas.drawLine(labelWidth + 1, topInset + 1,
				width - 1, topInset + 1, paint);
		// 底部的横线
		canvas.drawLine(labelWidth + 1, height - 1,
				width - 1, height - 1, paint);
		
		// 上方图表中的第三条横线
		canvas.drawLine(labelWidth + 1,topInset + 1 + rowHeight * 3 ,
				width - 1, topInset + 1 + rowHeight * 3, paint);
		
		// 下方区域的顶线
		canvas.drawLine(labelWidth + 1, height - 1 - rowHeight * 2,
				width - 1, height - 1 - rowHeight * 2, paint);
		
	}

	/**
	 * 绘制垂直网格
	 */
	private void drawVerticalGrid(Canvas canvas, int height, 
			float columnSpacing) {
		Paint paint = new Paint();
		paint.setStrokeWidth(1);
		paint.setColor(gridColor);
		// Lines at labelWidth + 1 + i * columnSpacing, each split around the middle band.
		for (int i = 1; i <= columnCount; ++i) {
			// 上半区的垂直线
			canvas.drawLine(labelWidth + 1 + i * columnSpacing,
					2 + topInset, 
					labelWidth + 1 + i * columnSpacing, 
					gridTopY, 
					paint);
			
			// 均线之下的垂直线
			canvas.drawLine(labelWidth + 1 + i * columnSpacing, 
					gridBottomY, 
					labelWidth + 1 + i * columnSpacing, 
					height - 1, 
					paint);
		}
	}

	/**
	 * 绘制水平网格
	 */
	private void drawHorizontalGrid(Canvas canvas, int height, int width,
			float rowHeight) {
		Paint paint = new Paint();
		paint.setStrokeWidth(1);
		paint.setColor(gridColor);
		// One line per inner row, at i * rowHeight + topInset + 1.
		for (int i = 1; i <= rowCount; ++i) {
			canvas.drawLine(labelWidth + 1, i * rowHeight + (topInset + 1),
					labelWidth + width - 1, i * rowHeight + (topInset + 1), paint);
		}
	}

	/**
	 * 绘制分隔线并计算标签宽度
	 */
	private void drawLabels(Canvas canvas, int height, int width) {
		Paint paint = new Paint();
		paint.setStrokeWidth(1);
		paint.setColor(axisColor);
		paint.setAlpha(150);
		
		// 顶部线
		if (showTopLine) {
			// Three px below the header height.
			canvas.drawLine(labelWidth + 1, headerHeight + 1 + 2, 
					width - 1, headerHeight + 1 + 2, paint);
		}
		// 上方图表底线
		canvas.drawLine(labelWidth + 1, gridTopY, width - 1, gridTopY, paint);
		// 底部线
		canvas.drawLine(labelWidth + 1, gridBottomY, width - 1, gridBottomY, paint);
		
		// 下半部的标签
		if (showLabels) {
			// 底部横向标签
			canvas.drawLine(labelWidth + 1, gridTopY + headerHeight + 2, 
					width - 1, gridTopY + headerHeight + 2,
					paint);
			// columnWidth is only updated while labels are shown and non-empty.
			if (labels != null && labels.length > 0) {
				
				// 每个标签的宽度
				columnWidth = (width - 2) / 10.0f * 10.0f / labels.length;
				if (columnWidth < headerHeight * 2.5f + 2) {
					columnWidth = headerHeight * 2.5f + 2;
				}
			}
		}
	}

	/* 
	 * 获取均线图表的高度
	 */
	public float getPlotHeight() {
		// Height of the rowCount + 1 upper rows; 0 until the first draw.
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

	public void setLabels(String[] labels) {
		this.labels = labels;
	}

	/* 
	 * 获取一行的高度
	 */
	public float getRowHeight() {
		return rowHeight;
	}
	
	/**
	 * 设置左边刻度的宽度
	 */
	public void setLabelWidth(float width) {
		// Read on the next draw; none of the setters here request a redraw.
		this.labelWidth = width;
	}

	public void setShowTopLine(boolean showTopLine) {
		this.showTopLine = showTopLine;
	}

	public void setHeaderHeight(int headerHeight) {
		this.headerHeight = headerHeight;
	}
	
	/**
	 * 设置竖间隔数
	 */
	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}
	
	/**
	 * 设置横向间隔数 
	 */
	public void setRowCount(int rowCount) {
		// Example: rowCount 3 gives four upper rows and six rows in all.
		this.rowCount = rowCount;
	}
}
