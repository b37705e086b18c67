/*
 * Shows one strategy applied to one stock: the stock name and code, the strategy name, a renew or
 * buy label, and yield, accuracy and a comparison chart for a chosen time range. initView reads
 * the "STOCK", "STRATEGY" and "flagCome" extras and binds the views. initData fills the labels,
 * starts a chart task and a detail task when a stock is present, and shows the week range.
 * Radio-button changes are posted as a range index to rangeHandler, and selectTab maps range
 * indexes 0 to 3 onto rangeData keys 1 to 4. The right-hand button opens BuyStrategyActivity with
 * request code 108, and onActivityResult passes its result codes 188 and 189 back to this
 * activity's caller.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.BrokenData;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.model.StrategyResultVO;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.ui.fragment.portfolio.BuyStrategyActivity;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.view.chart.LxBrokenLine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class StrategyDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener
{
    private RadioGroup rangeGroup;
    StockSelf stock;
    StrategyResultVO strategy;
    /**
     * 接口返回的数据
     */
    Map<Integer, List<BrokenData>> rangeData;
    /**
     * 用于处理范围选择事件并通知刷新UI
     */
    Handler rangeHandler;
    LxBrokenLine chart;
    private TextView nameText, styleText;
    /**
     * 股票当前价格
     */
    TextView priceText;
    TextView rate1Text;
    TextView rate2Text;
    private TextView feeText;
    /**
     * 周收益率\月收益率
     */
    private TextView yieldText;
    /**
     * 周准确率\月准确率
     */
    private TextView accuracyText;
    TextView infoText;
    String chartResponse = "";
    String detailResponse = "";
    String description = "";
    /**
     * 从其它页面进入本页面
     */
    private int flagCome = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView()
    {
        setContentView(R.layout.strategy_detail);
        this.context = this;
        // getExtras() is dereferenced directly, so the starting intent must carry extras. The
        // STOCK and STRATEGY values themselves may be null, and initData checks both before using
        // them.
        this.stock = (StockSelf) this.getIntent().getExtras().get("STOCK");
        this.strategy = (StrategyResultVO) this.getIntent().getExtras().get("STRATEGY");
        this.flagCome = this.getIntent().getIntExtra("flagCome", 0);
        this.chart = (LxBrokenLine) this.findViewById(R.id.lbl);
        this.nameText = (TextView) this.findViewById(R.id.tv_name);
        this.styleText = (TextView) this.findViewById(R.id.tv_str_name);
        this.priceText = (TextView) this.findViewById(R.id.tv_price);
        this.rate1Text = (TextView) this.findViewById(R.id.tv_rate1);
        this.rate2Text = (TextView) this.findViewById(R.id.tv_rate2);
        this.feeText = (TextView) this.findViewById(R.id.tv_xufei);
        this.yieldText = (TextView) this.findViewById(R.id.tv_y);
        this.accuracyText = (TextView) this.findViewById(R.id.tv_s);
        this.infoText = (TextView) this.findViewById(R.id.tv_info);
        this.rangeGroup = (RadioGroup) this.findViewById(R.id.rg);
    }

    @Override
    public void initData()
    {
        // Created before loadData starts the tasks, so the selectTab(0) call below finds an empty
        // map and skips the chart.
        rangeData = new HashMap<Integer, List<BrokenData>>();

        // rangeHandler has to exist before onCheckedChanged posts range indexes to it.
        this.initHandler();
        if (null != strategy)
        {
            styleText.setText(strategy.getStyName());
            // getBuy() must not be null here. "1" blanks the label, "2" and "3" show renewal, and
            // "4" shows purchase. Any other value keeps the text from the layout.
            if (strategy.getBuy().equals("1"))
            {
                feeText.setText("");
            }
            else if (strategy.getBuy().equals("2") || strategy.getBuy().equals("3"))
            {
                feeText.setText("续费");
            }
            else if (strategy.getBuy().equals("4"))
            {
                feeText.setText("购买");
            }
        }
        if (null != stock)
        {
            nameText.setText(stock.getStocksName() + "(" + stock.getStockCode() + ")");
            // Only called when stock is present, because loadData builds the chart URL from
            // stock.getSeccode().
            this.loadData();
        }
        // Shows the week figures first, which matches range index 0.
        this.selectTab(0);
    }

    private void initHandler()
    {
        this.rangeHandler = new StrategyDetailHandler(this);
    }

    @Override
    public void initEvent()
    {
        findViewById(R.id.ll_left).setOnClickListener(this);
        findViewById(R.id.iv_help).setOnClickListener(this);
        findViewById(R.id.ll_right).setOnClickListener(this);
        rangeGroup.setOnCheckedChangeListener(this);
    }

    /**
     * 准备链接并启动加载任务
     */
    private void loadData()
    {
        // The chart URL is the "marketOne" property followed by the stock's seccode. The detail
        // URL joins the "host_port" and "getStrategyBrokenDetail" properties. Both tasks are
        // started without waiting for each other.
        String chartUrl = properties.getProperty("marketOne") + this.stock.getSeccode();
        String strUrl = properties.getProperty("host_port") + properties.getProperty("getStrategyBrokenDetail");
        startChartTask(chartUrl);
        startDataTask(strUrl);
    }

    /**
     * Values 0 to 3 select week, month, quarter and half year, and any other value changes
     * nothing. A label is rewritten only when its value is non-null, so otherwise the previous
     * range's text stays on screen. The chart key is selection + 1, so selection 2 charts
     * rangeData.get(3). Each case catches and prints its own exception, which leaves any views
     * already set unchanged.
     */
    void selectTab(int selection)
    {
        if (null != strategy)
        {
            switch (selection)
            {
                case 0:
                    // 周
                    try
                    {
                        if (null != strategy.getYRWeek())
                        {
                            yieldText.setText("周收益率:" + CommonUtils.formatPercent(strategy.getYRWeek()));
                        }
                        if (null != strategy.getSRWeek())
                        {
                            accuracyText.setText("周准确率:" + CommonUtils.formatPercent(strategy.getSRWeek()));
                        }
                        // The chart is only given data once rangeData holds at least one entry.
                        if (rangeData.size() > 0)
                        {
                            chart.setData(rangeData.get(1), 0, "", context);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    // 月
                    try
                    {
                        if (null != strategy.getYRMonth())
                        {
                            yieldText.setText("月收益率:" + CommonUtils.formatPercent(strategy.getYRMonth()));
                        }
                        if (null != strategy.getSRMonth())
                        {
                            accuracyText.setText("月准确率:" + CommonUtils.formatPercent(strategy.getSRMonth()));
                        }
                        if (rangeData.size() > 0)
                        {
                            chart.setData(rangeData.get(2), 0, "", context);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // 季度
                    try
                    {
                        if (null != strategy.getYRQuarter())
                        {
                            yieldText.setText("季收益率:" + CommonUtils.formatPercent(strategy.getYRQuarter()));
                        }
                        if (null != strategy.getSRQuarter())
                        {
                            accuracyText.setText("季准确率:" + CommonUtils.formatPercent(strategy.getSRQuarter()));
                        }

                        if (rangeData.size() > 0)
                        {

                            chart.setData(rangeData.get(3), 0, "", context);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    // 半年
                    try
                    {
                        if (null != strategy.getYRHalf())
                        {
                            yieldText.setText("半年收益率:" + CommonUtils.formatPercent(strategy.getYRHalf()));
                        }
                        if (null != strategy.getSRHalf())
                        {
                            accuracyText.setText("半年准确率:" + CommonUtils.formatPercent(strategy.getSRHalf()));
                        }

                        if (rangeData.size() > 0)
                        {
                            chart.setData(rangeData.get(4), 0, "", context);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void startChartTask(String url)
    {
        new StrategyDetailChartTask(this, url).execute();
    }

    private void startDataTask(String url)
    {
        new StrategyDetailDataTask(this, url).execute();
    }

    /*
     * 页面上的具体事件处理
     */
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.ll_left:
                // Result 109 tells the caller that the user left through the left-hand control.
                setResult(109);
                this.finish();
                break;
            case R.id.ll_right:
            	// strategy must be non-null here. Buy state "2" or "3" sends FLAG 2 (renew) and
            	// "4" sends FLAG 1 (buy). State "1" sends no FLAG extra.
            	Intent intent = new Intent(this,BuyStrategyActivity.class);
            	intent.putExtra("STOCK", this.stock);
				intent.putExtra("STRATEGY", this.strategy);
				if(strategy.getBuy().equals("2") || strategy.getBuy().equals("3"))
            	{
					intent.putExtra("FLAG", 2); //续费 
            	}
            	else if(strategy.getBuy().equals("4"))
            	{
            		intent.putExtra("FLAG", 1);  	//购买 
            	}
				// Request code 108 is the one onActivityResult matches.
				startActivityForResult(intent, 108);
                break;
            case R.id.iv_help:
                new AlertDialog.Builder(context).setTitle("提示").setMessage("对比曲线是该股票根据该机器人投顾提供买卖点时点进行交易获得的历史收益比率与该股票实际涨跌幅进行对比。").setPositiveButton("确定", null).show();
                break;
            default:
                break;
        }
        
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
		// Only results from request 108 are handled. Codes 188 and 189 become this activity's
		// result, and any other code leaves the current result unchanged.
		switch (requestCode) {
		case 108:
			switch (resultCode) {
			case 188:
				setResult(188);
				break;
			case 189:
				setResult(189);
				break;
			}
		}
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Posts the range index through rangeHandler instead of updating views here. The index
        // uses the same 0 to 3 order as selectTab.
        switch (checkedId)
        {
            case R.id.rb_week1:
                // 周
                rangeHandler.sendEmptyMessage(0);
                break;
            case R.id.rb_month1:
                // 月
                rangeHandler.sendEmptyMessage(1);
                break;
            case R.id.rb_quarter1:
                // 季度
                rangeHandler.sendEmptyMessage(2);
                break;
            case R.id.rb_half1:
                // 半年
                rangeHandler.sendEmptyMessage(3);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            // Finishing here does not call setResult, so a 188 or 189 already set by
            // onActivityResult is still what the caller receives.
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;
            default:
                break;
        }
        // The key event is still passed to the base class after finish().
        return super.onKeyDown(keyCode, event);
    }
}
