/*
 * Drives the strategy tab: a title, a stock list backed by one shared list, a rose chart, a
 * ranking area and four radio toggles. initViews binds the views and initData creates the two
 * handlers. initListeners runs on every onResume: it resets the strategy, the stock lists, the DAO
 * and the adapter, starts the list and data tasks, and then calls refreshContent. Loading runs in
 * task classes that are constructed with this fragment. The radio toggles post an index from 0 to
 * 3 to statusHandler, and pull-to-refresh and item clicks go to separate listener classes.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.StockSelfDao;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.model.StrategyVO;
import com.pelrevia.stockweather.ui.SearchActivity;
import com.pelrevia.stockweather.ui.adapter.StockListAdapter;
import com.pelrevia.stockweather.ui.fragment.MainIndexFM;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.view.refresh.PullRefreshLayout;
import com.pelrevia.stockweather.view.rose.view.RoseChart01View;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class StrategyFragment extends MainIndexFM implements RadioGroup.OnCheckedChangeListener
{
	private RadioGroup rgMain;
	ListView stockListView;
	TextView headerName, headerPrice, headerChange, headerAdvice;

	 StrategyVO strategy;
	 ImageView editIcon;
	private com.pelrevia.stockweather.view.rose.view.RoseChart01View roseChart;
	List<List<StockSelf>> groupsToLoad;
	List<List<StockSelf>> stockGroupsSecondary;
	/**
	 * 主列表(用于显示当前所有股票列表或者是一个分组的股票)
	 */
	List<StockSelf> stockList;
	
	List<StockSelf> selfStocks, favoriteStocks;
	
	private StockListAdapter adapter;
	private StockSelfDao stockSelfDao;
	PullRefreshLayout refreshLayout;
    private LayoutInflater layoutInflater;
	private View rootView;
	
	LinearLayout headerRow, contentView, loadingView;
	RelativeLayout extraView;
	View rankLayout;
    Handler handler;
    /**
     * 处理顶部单选切换
     */
    private Handler statusHandler;
    
    String response = "";
    String listResponse = "";
    /**
     * 以";"分隔的行情文本，每段以","分隔
     */
    String dataString = "";
    String rankResponse = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The view is inflated with attachToRoot false. If it already has a parent, it is detached
		// before being returned, because a view can have only one parent.
		rootView = inflater.inflate(R.layout.activity_strategy, container, false);
		ViewGroup parent = (ViewGroup)rootView.getParent();
		if(parent != null)
		{
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
	}

	@Override
	public void initViews()
	{
		this.context = this.getActivity();
		
		this.editIcon = (ImageView) rootView.findViewById(R.id.iv_edit);
		this.titleView = (TextView) rootView.findViewById(R.id.tv_title);
		
		this.headerName = (TextView) rootView.findViewById(R.id.tv1);
		this.headerPrice = (TextView) rootView.findViewById(R.id.tv2);
		this.headerChange = (TextView) rootView.findViewById(R.id.tv3);
		this.headerAdvice = (TextView) rootView.findViewById(R.id.tv4);
		
		this.stockListView = (ListView) rootView.findViewById(R.id.lv);
		// 排行区: 列表所在的布局
		this.rankLayout = (View) this.stockListView.getParent();
		
		this.extraView = (RelativeLayout) rootView.findViewById(R.id.rl_add);
		this.headerRow = (LinearLayout) rootView.findViewById(R.id.ll_text);
		this.loadingView = (LinearLayout) rootView.findViewById(R.id.ll_add);
		this.contentView = (LinearLayout) rootView.findViewById(R.id.ll_have);
		
		this.rgMain = (RadioGroup) rootView.findViewById(R.id.rg_main);
		
		this.roseChart = (com.pelrevia.stockweather.view.rose.view.RoseChart01View) rootView.findViewById(R.id.roseview);
		this.refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.pl_refresh);
		this.refreshLayout.setRefreshMode(0);
	}

	@Override
	public void initData()
	{
		// Both handlers must exist before the radio group is wired in initContent, because
		// onCheckedChanged posts to statusHandler.
		handler = new StrategyFragmentHandler(this);
        statusHandler = new StrategyFragmentStatusHandler(this);
	}
    /**
     * 初始化业务数据
     */
	@Override
	public void initListeners()
	{
		// The inflater is fetched only once. "layout_inflater" is the platform's layout inflater
		// service name.
		if (this.layoutInflater == null)
		{
			this.layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
		}
		this.titleView.setText("策略");
		
		// Every call replaces the strategy, the lists, the DAO and the adapter, so each onResume
		// drops the data shown before.
		this.strategy = new StrategyVO();
		this.groupsToLoad = new ArrayList<List<StockSelf>>();
		this.stockGroupsSecondary = new ArrayList<List<StockSelf>>();
		this.stockList = new ArrayList<StockSelf>();
		
		this.selfStocks = new ArrayList<StockSelf>();
		this.favoriteStocks = new ArrayList<StockSelf>();
		
		this.stockSelfDao = new StockSelfDao(context);
		// The adapter holds this stockList object. Later code refreshes the list by clearing and
		// refilling it rather than assigning a new one.
		this.adapter = new StockListAdapter(this.context, this.stockList);
		this.stockListView.setAdapter(this.adapter);
		
		// refreshContent runs right after the tasks are started, while selfStocks is the freshly
		// emptied list. The list view is therefore hidden unless selfStocks has been refilled in
		// between.
		this.loadStrategyList();
        this.loadStrategyData();
        this.refreshContent();
	}
	
	/**
	 * 展示所选分组的股票列表
	 * @param position
	 */
	void showRankList(int position)
	{
		// Nothing happens unless there are at least two secondary groups. position must be a valid
		// group index, otherwise get() throws.
		if(this.stockGroupsSecondary.size() > 1)
			{
				this.stockList.clear();
				this.stockList.addAll( stockGroupsSecondary.get(position) );
				this.showToast("获取底部列表数据成功");
				this.adapter.notifyDataSetChanged();
				// The height is computed after notifyDataSetChanged, so it uses the updated rows.
				CommonUtils.setListViewHeight(stockListView, adapter);
				
		}
	}
	
	/**
	 * 标题显示当前策略名
	 */
	final void updateTitle()
	{
		// After initListeners, strategy is a fresh StrategyVO until something sets its name.
		this.titleView.setText(this.strategy.getName());
	}
	
	 /**
     * 显示主列表数据
     */
	final void refreshContent()
	{
		//刷新数据
		if(this.selfStocks.size() > 0)
		{
			stockListView.setVisibility(View.VISIBLE);
			this.stockList.clear();
			this.stockList.addAll(this.selfStocks);
			this.adapter.notifyDataSetChanged();
			CommonUtils.setListViewHeight(stockListView, this.adapter);
		}else{
			// INVISIBLE keeps the list's space in the layout, unlike GONE.
			stockListView.setVisibility(View.INVISIBLE);
		}
		
	}
	
	final void loadGroup(List<StockSelf> list, int type)
	{
		// list and type are passed unchanged to the task.
		new StrategyFragmentStockTask(this, list, type).execute();
	}
	
	/**
	 * 用行情文本为股票设置涨跌幅与价格
	 */
	List<StockSelf> getStocksFromResponse(List<StockSelf> stocks)
	{
		List<StockSelf> result = new ArrayList<StockSelf>();
		// Segment index + 3 of dataString belongs to stock index, so the first three segments are
		// skipped. In that segment field 1 is the price and field 3 the raw rate. For
		// "a;b;c;x,10.5,y,2.3" and one stock, the price is "10.5" and the rate is
		// formatPercentText("2.3"). An empty dataString gives an empty list.
		if(!TextUtils.isEmpty(this.dataString))
		{
			try
			{
				// The StockSelf objects are changed in place, not copied. If dataString has fewer
				// than stocks.size() + 3 segments, or a segment has fewer than four fields, the
				// caught exception ends the loop and only the stocks already handled are returned.
				String[] list = this.dataString.split(";");
				for (int index = 0; index < stocks.size(); index++)
				{
					String[] temp = list[index+3].split(",");
					StockSelf tempStock = stocks.get(index);
					tempStock.setRate( CommonUtils.formatPercentText( temp[3] ));
					tempStock.setPrice(temp[1]);
					result.add(tempStock);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return result;
	}

    private void loadStrategyList()
    {
        new StrategyFragmentListTask(this).execute();
    }
    
    final void loadRankList()
    {
        new StrategyFragmentRankTask(this).execute();
    }
    
    final void loadStrategyData()
    {
        new StrategyLoadTask(this).execute();
    }
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_menu_left:
            // Toggles the side menu through the fragment's menuListener.
            menuListener.toggleMenu();
			break;
		case R.id.iv_addst:
			//增加策略
			startActivity( new Intent(getActivity(), StrategyAddActivity.class));
			break;
		case R.id.iv_addstock:
			openSearch();
			break;
		default:
			break;
		}
	}

	/**
	 * 打开搜索界面 添加股票
	 * */
	private void openSearch()
	{
		Intent intent = new Intent(getActivity(), SearchActivity.class);
		// FLAG 1 together with the current strategy's id is what SearchActivity receives when a
		// stock is added from this tab.
		intent.putExtra("FLAG", 1);
        intent.putExtra("ID", strategy.get_id());
		startActivity(intent);
	}
	
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // A new Message starts with what at 0, so an unrecognised id is posted as if rb_app had
        // been chosen.
        Message msg = new Message();
        switch (checkedId)
        {
        case R.id.rb_app:
            msg.what = 0;
            break;
        case R.id.rb_profit:
            msg.what = 1;
            break;
        case R.id.rb_sure:
            msg.what = 2;
            break;
        case R.id.rb_score:
            msg.what = 3;
            break;
        default:
            break;
        }
        // The index is handed to statusHandler instead of views being changed here.
        statusHandler.sendMessage(msg);
    }

	@Override
	public void initContent() {
		// Clicks on the edit icon and both add buttons all go to onClick.
		this.editIcon.setOnClickListener(this);
		rootView.findViewById(R.id.iv_addst).setOnClickListener(this);
		rootView.findViewById(R.id.iv_addstock).setOnClickListener(this);
        this.rgMain.setOnCheckedChangeListener(this);
		
		stockListView.setOnItemClickListener(new StrategyItemClickListener(this));
		// 下拉刷新事件
		refreshLayout.setOnRefreshListener(new StrategyRefreshListener(this));
	}
	
	@Override
	public  void onResume()
	{
		super.onResume();
		// Re-running initListeners on resume reloads everything, so returning from the add or
		// search screens shows fresh data.
		this.initListeners();
	}
}
