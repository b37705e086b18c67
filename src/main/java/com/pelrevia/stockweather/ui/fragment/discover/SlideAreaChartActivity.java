/*
 * Draws an area chart of closing prices read from the asset stick_date.txt. initData first runs
 * loadStockData, which splits the text into a stock header and a JSON array. It stores each row as
 * StickData and turns each close into a ChartPoint in points. buildChart then wraps points in one
 * series and configures the SlipAreaChart view. The back label finishes the activity.
 */
package com.pelrevia.stockweather.ui.fragment.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.StickData;
import com.pelrevia.stockweather.model.Stock;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.view.chart.ChartPoint;
import com.pelrevia.stockweather.view.stock.entity.ChartSeries;
import com.pelrevia.stockweather.view.stock.view.SlipAreaChart;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SlideAreaChartActivity extends BaseActivity {

    /**
     * Filled by loadStockData and passed by reference to the single chart series.
     */
    List<ChartPoint> points = new ArrayList<ChartPoint>();
    private SlipAreaChart chart;
    private Stock stock;
    private List<StickData> stickDataList = new ArrayList<StickData>();
    private TextView backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        setContentView(R.layout.chart_slide_area);
        chart = (SlipAreaChart) findViewById(R.id.sac);
        backView = (TextView) findViewById(R.id.tv_left);
    }

    @Override
    public void initEvent() {
        backView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Loading must come first so points already holds the data when buildChart hands it to the
        // chart.
        loadStockData();
        buildChart();
    }

    @Override
    public void onClick(View v) {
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
        List<ChartSeries<ChartPoint>> lc = new ArrayList<ChartSeries<ChartPoint>>();
        ChartSeries<ChartPoint> cs1 = new ChartSeries<ChartPoint>();
        cs1.setTitle("HIGH");
        cs1.setLineColor(0xFFFFFFFF);
        // points is passed as is, so the series shows whatever loadStockData added.
        cs1.setLineData(points);
        lc.add(cs1);
        chart.setAxisXColor(0xFFCCCCCC);
        chart.setAxisYColor(0xFFCCCCCC);
        chart.setBorderColor(0xFFFFFFFF);
        chart.setLabelFontSize(14);
        chart.setLongitudeFontColor(0xFF000000);
        chart.setLongitudeColor(0xFF888888);
        chart.setLatitudeFontColor(0xFF000000);
        chart.setLatitudeColor(0xFF888888);
        /***************控制上下距离以及曲线大小*****************/
        chart.setMaxValue(1300);
        chart.setMinValue(700.0);
        chart.setAxisMarginTop(10);
        chart.setAxisMarginBottom(30);
        /***************控制左右*****************/
        chart.setAxisMarginLeft(5);
        chart.setAxisMarginRight(0);

        chart.setDisplayLongitudeTitle(true);
        chart.setDisplayLatitudeTitle(true);
        chart.setDisplayLatitude(true);
        chart.setDisplayLongitude(true);

		/***************控制上下移动*****************/
        chart.setDataPaddingTop(5.0F);
        chart.setDataPaddingBottom(5.0F);
        chart.setDataPaddingLeft(5.0F);
        chart.setDataPaddingRight(5.0F);
        chart.setMaxStickWidth(50.0F);
        chart.setStickWidth(20.0F);
        chart.setStickGap(1);
        chart.setMinStickCount(8);
        chart.setLinesData(lc);
    }

    private void loadStockData() {
        String result = CommonUtils.readAssetFile("stick_date.txt",
                getApplicationContext());
        try {
            // The text is cut by position. Everything between the first character and the first
            // '[' is the header, and the first '[' through the first ']' is the data array, so the
            // array's objects cannot contain a ']'.
            int start = result.indexOf("[");
            int end = result.indexOf("]");
            // substring(1, start) drops the leading character, such as an opening brace.
            String baseInfo = result.substring(1, start);
            String[] arr = baseInfo.split(",");
            stock = new Stock();
            // Header fields are split on commas, and each value is the part after the first colon
            // with quotes removed: for "name":"ABC" this yields ABC, and a value holding a comma
            // or colon is cut short. The first field becomes the name and the second the code.
            stock.setStockName(arr[0].split(":")[1].replaceAll("\"", ""));
            stock.setStockNum(arr[1].split(":")[1].replaceAll("\"", ""));

            String realInfo = result.substring(start, end + 1);
            JSONArray jArray = new JSONArray(realInfo);
            int length = jArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObj = jArray.getJSONObject(i);
                StickData sd = new StickData();
                // Every object must have an integer TRADEDATE and numeric TCLOSE, TOPEN, TLOW and
                // THIGH, or getInt and getDouble throw.
                sd.setTRADEDATE(jsonObj.getInt("TRADEDATE"));
                sd.setTCLOSE(jsonObj.getDouble("TCLOSE"));
                sd.setTOPEN(jsonObj.getDouble("TOPEN"));
                sd.setTLOW(jsonObj.getDouble("TLOW"));
                sd.setTHIGH(jsonObj.getDouble("THIGH"));
                stickDataList.add(sd);
            }

            for (StickData sl : stickDataList) {
                // Converts the double close to float through its string form; the x label is the
                // trade date.
                points.add(new ChartPoint(Float.parseFloat(sl.getTCLOSE()
                        + ""), sl.getTRADEDATE()));
            }
        } catch (Exception e) {
            // Any failure stops loading; rows and points added before it are kept.
            e.printStackTrace();
        }
    }
}
