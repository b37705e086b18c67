/*
 * Draws a bar chart from a list of RoseItem values with the xclcharts library. Each item becomes
 * its own one-value bar series under a single empty category, coloured from barColors by its
 * position. setData records the items and raises maxValue, then init builds a new chart, series
 * list and category list and runs setupChart, which passes limits derived from maxValue to
 * chart.m(). init also posts the view as a Runnable, so run and refreshChart apply setupChartStyle
 * on the UI thread and request a redraw, and a(Canvas) paints the chart. chartWidth and
 * chartHeight, set by onSizeChanged, are reapplied to every new chart.
 */
package com.pelrevia.stockweather.view.barchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.view.rose.model.RoseItem;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.a.d;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.d_2;

public class BarChart01View extends MyChartView implements Runnable{

	private org.xclcharts.a.a chart = new org.xclcharts.a.a();

	private List<RoseItem> dataItems;

	private List<String> categories = new ArrayList<String>();

	private List<org.xclcharts.a.b> barData = new ArrayList<org.xclcharts.a.b>();
	private int [] barColors={ 
			Color.rgb(235, 42, 35),
			Color.rgb(250, 129, 57), 
			Color.rgb(248, 196, 60), 
			Color.rgb(15, 99, 154)
	};
	private int axisColor = Color.WHITE;
	private int gridColor = Color.rgb(17, 20, 23);

	private int chartWidth;
	private int chartHeight;

	private d legend = new d();
	
	/**
	 * Starts at 50 and only ever rises in setData, so it is the larger of 50 and the biggest value
	 * passed in any call so far.
	 */
	private float maxValue = 50;

    public BarChart01View(Context context)
    {
        super(context);
        init();
    }
    
    /**
     * Unlike the other two constructors, this one does not call init, so the chart stays
     * unconfigured until setData runs.
     */
    public BarChart01View(Context context, AttributeSet attrs)
    {
            super(context, attrs);
    }
    
    public BarChart01View(Context context, AttributeSet attrs, int defStyle)
    {
            super(context, attrs, defStyle);
            init();
    }
    

    
    /**
     * Rebuilds chart, series and categories from scratch, then posts a refresh on every call. The
     * chart gets the last size from onSizeChanged, which is 0 x 0 before the first layout.
     */
    private void init()
    {  	
    	chart = new org.xclcharts.a.a();
    	chart.c(chartWidth,chartHeight);
    	barData = new ArrayList<org.xclcharts.a.b>();
        categories = new ArrayList<String>();
		initCategories();
		buildDataSeries();
		
		setupChart();
    	
        // refreshChart runs once on the UI thread, so no other thread changes the chart while it
        // draws.
        post(this); 
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) 
    {
		super.onSizeChanged(w, h, oldw, oldh);		
		// Kept so that init can hand the current size to each replacement chart.
		chartWidth = w;
		chartHeight = h;
		
		chart.c(chartWidth,chartHeight);
	}    

    /**
     * 设置图表属性
     *
     */
	public void setupChart() 
	{		
	  // Any exception stops the remaining settings and is swallowed by the empty catch, which
	  // leaves the chart partly configured.
	  try
	  {
	    //设定图表中心区域对齐	与Y轴刻度值域区域，y轴刻度值域区域	 			
		int []ltrb = getMargins();
		chart.b(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);		
		chart.a(XEnum.VerticalAlign.TOP);
		
		//所有柱形系列列表
		chart.b(barData);
		//分类轴标签集合
		chart.a(categories);
		
		// maxValue/10 > 100 means maxValue is above 1000: for 1400 the upper limit is 1400 + 200 =
		// 1600, while for 72 it is 72 + 10 = 82.
		if((maxValue/10)>100){
        	//设定数轴的Y轴最大值
  		    chart.m().b(maxValue+maxValue/7);  
        }else{
            //设定数轴的Y轴最大值
  		    chart.m().b(maxValue+10);  
        }
		// Below 100 the lower limit is 0, and from 100 upward it is -10; with the maxValue of 72
		// above, the range is 0 to 82.
		if(maxValue<100){
        	 chart.m().a(0.0);
        }else{
        	//设定数轴的Y轴最小值
     		chart.m().a(-10.0);
        }
        //数轴范围后,轴线留白部分
		chart.m().c(1.0);
		chart.m().d();
		//是否隐藏Y轴线
		chart.m().i();
		//是否隐藏Y轴刻度标签
		chart.m().k();
		//Y轴标签格式化
		chart.m().a(new AxisLabelFormatter(this));
		
		//显示标签值
		chart.b().a(true);
		//标签值格式化
		chart.a(new ValueLabelFormatter(this));
		
		//设置轴与轴刻度线,标题等颜色值
		chart.m().f().setColor(axisColor);
		chart.n().f().setColor(axisColor);
		//刻度线
		chart.m().g().setColor(axisColor);
		chart.n().g().setColor(axisColor);
		//刻度标签
		chart.m().h().setColor(axisColor);
		chart.n().h().setColor(axisColor);
		//图标边框线
		chart.p().a().setColor(axisColor);
		chart.p().b().setColor(axisColor);
		//标签字体颜色
		chart.b().c().setColor(Color.rgb(246, 133, 39));
		chart.b().c().setTextSize(35);
		//y轴刻度步长
		chart.m().d(5.0);
		//激活图表,才能生效
		chart.ab();
		//指定铺满垂直领域
		chart.a(XEnum.BarCenterStyle.SPACE);	

	  }catch(Exception e){}
	}

	private void buildDataSeries() 
	{
	    // Builds one series per item, each holding just that item's value. Item i takes
	    // barColors[i], so the list may hold at most four items. A null list leaves barData empty.
	    if(dataItems != null)
	    {
	    	for (int i = 0; i <dataItems.size(); i++) 
	    	{
	    		RoseItem item = dataItems.get(i);

	    		Double value = (double) item.getValue();
	    		String dataSeriesLabel=item.getLabel();
	    		List<Double> catList = new ArrayList<Double>();
	    		catList.add(value);						

	    		//柱形项参数:显示标签,数据项,颜色
	    		org.xclcharts.a.b item_b = new org.xclcharts.a.b(dataSeriesLabel,catList,barColors[i]);
	    		barData.add(item_b);
	    	}			
	    }
	}
	
	/**
	 * Empties barData and categories in place; it neither rebuilds nor redraws the chart.
	 */
	public void clearData(){
		for(int i=barData.size()-1;i>=0;i--){
			barData.remove(i);
		}
		categories.clear();
		barData.clear();
	}

	/**
	 * A single empty category, so each series' one value is drawn in the same slot.
	 */
	private void initCategories() 
	{		
		categories.add("");			
	}

	/**
	 * Draws the chart and then the legend field onto the given canvas. Any exception is swallowed,
	 * so a failed frame draws nothing further.
	 */
	@Override
	public void a(Canvas canvas) 
	{	
		try
		{              
			chart.c_(canvas);	
			//图例显示
			legend.c_(canvas);
		}catch(Exception e){}
	}
	
	/**
	 * Returns a new one-element list holding whichever chart init created last, in place of the
	 * base class's null.
	 */
	@Override
    public List<d_2> c(){
        List<d_2> lst = new ArrayList<d_2>();
        lst.add(chart);
        return lst;
    }

	/**
	 * Any exception from refreshChart sets the running thread's interrupt flag.
	 */
	@Override
	public void run() {
		try
		{
			refreshChart();
		}catch(Exception e){
			 //线程中断异常检测
			 Thread.currentThread().interrupt();
		}
	}

	
	/**
	 * Runs on the UI thread, posted by init.
	 */
	private void refreshChart()
	{
		try{
			//清除上一次的渲染避免动画时候重叠
			chart.m().b();
			chart.H().b();
			
			setupChartStyle();
			
			// postInvalidate only queues a redraw, so the two calls after it still run before the
			// next frame is drawn.
			postInvalidate();
			
			chart.m().b();
			chart.H().b();
			
		}catch(Exception e){
			 //线程中断异常检测
			 Thread.currentThread().interrupt();
		}
	}	
	
	/**
	 * Applies the styling calls to the current chart; gridColor is used both for the per-category
	 * fill and in the chart.I() call.
	 */
	private void setupChartStyle()
	{
		//去除标题
		chart.X();
		chart.Y();
		chart.U();
		chart.m().a();
		chart.H().a();

		//设置图表边框与底色
		chart.c();
		
		//设置 细条的填充样式		
		List<org.xclcharts.renderer.c.a> pAnchors = new ArrayList<org.xclcharts.renderer.c.a>();		
		
		org.xclcharts.renderer.c.a pAnch0 = new org.xclcharts.renderer.c.a(2,0,XEnum.AnchorStyle.CIRCLE);		
		pAnch0.a(200);
		pAnch0.b(Color.rgb(203, 189, 231)); 
		
		org.xclcharts.renderer.c.a pAnch1 = new org.xclcharts.renderer.c.a(1,1,XEnum.AnchorStyle.CIRCLE);
		pAnch1.b(Color.GRAY); 
		
		org.xclcharts.renderer.c.a pAnch2 = new org.xclcharts.renderer.c.a(0,2,XEnum.AnchorStyle.RECT);
		pAnch2.b(Color.rgb(255, 145, 126)); 
		
		pAnchors.add(pAnch0);pAnchors.add(pAnch1);pAnchors.add(pAnch2);
		

		//图形之间间隔是否显示背景
		chart.a(true);
		//设置每个分类的渲染填充样式
		chart.a(XEnum.Direction.VERTICAL,gridColor,R.color.aft_backbg);

		//图形背景色
		chart.S().a(Color.rgb(181, 64, 1));
		chart.S().a().setStrokeWidth(3f);
		
		chart.I().a(true,gridColor);
	}

    /**
     * 数据源
     * @param arrayList
     */	
    public void setData(List<RoseItem> arrayList) {
        // dataItems must not be null, because the loop below reads its size. Example: values 30,
        // 72 and 45 with maxValue at 50 raise it to 72.
        dataItems=arrayList;
        postInvalidate();
        //取数据最大值
        for(int i=0;i<dataItems.size();i++){
        	RoseItem item = dataItems.get(i);
            if(maxValue<item.getValue()){
              maxValue=item.getValue();	
            }
        }
        // init rebuilds everything from the new items, so calling setData again replaces the
        // previous bars.
        init();
    }
}
