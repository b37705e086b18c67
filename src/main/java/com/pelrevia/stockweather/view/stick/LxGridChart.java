/*
 * Draws an empty chart frame: an 80 px label strip on the left, a bordered plot area with dashed
 * grid lines, and solid lines marking a header and a lower band. onDraw recomputes the whole
 * layout from the current view size on every pass and hands the results to the four draw helpers
 * in order. It also stores the band's top and bottom edges in static fields. onTouchEvent uses
 * those edges to accept touches only inside the band and turns the horizontal position into a step
 * index for the listener.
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

public class LxGridChart extends View {

    /**
     * Static, so every LxGridChart instance shares these. Each onDraw overwrites them and
     * onTouchEvent reads them, so the geometry of the most recently drawn chart is what bounds the
     * touch band.
     */
    public static float bottomY = 0;
    public static float topY = 0;

    public interface OnPositionChangeListener {
        void onPositionChanged(int position);
    }

    /**
     * Dashes of 3 px on and 3 px off, starting 1 px into the pattern; used by both grid helpers.
     */
    private static final PathEffect dashEffect =
            new DashPathEffect(new float[]{3, 3, 3, 3}, 1);

    private int backgroundColor;
    private int lineColor;
    private int gridColor;
    private PathEffect gridPathEffect;
    private int axisColor;
    private boolean showTopMargin;
    private boolean showHeader;
    private float headerHeight;
    private float topMargin;

    private float bottomPadding;
    private float rowHeight;
    /**
     * Pixel width of one selectable step. A touch maps to index x / stepWidth, and while this is
     * zero or less no selection is made.
     */
    private float stepWidth;

    private float columnWidth;
    private int selectedIndex;

    private float plotHeight;
    private OnPositionChangeListener listener;
    
    public LxGridChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFields();
    }

    public LxGridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFields();
    }

    private void initFields() {
        backgroundColor = Color.BLACK;
        lineColor = Color.GRAY;
        gridColor = Color.GRAY;
        gridPathEffect = dashEffect;
        axisColor = Color.GRAY;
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
        setBackgroundColor(backgroundColor);
        final int totalHeight = this.getHeight();
        final int totalWidth = this.getWidth();
        // Uses the bottomY left by the previous draw (0 on the first draw), because bottomY is
        // only recomputed further down.
        bottomPadding = totalHeight - 2 - bottomY;

        if (showTopMargin)
            topMargin = (float)(totalHeight / 16.0);
        if (showHeader)
            headerHeight = 24;
        else
            headerHeight = 0;

        // Integer arithmetic: 2 px of border and the 80 px label strip are removed, then the rest
        // is split into four columns and the remainder is dropped. For example, a width of 483
        // gives 401 / 4 = 100.
        columnWidth = (totalWidth - 2 - 80) / 4;
        // Example with height 320, header shown and top margin on: topMargin is 20, so rowHeight =
        // (320 - 26 - 24 - 20) / 5 = 50, plotHeight = 200, bottomY = 269 and topY = 225.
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

        // Raw coordinates are relative to the screen, so the band is shifted by the view's global
        // top. With a top of 100 and the numbers above, only y from 347 to 371 is handled; touches
        // outside return false and are not consumed.
        if (y <= rcFrame.top + bottomY + 2 && y >= rcFrame.top + (topY + 22)){
            // no step width yet, nothing to select
            if (stepWidth <= 0) {
                return true;
            }
            // Divides raw screen x, not x within the view, so the index counts steps from the
            // screen's left edge.
            int tempSelect = (int) (x / stepWidth);
            // The listener is told only when the index changes; repeated touches on the same step
            // are consumed without a callback.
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
        paint.setStrokeWidth(2);
        // The frame starts at x 81 so the 80 px label strip stays outside it.
        canvas.drawLine(1 + 80, 1, totalWidth - 1, 1, paint);
        canvas.drawLine(1 + 80, 1, 1 + 80, totalHeight - 1, paint);
        canvas.drawLine(totalWidth - 1, totalHeight - 1, totalWidth - 1, 1, paint);
        canvas.drawLine(totalWidth - 1, totalHeight - 1, 1 + 80, totalHeight - 1, paint);
    }

    private void drawVerticalGrid(Canvas canvas, int totalHeight, float rowWidth) {
        Paint paint = new Paint();
        paint.setColor(gridColor);
        paint.setPathEffect(gridPathEffect);
        // Three inner dividers sit at 81 + i * columnWidth (181, 281 and 381 when the column width
        // is 100). Each is drawn as two segments, so no vertical lines cross between topY and
        // bottomY.
        for (int i = 1; i <= 3; i++) {
            canvas.drawLine(1 + 80 + i * rowWidth, 1 + headerHeight + 1, 1
                    + 80 + i * rowWidth, topY, paint);

            canvas.drawLine(1 + 80 + i * rowWidth, bottomY, 1 + 80 + i
                    * rowWidth, totalHeight - 1, paint);
        }
    }

    private void drawHorizontalGrid(Canvas canvas, int totalHeight,
                                    int totalWidth, float columnHeight) {
        Paint paint = new Paint();
        paint.setColor(gridColor);
        paint.setPathEffect(gridPathEffect);
        // Three dashed row lines sit at headerHeight + 1 + i * rowHeight, which gives 75, 125 and
        // 175 in the example above.
        for (int i = 1; i <= 3; i++) {
            canvas.drawLine( 1 + 80, i * columnHeight + (headerHeight + 1), totalWidth - 1,
                    i * columnHeight + (headerHeight + 1), paint);
        }
    }

    private void drawBaseline(Canvas canvas, int totalHeight, int totalWidth) {
        Paint paint = new Paint();
        paint.setColor(lineColor);
        // These lines are solid and semi-transparent: a header underline at y 25 when the header
        // is shown, and the band edges at topY and bottomY.
        paint.setAlpha(150);

        if (this.showHeader)
            canvas.drawLine(1 + 80, 24 + 1, totalWidth - 1, 24 + 1, paint);
        canvas.drawLine(1 + 80, topY, totalWidth - 1, topY, paint);
        canvas.drawLine(1 + 80, bottomY, totalWidth - 1, bottomY, paint);
    }
}
