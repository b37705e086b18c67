/*
 * Draws a candlestick chart with 5, 10 and 25 period moving averages from price rows in the asset
 * table.csv. initData opens the asset, and parseCsv reads it with the jxl library into CandleEntry
 * objects appended to chartItems. buildChart then computes the average lines from those entries'
 * closes and hands both the candles and the lines to the MACandleStickChart view. The back label
 * finishes the activity.
 */
package com.pelrevia.stockweather.ui.fragment.discover;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.StickData;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.view.stock.entity.CandleData;
import com.pelrevia.stockweather.view.stock.entity.CandleEntry;
import com.pelrevia.stockweather.view.stock.entity.ChartItem;
import com.pelrevia.stockweather.view.chart.ChartPoint;
import com.pelrevia.stockweather.view.stock.entity.ChartSeries;
import com.pelrevia.stockweather.view.stock.view.MACandleStickChart;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

/**
 * 移动平均线 走势图
 */
public class MACandleStickChartActivity extends BaseActivity {

    private MACandleStickChart chart;
    /**
     * Shared state: parseCsv appends to it, and calculateMovingAverage and buildChart read it.
     * Every element added is a CandleEntry, which the average code casts to.
     */
    private List<ChartItem> chartItems = new ArrayList<ChartItem>();
    private List<StickData> stickDataList = new ArrayList<StickData>();
    private TextView leftText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        setContentView(R.layout.chart_ma_candle_stick);
        context = MACandleStickChartActivity.this;
        chart = (MACandleStickChart) findViewById(R.id.mcsc);
        leftText = (TextView) findViewById(R.id.tv_left);

    }

    @Override
    public void initEvent() {
        leftText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        InputStream inputStream = null;
        try {
            // An IOException here skips both parsing and drawing; a failure inside parseCsv is
            // caught there, so buildChart still runs on the rows read so far.
            inputStream = context.getResources().getAssets().open("table.csv");
            // The returned list is discarded; the chart uses only chartItems, which is filled as a
            // side effect.
            parseCsv(inputStream);
            buildChart();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so it is released whether parsing succeeded or not.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, before the back label check.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void buildChart() {
        List<ChartSeries<ChartPoint>> mas = new ArrayList<ChartSeries<ChartPoint>>();
        ChartSeries<ChartPoint> ma5 = new ChartSeries<ChartPoint>();
        ma5.setTitle("MA5");
        // Colors are ARGB ints: MA5 is white, MA10 is red (0xFFFF0000) and MA25 is green
        // (0xFF00FF00).
        ma5.setLineColor(0xFFFFFFFF);
        // Each line has one point per entry in chartItems, so parseCsv must already have run.
        ma5.setLineData(calculateMovingAverage(5));
        mas.add(ma5);
        ChartSeries<ChartPoint> ma10 = new ChartSeries<ChartPoint>();
        ma10.setTitle("MA10");
        ma10.setLineColor(0xFFFF0000);
        ma10.setLineData(calculateMovingAverage(10));
        mas.add(ma10);
        ChartSeries<ChartPoint> ma25 = new ChartSeries<ChartPoint>();
        ma25.setTitle("MA25");
        ma25.setLineColor(0xFF00FF00);
        ma25.setLineData(calculateMovingAverage(25));
        mas.add(ma25);
        chart.setAxisXColor(0xFFCCCCCC);
        chart.setAxisYColor(0xFFCCCCCC);
        chart.setLongitudeColor(0xFF888888);
        chart.setLatitudeColor(0xFF888888);
        chart.setBorderColor(0xFFCCCCCC);
        chart.setLongitudeFontColor(0xFFFFFFFF);
        chart.setLatitudeFontColor(0xFFFFFFFF);
        /*****************控制窗口之间的大小*****************/
        chart.setAxisMarginLeft(218);
        chart.setLatitudeNum(5);
        chart.setLongitudeNum(3);
        // The y-axis range is fixed at 2.0 to 200.0 rather than derived from the data.
        chart.setMaxValue(200.0);
        chart.setMinValue(2.0);
        /****************************************************/
        chart.setDisplayLongitudeTitle(true);
        chart.setDisplayLatitudeTitle(true);
        chart.setDisplayLatitude(true);
        chart.setDisplayLongitude(true);
        chart.setBackgroundColor(Color.BLACK);
        /*****************控制窗口与图之间的距离****************/
        chart.setDataPaddingTop(5.0F);
        chart.setDataPaddingBottom(5.0F);
        chart.setDataPaddingLeft(5.0F);
        chart.setDataPaddingRight(5.0F);
        /*****************K线的大小以及间隔****************/
        chart.setMaxStickWidth(50.0F);
        chart.setStickWidth(20.0F);
        chart.setStickGap(1);
        chart.setMinStickCount(8);
        chart.setLinesData(mas);
        // The candle data wraps the same chartItems list used to compute the averages, so each
        // average point lines up with its candle.
        chart.setStickData(new CandleData(chartItems));
    }

    /**
     * Returns null for n below 2. For the first n entries each point averages all closes so far.
     * After that it keeps a running sum of the last n closes by adding the new close and
     * subtracting the one n places back. Example with n = 5 and closes 1 to 6: the points are 1,
     * 1.5, 2, 2.5 and 3, then the total 15 + 6 - 1 = 20 gives 4.
     */
    private List<ChartPoint> calculateMovingAverage(int n) {
        if (n >= 2) {
            List<ChartPoint> vals = new ArrayList<ChartPoint>();
            float total = 0;
            for (int i = 0; i < chartItems.size(); i++) {
                // Throws ClassCastException if an element is not a CandleEntry.
                float price = (float) ((CandleEntry) chartItems.get(i)).getClose();
                if (i < n) {
                    total += price;
                    vals.add(new ChartPoint(total / (i + 1), chartItems.get(i)
                            .getDate()));
                } else {
                    total = total + price
                            - (float) ((CandleEntry) chartItems.get(i - n)).getClose();
                    vals.add(new ChartPoint(total / n, chartItems.get(i).getDate()));
                }
            }
            return vals;
        }
        return null;
    }

    /**
     * Row 0 is skipped as a header. Columns 0 to 4 are date, open, high, low and close. Rows are
     * appended to the chartItems field, so a second call duplicates them. A parse error stops at
     * that row and keeps the rows already read.
     */
    public List<StickData> parseCsv(InputStream csv) {
        // Collects a StickData copy of each row for the caller; the chart entries go to chartItems
        // instead.
        List<StickData> data = new ArrayList<StickData>();
        Workbook wb = null;
        try {
            wb = Workbook.getWorkbook(csv);
            Sheet sheet = wb.getSheet(0);
            int rows = sheet.getRows();
            for (int i = 1; i < rows; i++) {
                StickData sl = new StickData();
                String TRADEDATE = sheet.getCell(0, i).getContents();
                String TOPEN = sheet.getCell(1, i).getContents();
                String THIGH = sheet.getCell(2, i).getContents();
                String TLOW = sheet.getCell(3, i).getContents();
                String TCLOSE = sheet.getCell(4, i).getContents();
                // Rows with all five cells empty are skipped without error; a partly empty row
                // makes parseDouble throw and ends parsing at that row.
                if (!isEmptyRow(sheet, i)) {
                    sl.setTCLOSE(Double.parseDouble(TCLOSE));
                    sl.setTHIGH(Double.parseDouble(THIGH));
                    sl.setTLOW(Double.parseDouble(TLOW));
                    sl.setTOPEN(Double.parseDouble(TOPEN));
                    // The date column must hold a plain integer; a value with separators or
                    // decimals throws NumberFormatException.
                    sl.setTRADEDATE(Integer.parseInt(TRADEDATE));
                    double tclose = Double.parseDouble(TCLOSE);
                    double thigh = Double.parseDouble(THIGH);
                    double tlow = Double.parseDouble(TLOW);
                    double topen = Double.parseDouble(TOPEN);
                    int tradedate = Integer.parseInt(TRADEDATE);
                    chartItems.add(new CandleEntry(topen, thigh, tlow, tclose,
                            tradedate));
                    data.add(sl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The workbook is closed even when a row fails to parse.
            if (wb != null) {
                wb.close();
            }
        }
        return data;
    }

    /**
     * Returns true only when all five columns are empty; TextUtils.isEmpty treats null and a
     * zero-length string alike.
     */
    private boolean isEmptyRow(Sheet sheet, int row) {
        String TRADEDATE = sheet.getCell(0, row).getContents();
        String TOPEN = sheet.getCell(1, row).getContents();
        String THIGH = sheet.getCell(2, row).getContents();
        String TLOW = sheet.getCell(3, row).getContents();
        String TCLOSE = sheet.getCell(4, row).getContents();
        if (TextUtils.isEmpty(TRADEDATE) && TextUtils.isEmpty(TOPEN)
                && TextUtils.isEmpty(THIGH) && TextUtils.isEmpty(TLOW)
                && TextUtils.isEmpty(TCLOSE)) {
            return true;
        } else {
            return false;
        }
    }

}
