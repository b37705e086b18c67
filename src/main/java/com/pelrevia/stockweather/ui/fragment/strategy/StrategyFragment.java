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
	TextView tvIndex1, tvIndex2, tvIndex3, tvIndex4;

	 StrategyVO strategyVO;
	 ImageView editIcon;
	private com.pelrevia.stockweather.view.rose.view.RoseChart01View roseChart;
	List<List<StockSelf>> stockGroups;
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
	
	LinearLayout textLayout, haveLayout, addLayout;
	RelativeLayout rlAdd;
    Handler handler;
    /**
     * 处理顶部单选切换
     */
    private Handler statusHandler;
    
    String textZ = "";
    String textA = "";
    /**
     * 以";"分隔的行情文本，每段以","分隔
     */
    String dataString = "";
    String textC = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.activity_strategy, container, false);
		// The view is inflated with attachToRoot false, so it normally has no parent. Detaching
		// any parent stops the returned view from being added twice.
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
		
		this.tvIndex1 = (TextView) rootView.findViewById(R.id.tv1);
		this.tvIndex2 = (TextView) rootView.findViewById(R.id.tv2);
		this.tvIndex3 = (TextView) rootView.findViewById(R.id.tv3);
		this.tvIndex4 = (TextView) rootView.findViewById(R.id.tv4);
		
		this.stockListView = (ListView) rootView.findViewById(R.id.lv);
		
		this.rlAdd = (RelativeLayout) rootView.findViewById(R.id.rl_add);
		this.textLayout = (LinearLayout) rootView.findViewById(R.id.ll_text);
		this.addLayout = (LinearLayout) rootView.findViewById(R.id.ll_add);
		this.haveLayout = (LinearLayout) rootView.findViewById(R.id.ll_have);
		
		this.rgMain = (RadioGroup) rootView.findViewById(R.id.rg_main);
		
		this.roseChart = (com.pelrevia.stockweather.view.rose.view.RoseChart01View) rootView.findViewById(R.id.roseview);
		this.refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.pl_refresh);
		this.refreshLayout.setRefreshMode(0);
	}

	@Override
	public void initData()
	{
		handler = new StrategyFragmentHandler(this);
        statusHandler = new StrategyFragmentStatusHandler(this);
	}
    /**
     * 初始化业务数据
     */
	@Override
	public void initListeners()
	{
		// This runs from onResume on every resume, so the lists, DAO and adapter are rebuilt and
		// the load tasks restart each time. Only the inflater is kept.
		if (this.layoutInflater == null)
		{
			this.layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
		}
		this.titleView.setText("策略");
		
		this.strategyVO = new StrategyVO();
		this.stockGroups = new ArrayList<List<StockSelf>>();
		this.stockGroupsSecondary = new ArrayList<List<StockSelf>>();
		this.stockList = new ArrayList<StockSelf>();
		
		this.selfStocks = new ArrayList<StockSelf>();
		this.favoriteStocks = new ArrayList<StockSelf>();
		
		this.stockSelfDao = new StockSelfDao(context);
		this.adapter = new StockListAdapter(this.context, this.stockList);
		this.stockListView.setAdapter(this.adapter);
		
		this.loadStrategyList();
        this.loadStrategyData();
        // selfStocks was just reset to an empty list, so the list view is hidden here unless a
        // task fills it before this call.
        this.showPrimaryList();
	}
	
	/**
	 * 展示所选分组的股票列表
	 * @param position
	 */
	private void showSelectedList(int position)
	{
		// This needs more than one secondary group, and position must be a valid index into
		// stockGroupsSecondary. The toast shows on every switch.
		if(this.stockGroupsSecondary.size() > 1)
			{
				this.stockList.clear();
				this.stockList.addAll( stockGroupsSecondary.get(position) );
				this.showToast("获取底部列表数据成功");
				this.adapter.notifyDataSetChanged();
				CommonUtils.setListViewHeight(stockListView, adapter);
				
		}
	}
	
	 /**
     * 显示主列表数据
     */
	final void showPrimaryList()
	{
		//刷新数据
		if(this.selfStocks.size() > 0)
		{
			this.stockList.clear();
			this.stockList.addAll(this.selfStocks);
			this.adapter.notifyDataSetChanged();
			CommonUtils.setListViewHeight(stockListView, this.adapter);
		}else{
			// This only hides the list. Nothing here makes it visible again when stocks arrive
			// later.
			stockListView.setVisibility(View.INVISIBLE);
		}
		
	}
	
	final void loadStocks(List<StockSelf> list, int type)
	{
		new StrategyFragmentStockTask(this, list, type).startTask();
	}
	
	/**
	 * 用行情文本为股票设置涨跌幅与价格
	 */
	private List<StockSelf> buildStockList(List<StockSelf> stocks)
	{
		List<StockSelf> result = new ArrayList<StockSelf>();
		// Segment index + 3 of dataString belongs to stock index, so the first three segments are
		// skipped. In that segment field 1 is the price and field 3 the raw rate. For
		// "a;b;c;x,10.5,y,2.3" and one stock, the price is "10.5" and the rate is
		// formatPercentText("2.3"). An empty dataString gives an empty list.
		if(!TextUtils.isEmpty(this.dataString))
		{
			// If a segment or field is missing the loop stops, and only the stocks before it are
			// returned. The StockSelf objects from the input list are updated in place, not
			// copied.
			try
			{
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
        new StrategyFragmentListTask(this).startTask();
    }
    
    final void loadRankList()
    {
        new StrategyFragmentRankTask(this).startTask();
    }
    
    final void loadStrategyData()
    {
        new StrategyLoadTask(this).startTask();
    }
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_menu_left:
            sideMenu.toggle();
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
		intent.putExtra("FLAG", 1);
        intent.putExtra("ID", strategyVO.get_id());
		startActivity(intent);
	}
	
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // An unlisted id leaves what at 0, the same as rb_app.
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
        statusHandler.sendMessage(msg);
    }

	@Override
	public void initContent() {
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
		// Reruns initListeners, so each return to this page reloads strategies and stocks.
		super.onResume();
		this.initListeners();
	}
}
