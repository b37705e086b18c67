/*
 * Base view for the bar chart. It passes each constructor and size change straight to the
 * xclcharts ChartView, returns null from c() where BarChart01View returns its chart list, and
 * supplies the four margins that setupChart applies.
 */
package com.pelrevia.stockweather.view.barchart;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import org.xclcharts.renderer.d_2;
import org.xclcharts.view.ChartView;

public class MyChartView extends ChartView {

    public MyChartView(Context context) {
            super(context);
    }

    public MyChartView(Context context, AttributeSet attrs) {
            super(context, attrs);
    }

    public MyChartView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
    }

    @Override
    public List<d_2> c() {
            return null;
    }
    
    /**
     * Each of the four entries is org.xclcharts.b.a.a applied to 0f. setupChart hands them in
     * order to chart.b, and a subclass can override this method to change them.
     */
    protected int[] getMargins()
    {
        return new int[]{ org.xclcharts.b.a.a(getContext(), 0f),
        org.xclcharts.b.a.a(getContext(), 0f),
        org.xclcharts.b.a.a(getContext(), 0f),
        org.xclcharts.b.a.a(getContext(), 0f)
        };
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
            super.onSizeChanged(w, h, oldw, oldh);
    }
}
