/*
 * Draws a stock price line chart of past points, followed by a shaded forecast step with range
 * markers and legends when the data is marked as predicted. setData stores the data set and
 * context and schedules a redraw. onDraw copies both point lists into the shared labels and values
 * arrays and finds their min and max. It then computes the plot geometry into the public layout
 * fields, draws the axes and the history legend, and hands off to drawBrokenLine. drawBrokenLine
 * reads those arrays, fields and the trend direction set in onDraw, so it must only run after
 * onDraw has filled them in the same pass.
 */
package com.pelrevia.stockweather.view.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.AftTrendData;
import com.pelrevia.stockweather.theme.ThemeColors;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DrawAllocation")
public class LxBrokenTrendLine extends View {

    /**
     * Layout values recomputed on every draw with data: point i sits at x = originX + i *
     * stepWidth, and value v sits at y = bottomY - (v - minValue) * yScale.
     */
    public float plotTop;
    public int originX;
    public int bottomY;
    public int plotWidth;
    public int bottomLimit;
    public int stepWidth;
    public float yScale;
    /**
     * Date labels and values for history then prediction points, indexed together; history fills
     * 0..oldCount-1 and prediction follows from index oldCount.
     */
    public String[] labels;
    public float[] values;

    private Resources resources;
    private AftTrendData trendData;
    private Context context;
    /**
     * Set from the data's buy field, true only for "yes"; a null field leaves the value from an
     * earlier draw.
     */
    private boolean predicted;// 有没有预测
    private int horizontalPadding;
    private int bottomPadding;
    private Paint textPaint;
    private boolean noPredictionData = false;// 无预测数据标记
    private int trendState = 0;// 上升/下降/持平 0 持平 -1下降 1上升
    private List<ChartPoint> oldData = new ArrayList<ChartPoint>();// 日K
    private List<ChartPoint> preData = new ArrayList<ChartPoint>();// 预测数据
    /**
     * oldCount + preCount, so the last overall point is at index totalCount - 1.
     */
    private int totalCount = 0;
    int oldCount = 0;// 日K的数据个数
    int preCount = 0;// 预测数据个数

    /**
     * These bounds are reset on every draw and then widen to cover the values of the current
     * data set.
     */
    float maxValue = -10000;
    float minValue = 10000;

    private int textSizeLarge = 20;
    private int textSizeSmall = 15;
    /**
     * Width of one "日" character, used as an approximation of text height for vertical placement.
     */
    private float textHeight = 0;

    private int viewWidth = 0;
    private int viewHeight = 0;
    private float tickLength = 20;// 刻度长度
    private float gapLength = 5;// 刻度与线之间的间隔
    /**
     * Annotation texts from the data set; a null one is not drawn, but its gap in the dimension
     * line still uses the width of a fallback text.
     */
    private String preDaysText = "";
    private String preRangeText = "";
    private String oldRangeText = "";
    private String oldDaysText = "";

    public LxBrokenTrendLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data from setData nothing is drawn; the context is also only set there, and
        // resources are read from it below.
        if (trendData != null) {
            try {
                String buy = trendData.getBuy();
                preDaysText = trendData.getPreDays();
                preRangeText = trendData.getPreRange();
                oldRangeText = trendData.getOldRange();
                oldDaysText = trendData.getOldDays();
                if (buy != null) {
                    if (buy.equals("yes")) {
                        predicted = true;
                    } else {
                        predicted = false;
                    }
                }

                // 日K线的数据
                oldData = trendData.getOldData();
                // 预测未来的数据
                preData = trendData.getPreData();
                oldCount = oldData.size();
                preCount = preData.size();

                // This flag follows the current data set, so only a draw without prediction data
                // skips the prediction part.
                noPredictionData = false;
                if (preCount == 0) {
                    noPredictionData = true;
                }

                totalCount = oldCount + preCount;

                // Arrays are sized for all points even when predicted is false; then only the
                // history slots are filled and min/max ignore the prediction values.
                labels = new String[totalCount];
                values = new float[totalCount];
                maxValue = -10000;
                minValue = 10000;

                for (int i = 0; i < oldCount; i++) {
                    ChartPoint cp = oldData.get(i);
                    String date = cp.getXData();
                    float yValue = cp.getYData();
                    labels[i] = date;
                    values[i] = yValue;
                    maxValue = Math.max(yValue, maxValue);
                    minValue = Math.min(minValue, yValue);
                }
                if (predicted) {
                    for (int i = 0; i < preCount; i++) {
                        ChartPoint cp = preData.get(i);
                        String date = cp.getXData();
                        float yValue = cp.getYData();
                        labels[oldCount + i] = date;
                        values[oldCount + i] = yValue;
                        maxValue = Math.max(yValue, maxValue);
                        minValue = Math.min(minValue, yValue);
                    }
                }

                viewWidth = this.getWidth();
                viewHeight = this.getHeight();
                // Fixed pixel paddings: the plot spans originX to viewWidth - 50 horizontally and
                // plotTop 25 to bottomY vertically.
                horizontalPadding = 50;
                bottomPadding = 60;

                plotTop = 25;
                originX = horizontalPadding;
                bottomY = viewHeight - bottomPadding;
                plotWidth = viewWidth - 2 * horizontalPadding;
                bottomLimit = viewHeight - bottomPadding;
                // Integer division over the history count only: width 1000 (plotWidth 900) with 10
                // history points gives step 90, putting the last history point at x 860 and a
                // single prediction point at 950, the right plot edge. Math.max keeps the divisor
                // at 1 or more when history is empty.
                stepWidth = plotWidth / Math.max(oldCount, 1);
                // Maps the value range onto the plot height: height 400 gives bottomY 340 and 315
                // px of range, so min 10 and max 12 give 157.5 px per unit, and a value of 11 sits
                // at y 182.5.
                yScale = (bottomLimit - plotTop) / (maxValue - minValue);

                Paint pointPaint = new Paint();
                pointPaint.setStyle(Paint.Style.FILL);
                pointPaint.setAntiAlias(true);
                pointPaint.setStrokeWidth(2f);
                // History points are blue; the prediction paint starts orange and is recoloured
                // only for a rising or falling trend.
                pointPaint.setColor(Color.rgb(1, 87, 157));

                Paint prePointPaint = new Paint();
                prePointPaint.setStyle(Paint.Style.FILL);
                prePointPaint.setAntiAlias(true);
                prePointPaint.setStrokeWidth(2f);
                prePointPaint.setColor(Color.rgb(239, 130, 0));

                Paint linePaint = new Paint();
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setStrokeWidth(2);
                linePaint.setAntiAlias(true);
                linePaint.setColor(ThemeColors.textColor);

                textPaint = new Paint();
                textPaint.setStyle(Paint.Style.STROKE);
                textPaint.setAntiAlias(true);
                textPaint.setColor(ThemeColors.textColor);
                textPaint.setTextSize(textSizeLarge);



                // 绘制X轴
                canvas.drawLine(originX, bottomY, viewWidth - horizontalPadding, bottomY, linePaint);
                // 绘制Y轴：股价
                canvas.drawLine(originX, 0, originX, bottomY, linePaint);
                textPaint.setColor(ThemeColors.textColor);
                // The baseline y uses one character's width as an approximation of text height so
                // the label sits inside the top edge.
                canvas.drawText("股价", 2, textPaint.measureText("日"), textPaint);
                float txtLen = textPaint.measureText("日期");
                canvas.drawText("日期", viewWidth - horizontalPadding - txtLen, viewHeight - 4, textPaint);

                // 标注签 实际趋势
                textPaint.setColor(ThemeColors.textColor);
                textPaint.setTextSize(textSizeSmall);
                // Refreshed at the small size before placing the legend.
                textHeight = textPaint.measureText("日");
                canvas.drawText("实际趋势", originX + stepWidth / 2 + 2 - textHeight * 2, textHeight, textPaint);
                Resources res = context.getResources();
                Bitmap purpleBitmap = BitmapFactory.decodeResource(res, R.drawable.cicle_blue);
                RectF drawRect = null;
                Paint myPaint = new Paint();
                myPaint.setFilterBitmap(true);
                myPaint.setDither(true);
                // 17 x 17 px legend icon just left of the "实际趋势" text, both shifted left by twice
                // textHeight from half a step past originX.
                drawRect = new RectF(originX + stepWidth / 2 - 17 - textHeight * 2, 0, originX + stepWidth / 2 - textHeight * 2, 17);
                canvas.drawBitmap(purpleBitmap, null, drawRect, myPaint);

                // With no history the message is drawn and the draw ends here, because everything
                // after indexes oldCount - 1.
                if (oldData.size() < 1) {
                    textPaint.setTextSize(20);
                    canvas.drawText("暂无数据,请刷新重试", originX + stepWidth * 2 + 10, viewHeight / 2, textPaint);
                    return;
                } else {
                    if (preData.size() > 0) {
                        // Direction compares the last history value with the first prediction
                        // value; with no prediction data trendState keeps its value from an
                        // earlier draw.
                        ChartPoint start = oldData.get(oldCount - 1);
                        ChartPoint end = preData.get(0);
                        if (start.getYData() > end.getYData()) {
                            trendState = -1;
                        } else if (start.getYData() == end.getYData()) {
                            trendState = 0;
                        } else {
                            trendState = 1;
                        }
                    }
                    // First and last history dates go under the x axis, left-aligned at their
                    // points' x.
                    canvas.drawText(labels[0], originX, viewHeight - this.textSizeLarge - 3, textPaint);

                    canvas.drawText(labels[oldCount - 1], originX + (oldCount - 1) * stepWidth, viewHeight - this.textSizeLarge - 3, textPaint);
                    // drawBrokenLine relies on the paints, arrays and layout fields set above.
                    drawBrokenLine(canvas,pointPaint,prePointPaint);
                }
            } catch (Exception e) {
                // Any exception abandons the rest of this frame after its stack trace is printed.
                e.printStackTrace();
            }

        }
    }

    /**
     * Draws history points and segments, then, when prediction data exists, dimension markers for
     * the history span and either the forecast step or a question-mark image.
     */
    private void drawBrokenLine(Canvas canvas,Paint pointPaint,Paint prePointPaint) {
        try {
        // 绘制折线
        resources = context.getResources();

        textPaint.setTextSize(textSizeSmall);
        // Padded by 4 px to leave room around labels in the dimension-line gaps; it is reset
        // without padding at the end of the predicted branch.
        textHeight = textPaint.measureText("日") + 4;

        for (int i = 0; i < oldCount; i++) {
            // 画实心圆点
            canvas.drawCircle(originX + stepWidth * i, bottomY - (values[i] - minValue) * yScale, 4, pointPaint);
            // 连接线
            if (i > 0) {
                // Each segment joins the previous point to this one, so n points give n - 1
                // segments.
                canvas.drawLine(originX + (i - 1) * stepWidth, bottomY - (values[i - 1] - minValue) * yScale, originX + stepWidth * i, bottomY - (values[i] - minValue) * yScale, pointPaint);
            }
        }

        // Markers below are drawn whenever prediction data exists, even when predicted is false.
        if (!noPredictionData) {

            // 标记线：从旧有数据最后一个点往上画虚线，并标注涨幅范围
            Paint markPaint = new Paint();
            markPaint.setStyle(Paint.Style.STROKE);
            markPaint.setColor(ThemeColors.textColor);
            markPaint.setStrokeWidth(2);

            Paint markPaint1 = new Paint();
            markPaint1.setStyle(Paint.Style.STROKE);
            markPaint1.setColor(ThemeColors.markColor);
            markPaint1.setStrokeWidth(2);
            markPaint1.setTextSize(textSizeSmall);

            float markLeftSx = 0;
            float markLeftSy = 0;
            float markLeftEx = 0;
            float markLeftEy = 0;
            float markRange = 0;

            Path mPath = new Path();
            // Dashed vertical divider at the last history point, from plotTop down to the x axis.
            mPath.moveTo(originX + (oldCount - 1) * stepWidth, plotTop);
            mPath.lineTo(originX + (oldCount - 1) * stepWidth, bottomY);

            // Pattern of 5 px dashes and 5 px gaps.
            markPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
            canvas.drawPath(mPath, markPaint);


            // Ticks below the x axis at originX and at the last history point bound the history
            // span.
            markLeftSx = originX;
            markLeftSy = bottomY;
            markLeftEx = originX;
            markLeftEy = bottomY + tickLength;
            canvas.drawLine(markLeftSx, markLeftSy, markLeftEx, markLeftEy, markPaint1);

            markLeftSx = originX + (oldCount - 1) * stepWidth;
            markLeftSy = bottomY;
            markLeftEx = originX + (oldCount - 1) * stepWidth;
            markLeftEy = bottomY + tickLength;
            canvas.drawLine(markLeftSx, markLeftSy, markLeftEx, markLeftEy, markPaint1);

            markLeftSy = bottomY + tickLength / 2;
            // Midpoint of the span; (oldCount - 1) * stepWidth / 2 is integer math, so 10 points
            // with step 90 give originX + 405.
            markLeftSx = originX + (oldCount - 1) * stepWidth / 2;
            if (oldDaysText != null) {
                markRange = textPaint.measureText(oldDaysText);
                canvas.drawText(oldDaysText, markLeftSx - markRange / 2, bottomY + tickLength - 5, textPaint);
            } else {
                markRange = textPaint.measureText("两天");
            }

            // The two halves leave a gap of twice the text width centered on the midpoint, while
            // the text itself, markRange wide, is centered there.
            canvas.drawLine(originX, markLeftSy, markLeftSx - markRange, markLeftSy, markPaint1);
            canvas.drawLine(markLeftSx + markRange, markLeftSy, originX + (oldCount - 1) * stepWidth, markLeftSy, markPaint1);

            // Dashed horizontal guide at the last history value's height across the history span.
            Path lPath = new Path();
            lPath.moveTo(originX, bottomY - (values[oldCount - 1] - minValue) * yScale);
            lPath.lineTo(originX + (oldCount - 1) * stepWidth, bottomY - (values[oldCount - 1] - minValue) * yScale);
            canvas.drawPath(lPath, markPaint);

            // Ticks left of the y axis, from originX - 25 to originX - 5, mark the last history
            // value and the x axis.
            markLeftSy = bottomY - (values[oldCount - 1] - minValue) * yScale;
            markLeftSx = originX - gapLength - tickLength;// 刻度与线间隔 gapLength
            markLeftEx = originX - gapLength;
            markLeftEy = bottomY - (values[oldCount - 1] - minValue) * yScale;

            canvas.drawLine(markLeftSx, markLeftSy, markLeftEx, markLeftEy, markPaint1);

            markLeftSy = bottomY;
            markLeftSx = originX - gapLength - tickLength;
            markLeftEx = originX - gapLength;
            markLeftEy = bottomY;

            canvas.drawLine(markLeftSx, markLeftSy, markLeftEx, markLeftEy, markPaint1);

            // Vertical dimension line at originX - 15 between those ticks, broken by a textHeight
            // gap around their midpoint bottomY - h/2, where h is the last value's height above
            // the axis.
            markLeftSx = originX - gapLength - tickLength / 2;
            markLeftEx = originX - gapLength - tickLength / 2;
            markLeftSy = bottomY - (values[oldCount - 1] - minValue) * yScale;
            markLeftEy = bottomY - (values[oldCount - 1] - minValue) * yScale / 2 - textHeight / 2;
            canvas.drawLine(markLeftSx, markLeftSy, markLeftEx, markLeftEy, markPaint1);

            markLeftSx = originX - gapLength - tickLength / 2;
            markLeftEx = originX - gapLength - tickLength / 2;
            markLeftSy = bottomY;
            markLeftEy = bottomY - (values[oldCount - 1] - minValue) * yScale / 2 + textHeight / 2;
            canvas.drawLine(markLeftSx, markLeftSy, markLeftEx, markLeftEy, markPaint1);

            if (oldRangeText != null) {
                markRange = textPaint.measureText(oldRangeText);
                // Right-aligned to end at originX, with its baseline at the lower edge of the gap.
                canvas.drawText(oldRangeText, originX - markRange, bottomY - (values[oldCount - 1] - minValue) * yScale / 2 + textHeight / 2, textPaint);
            }

            if (predicted) {
                Paint fillPaint = new Paint();
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setAntiAlias(true);
                fillPaint.setColor(ThemeColors.highlightColor);// 设置方框选择区域的颜色
                // Alpha 77 of 255 keeps the shading about 30% opaque.
                fillPaint.setAlpha(77);

                // 填充预测区域背景
                canvas.drawRect(originX + (totalCount - 2) * stepWidth, plotTop, viewWidth - horizontalPadding, viewHeight - bottomPadding, fillPaint);

                Bitmap bitmap = null;

                float preX = 0;
                float preY = 0;
                float trendStartY = 0;
                float trendEndY = 0;
                // In both directions trendStartY ends up as the upper (smaller y) end of the
                // predicted change and trendEndY as the lower. For a flat trend both sit at the
                // last history value and bitmap stays null.
                if (trendState == -1) {
                    // 降
                    prePointPaint.setColor(ThemeColors.fallColor);
                    bitmap = BitmapFactory.decodeResource(resources, R.drawable.circle_green);
                    trendStartY = bottomY - (values[oldCount - 1] - minValue) * yScale;
                    trendEndY = bottomY - (values[totalCount - 1] - minValue) * yScale;
                    // Midpoint of the two ends, where the range text and its gap are centered.
                    preY = (trendEndY - trendStartY) / 2 + trendStartY;

                } else if (trendState == 0) {
                    // 持平
                    trendStartY = bottomY - (values[oldCount - 1] - minValue) * yScale;
                    trendEndY = trendStartY;
                    preY = trendStartY;
                } else if (trendState == 1) {
                    // 升
                    prePointPaint.setColor(ThemeColors.riseColor);
                    bitmap = BitmapFactory.decodeResource(resources, R.drawable.circle_red);
                    trendEndY = bottomY - (values[oldCount - 1] - minValue) * yScale;
                    trendStartY = bottomY - (values[totalCount - 1] - minValue) * yScale;
                    preY = (trendEndY - trendStartY) / 2 + trendStartY;
                }

                Path pre = new Path();
                // Dashed stubs over the last step, at the last history value and at the last
                // prediction value, show the predicted change.
                pre.moveTo(originX + (totalCount - 2) * stepWidth, bottomY - (values[oldCount - 1] - minValue) * yScale);
                pre.lineTo(originX + (totalCount - 1) * stepWidth, bottomY - (values[oldCount - 1] - minValue) * yScale);
                canvas.drawPath(pre, markPaint);

                Path endP = new Path();
                endP.moveTo(originX + (totalCount - 2) * stepWidth, bottomY - (values[totalCount - 1] - minValue) * yScale);
                endP.lineTo(originX + (totalCount - 1) * stepWidth, bottomY - (values[totalCount - 1] - minValue) * yScale);
                canvas.drawPath(endP, markPaint);

                // Ticks start at the right plot edge, which is the last point's x when there is
                // one prediction point.
                preX = originX + plotWidth;
                canvas.drawLine(preX, trendStartY, preX + tickLength, trendStartY, markPaint1);
                canvas.drawLine(preX, trendEndY, preX + tickLength, trendEndY, markPaint1);

                preX = preX + tickLength / 2;
                // Vertical dimension line half a tick right of the edge, with a 2 * textHeight gap
                // around preY for the range text.
                canvas.drawLine(preX, trendStartY, preX, preY - textHeight, markPaint1);
                canvas.drawLine(preX, preY + textHeight, preX, trendEndY, markPaint1);

                if (preRangeText != null) {
                    canvas.drawText(preRangeText, originX + plotWidth, preY + 10, textPaint);
                }


                preX = originX + plotWidth;
                preY = bottomY;
                // Tick below the x axis at the right plot edge closes the prediction span.
                canvas.drawLine(preX, preY, preX, preY + tickLength, markPaint1);

                preY = bottomY + tickLength / 2;
                preX = originX + (oldCount - 1) * stepWidth + stepWidth / 2;
                if (preDaysText != null) {
                    markRange = textPaint.measureText(preDaysText);
                    // Text starts 5 px left of half a step past the last history point; the gap in
                    // the line below is measured around that same half-step x.
                    canvas.drawText(preDaysText, originX + (oldCount - 1) * stepWidth + stepWidth / 2 - 5, bottomY + tickLength - 5, textPaint);
                } else {
                    markRange = textPaint.measureText("两天");
                }

                canvas.drawLine(originX + (oldCount - 1) * stepWidth, preY, preX - markRange, preY, markPaint1);
                canvas.drawLine(preX + markRange, preY, originX + (totalCount - 1) * stepWidth, preY, markPaint1);

                // Last date right-aligned to the plot edge; with predicted data this is the last
                // prediction date.
                float lableMarkX = textPaint.measureText(labels[labels.length - 1]);
                canvas.drawText(labels[labels.length - 1], originX + plotWidth - lableMarkX, viewHeight - this.textSizeLarge - 3, textPaint);

                // 预测趋势点线
                canvas.drawLine(originX + (totalCount - 2) * stepWidth, bottomY - (values[totalCount - 2] - minValue) * yScale, originX + (totalCount - 1) * stepWidth, bottomY - (values[totalCount - 1] - minValue) * yScale, prePointPaint);
                // Redraws the last history point so it sits above the prediction segment.
                canvas.drawCircle(originX + (oldCount - 1) * stepWidth, bottomY - (values[oldCount - 1] - minValue) * yScale, 4, pointPaint);

                canvas.drawCircle(originX + (totalCount - 1) * stepWidth, bottomY - (values[totalCount - 1] - minValue) * yScale, 4, prePointPaint);

                // 标注签
                Paint myPaint1 = new Paint();
                myPaint1.setFilterBitmap(true);
                myPaint1.setDither(true);
                // Prediction legend icon, half a step left of the last point and shifted by twice
                // textHeight; for a flat trend bitmap is null and only the text is drawn.
                RectF drawRect = new RectF(originX + (totalCount - 1) * stepWidth - stepWidth / 2 - textHeight * 2 - 17, 0, originX + (totalCount - 1) * stepWidth - stepWidth / 2 - textHeight * 2, 17);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, null, drawRect, myPaint1);
                }

                textPaint.setColor(ThemeColors.textColor);
                textPaint.setTextSize(textSizeSmall);
                // Drops the 4 px padding so the legend baseline matches the history legend.
                textHeight = textPaint.measureText("日");
                canvas.drawText("预测趋势", originX + (totalCount - 1) * stepWidth - stepWidth / 2 + 2 - textHeight * 2, textHeight, textPaint);

            } else {
                // 未预测用？符号表示
                Resources res = context.getResources();
                // Prediction data exists but is not marked predicted, so a question-mark image
                // fills the step after the last history point, from plotTop to the x axis.
                Bitmap qBitmap = BitmapFactory.decodeResource(res, R.drawable.trend_question);
                RectF drawRect1 = null;
                Paint myPaint = new Paint();

                myPaint.setFilterBitmap(true);
                myPaint.setDither(true);
                drawRect1 = new RectF(originX + (oldCount - 1) * stepWidth, plotTop, originX + (oldCount) * stepWidth, bottomY);
                canvas.drawBitmap(qBitmap, null, drawRect1, myPaint);

            }
        }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Stores the data and the context used for resource loading, then postInvalidate requests a
     * redraw; it may be called off the UI thread, and the arrays are only rebuilt on the next
     * onDraw.
     */
    public void setData(AftTrendData data, Context context) {
        this.trendData = data;
        this.context = context;
        postInvalidate();
    }

}
