/*
 * Draws an empty chart frame with a configurable label strip on the left, a one-pixel border,
 * dashed grid lines and solid lines marking a header and a lower band, all coloured from
 * ThemeColors.lineColor. onDraw fills the canvas and recomputes every layout value from the
 * current view size and labelWidth, then draws the border, vertical grid, horizontal grid and
 * baselines in that order. The band edges it computes are kept in static fields. onTouchEvent
 * reads those fields to accept only touches inside the band and reports a changed step index to
 * the listener. rowHeight and plotHeight from the last draw are exposed so other code can size
 * content to the grid.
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
import com.pelrevia.stockweather.theme.ThemeColors;

public class LxGridDayChart extends View {

    /**
     * Static, so all LxGridDayChart instances share one pair of values. The latest onDraw of any
     * instance sets them, and onTouchEvent of every instance reads them.
     */
    public static float bottomY = 0;
    public static float topY = 0;

    public interface OnPositionChangeListener {
        void onPositionChanged(int position);
    }

    private static final int defaultLineColor = ThemeColors.lineColor;
    private static final int defaultGridColor = ThemeColors.lineColor;// 虚线
    public static final int defaultAxisColor = ThemeColors.lineColor;

    /**
     * Dash pattern of 3 px on and 3 px off, offset 1 px; it is copied into the per-instance field
     * used by both grid helpers.
     */
    private static final PathEffect gridPathEffect = new DashPathEffect(new float[]{3, 3, 3, 3}, 1);

    private int backgroundColor;
    private int lineColor;
    private int gridColor;
    private PathEffect gridPathEffectInstance;
    private int axisColor;
    private boolean showTopMargin;
    private boolean showHeader;
    private float headerHeight;
    private float topMargin;

    private float bottomPadding;
    private float rowHeight;
    private float stepWidth;

    public float columnWidth;
    private int selectedIndex;

    private float plotHeight;
    private OnPositionChangeListener listener;
    private String[] labels;
    /**
     * Horizontal pixels reserved left of the plot. Every x coordinate in the draw helpers and the
     * column width are derived from it, and a new value takes effect on the next onDraw.
     */
    public int labelWidth = 80;// 方便调整坐标轴

    public LxGridDayChart(Context context) {
        super(context);
        initFields();
    }

    public LxGridDayChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFields();
    }

    public LxGridDayChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFields();
    }

    private void initFields() {
        backgroundColor = Color.TRANSPARENT;
        lineColor = defaultLineColor;
        gridColor = defaultGridColor;
        gridPathEffectInstance = gridPathEffect;
        axisColor = defaultAxisColor;
        showTopMargin = true;
        showHeader = true;
        headerHeight = 0;
        selectedIndex = 0;
        listener = null;
        stepWidth = 0;
        topMargin = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill comes from backgroundColor, which initFields makes transparent, while the
        // view's own background is kept transparent.
        canvas.drawColor(backgroundColor);
        setBackgroundColor(Color.TRANSPARENT);// 设置成透明的

        final int totalHeight = this.getHeight();
        final int totalWidth = this.getWidth();
        // Based on bottomY from the previous draw (0 before the first one), since bottomY is
        // reassigned below.
        bottomPadding = totalHeight - 2 - bottomY;

        if (showTopMargin)
            topMargin = (float) (totalHeight / 16.0);
        if (showHeader)
            headerHeight = 24;
        else
            headerHeight = 0;

        // labelWidth is an int, so this division truncates. With width 402 and labelWidth 80, the
        // result is 320 / 4 = 80 per column.
        columnWidth = (totalWidth - 2 - labelWidth) / 4;
        // With height 480, header shown and top margin on: topMargin = 30, rowHeight = (480 - 26 -
        // 24 - 30) / 5 = 80, plotHeight = 320, bottomY = 399 and topY = 345.
        rowHeight = (totalHeight - 4 - 22 - headerHeight - topMargin) / 5;
        plotHeight = rowHeight * 4;
        bottomY = totalHeight - 1 - rowHeight;
        topY = headerHeight + 1 + rowHeight * 4;
        drawBorder(canvas, totalHeight, totalWidth);
        drawVerticalGrid(canvas, totalHeight, columnWidth);
        drawHorizontalGrid(canvas, totalHeight, totalWidth, rowHeight);
        drawBaseline(canvas, totalHeight, totalWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect rcFrame = new Rect();
        this.getGlobalVisibleRect(rcFrame);
        float x = event.getRawX();
        float y = event.getRawY();

        // The band is measured in screen coordinates from the view's global top plus the static
        // edges. With a top of 0 and the numbers above, y from 367 to 401 is consumed and anything
        // else returns false.
        if (y <= rcFrame.top + bottomY + 2 && y >= rcFrame.top + (topY + 22)) {
            // no step width yet, nothing to select
            if (stepWidth <= 0) {
                return true;
            }
            // The step index comes from raw screen x, not from x measured from the view's left
            // edge.
            int tempSelect = (int) (x / stepWidth);
            // Only a change of index triggers the listener; a touch on the current step is still
            // consumed.
            if (selectedIndex == tempSelect) {
                return true;
            }
            selectedIndex = tempSelect;
            listener.onPositionChanged(selectedIndex);
            return true;
        }
        return false;
    }

    private void drawBorder(Canvas canvas, int totalHeight, int totalWidth) {
        Paint paint = new Paint();
        paint.setColor(axisColor);
        paint.setStrokeWidth(1);
        // The border's left edge sits one pixel right of the label strip, and its other edges run
        // one pixel inside the view.
        canvas.drawLine(1 + labelWidth, 1, totalWidth - 1, 1, paint);
        canvas.drawLine(1 + labelWidth, 1, 1 + labelWidth, totalHeight - 1, paint);
        canvas.drawLine(totalWidth - 1, totalHeight - 1, totalWidth - 1, 1, paint);
        canvas.drawLine(totalWidth - 1, totalHeight - 1, 1 + labelWidth, totalHeight - 1, paint);
    }

    private void drawVerticalGrid(Canvas canvas, int totalHeight, float rowWidth) {
        Paint paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setColor(gridColor);
        paint.setPathEffect(gridPathEffectInstance);
        // For i = 1 to 3 the dividers are at labelWidth + 1 + i * columnWidth. The upper segment
        // runs from just below the header to topY and the lower one from bottomY to the bottom
        // edge, so nothing is drawn between them.
        for (int i = 1; i <= 3; i++) {
            // 第一根竖线
            canvas.drawLine(1 + labelWidth + i * rowWidth, 1 + headerHeight + 1, 1 + labelWidth + i * rowWidth, topY, paint);

            // 第二根竖线
            canvas.drawLine(1 + labelWidth + i * rowWidth, bottomY, 1 + labelWidth + i
                    * rowWidth, totalHeight - 1, paint);
        }
    }

    private void drawHorizontalGrid(Canvas canvas, int totalHeight,
                                    int totalWidth, float columnHeight) {
        Paint paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setColor(gridColor);
        paint.setPathEffect(gridPathEffectInstance);
        // Three dashed rows at headerHeight + 1 + i * rowHeight; in the 480 px example these are
        // 105, 185 and 265.
        for (int i = 1; i <= 3; i++) {
            canvas.drawLine(labelWidth + 1, i * columnHeight + (headerHeight + 1), totalWidth - 1,
                    i * columnHeight + (headerHeight + 1), paint);
        }
    }

    private void drawBaseline(Canvas canvas, int totalHeight, int totalWidth) {
        Paint paint = new Paint();
        paint.setColor(lineColor);
        paint.setStrokeWidth(1);
        paint.setAlpha(150);

        // The header underline is drawn at the fixed y 25 only when the header is shown. The band
        // edges at topY and bottomY are always drawn, at alpha 150.
        if (this.showHeader) {
            canvas.drawLine(labelWidth + 1, 24 + 1, totalWidth - 1, 24 + 1, paint);
        }
        canvas.drawLine(labelWidth + 1, topY, totalWidth - 1, topY, paint);
        canvas.drawLine(labelWidth + 1, bottomY, totalWidth - 1, bottomY, paint);
    }

    /**
     * Set in onDraw as four row heights, so it reads 0 until the first draw.
     */
    public float getPlotHeight() {
        return plotHeight;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    /**
     * Value from the most recent onDraw, which depends on the view height and the header and
     * top-margin settings.
     */
    public float getRowHeight() {
        return rowHeight;
    }

    /**
     * Changes the strip width and with it the column width; the new value is read at the next
     * onDraw.
     */
    public void setLabelWidth(int labelWidth) {
        this.labelWidth = labelWidth;
    }


}
