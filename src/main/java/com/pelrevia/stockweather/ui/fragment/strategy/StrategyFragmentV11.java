/*
 * Shows the user's strategy screen, loading its data through background tasks and switching views
 * with radio buttons. initViews inflates four detached layouts and looks up their widgets,
 * initData creates the lists and the StrategyMessageHandler, and initListeners builds the adapters
 * around that handler before starting the strategy and buy-pool loads, so initData must run before
 * initListeners. Each radio change records a period or type and posts a numeric message to the
 * handler. parseStockData copies quote lines into StockSelf objects and advances the shared
 * counter, so successive groups read consecutive lines. A pull-to-refresh and every resume after
 * the first rerun initListeners, which reloads everything.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.application.MyApp;
import com.pelrevia.stockweather.database.StockSelfDao;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.model.StrategyScoreVO;
import com.pelrevia.stockweather.model.StrategyVO;
import com.pelrevia.stockweather.ui.LoginActivity;
import com.pelrevia.stockweather.ui.adapter.LegendAdapter;
import com.pelrevia.stockweather.ui.adapter.StrategyScoreAdapter;
import com.pelrevia.stockweather.ui.adapter.StockSelfAdapter;
import com.pelrevia.stockweather.ui.fragment.MainIndexFM;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.view.barchart.BarChart01View;
import com.pelrevia.stockweather.view.buy.DeleteConfirmDialog;
import com.pelrevia.stockweather.view.pullrefre.PullDownHeader;
import com.pelrevia.stockweather.view.pullrefre.PullDownScrollView;
import com.pelrevia.stockweather.view.rose.model.RoseItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The lint suppression covers the MyApp constructor; when Android recreates a fragment it uses the
 * no-argument constructor, which leaves app3 null.
 */
@SuppressLint("ValidFragment")
public class StrategyFragmentV11 extends MainIndexFM implements RadioGroup.OnCheckedChangeListener, PullDownScrollView.OnRefreshListener {
	private View rootView;
	private LayoutInflater inflater;
	private GridView legendGrid;
	
	private RadioGroup mainRadioGroup,subRadioGroup;
	
	BarChart01View roseChart;
	private DeleteConfirmDialog deleteDialog;

	/**
	 * Eight parallel lists, recreated in initData and emptied together by clearStockLists.
	 */
	List<StockSelf> stockListS;
	List<StockSelf> stockListT;
	List<StockSelf> stockListU;
	List<StockSelf> stockListV;
	List<StockSelf> stockListW;
	List<StockSelf> stockListX;
	List<StockSelf> stockListY;
	List<StockSelf> stockListZ;
	
	
	List<StrategyScoreVO> scoreList;
	ListView scoreListView;
	ListView buySellListView;
	
	StrategyScoreAdapter scoreAdapter;
	private StockSelfAdapter buySellAdapter;
	
	Handler handler;
	
	private StockSelfDao stockStore;
	
	StrategyVO strategy;
	
	LinearLayout deleteLayout;
	private LinearLayout addLayout;
	LinearLayout haveLayout;
	LinearLayout bottomLayout;
	
	RadioButton buyRadio;
	
	String labelC="";
	String labelD="";
	String labelE="";
	String labelF="";
	String labelG="";
	String labelH="";
	private List<Float> orentationDatas = new ArrayList<Float>();
	
	/**
	 * Keyed by the integer order that showLegend receives; each value feeds one legend adapter.
	 */
	Map<Integer,LinkedList<RoseItem>> roseData = new HashMap<Integer,LinkedList<RoseItem>>();
	/**
	 * Buy and sell stock groups keyed by position; showStocksFor copies one group into allStocks.
	 */
	Map<Integer,List<StockSelf>> buyStockMap = new HashMap<Integer,List<StockSelf>>();
	Map<Integer,List<StockSelf>> sellStockMap = new HashMap<Integer,List<StockSelf>>();
	
	
	/**
	 * The list object buySellAdapter holds; showStocksFor refills it in place instead of replacing
	 * it, so the adapter keeps showing the current rows.
	 */
	List<StockSelf> allStocks = new ArrayList<StockSelf>();
	View noDataView,hasDataView,buySellView,scoreShareView;
	
	/**
	 * 1 = buy, 2 = sale, 3 = score, as set in onCheckedChanged.
	 */
	int selectedType=1;
	/**
	 * 1 = week, 2 = month, 3 = quarter, 4 = half, as set in onCheckedChanged.
	 */
	int periodType=1;
	String selectedTime="";
	
	PullDownScrollView pullDownView;
	
	private MyApp app3;
	/**
	 * Index of the next unread quote line, written by parseStockData.
	 */
	int counter=0;
	/**
	 * Lets onResume skip the reload on the first resume and rerun initListeners on every later
	 * one.
	 */
	private int resumeTimes=0;
	// 各后台任务的返回文本
	String strategyResult, yieldResult, poolResult, quoteResult, collectionResult, addStockResult;
	
	public StrategyFragmentV11() {
		super();
	}
	public StrategyFragmentV11(MyApp app) {
		super();
		this.app3=app;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching; the container only supplies layout parameters.
		rootView  = mInflater.inflate(R.layout.activity_strategyv11,container, false);
		ViewGroup p = (ViewGroup) rootView.getParent();
		if (p != null) {
			p.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	@Override
	public void initViews() {
		context=getActivity();
		// A stored value of 0 means logged in, as onClick relies on; anything else, including the
		// default 1, means not logged in.
		statusFlag=userPrefs.getInt("thislogin", 1);
		if(inflater==null)inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// These four trees have no parent, so the lookups below search them rather than rootView.
		noDataView=inflater.inflate(R.layout.activity_strategy_nodata, null);
		hasDataView=inflater.inflate(R.layout.activity_strategy_hasdata, null);
		buySellView=inflater.inflate(R.layout.activity_strategy_data_buysell, null);
		scoreShareView=inflater.inflate(R.layout.activity_strategy_score_share, null);
		
		deleteLayout=(LinearLayout)rootView.findViewById(R.id.ll_del);
		titleView =(TextView)rootView.findViewById(R.id.tv_title);
		bottomLayout=(LinearLayout)rootView.findViewById(R.id.ll_bottom);
		menuLayout=(LinearLayout)rootView.findViewById(R.id.ll_menu_left);
		
		pullDownView = (PullDownScrollView)rootView.findViewById(R.id.pl_refresh);
		pullDownView.setRefreshListener(this);
		pullDownView.setRefreshHeader(new PullDownHeader(getActivity()));//设置刷新头
		
		roseChart=(BarChart01View)hasDataView.findViewById(R.id.roseview);
		legendGrid=(GridView)hasDataView.findViewById(R.id.roseview_legend);
		
		mainRadioGroup=(RadioGroup)hasDataView.findViewById(R.id.rg_main);
		buyRadio=(RadioButton)hasDataView.findViewById(R.id.rb_buy);
		haveLayout=(LinearLayout)hasDataView.findViewById(R.id.ll_have);
		
		subRadioGroup=(RadioGroup)buySellView.findViewById(R.id.rg_main1);
		buySellListView=(ListView)buySellView.findViewById(R.id.lv1);
		scoreListView=(ListView)scoreShareView.findViewById(R.id.lv2);	

		addLayout=(LinearLayout)noDataView.findViewById(R.id.ll_add);
		// Falls back to the current short date-time when no refresh time has been stored yet.
		selectedTime=appPrefs.getString("sf_time",CommonUtils.getShortDateTime());
	}

	@Override
	public void initData() {
		
		// Each call replaces the lists with new empty ones.
		stockListS=new ArrayList<StockSelf>();
		stockListT=new ArrayList<StockSelf>();
		stockListU=new ArrayList<StockSelf>();
		stockListV=new ArrayList<StockSelf>();
		stockListW=new ArrayList<StockSelf>();
		stockListX=new ArrayList<StockSelf>();
		stockListY=new ArrayList<StockSelf>();
		stockListZ=new ArrayList<StockSelf>();
		
		scoreList=new ArrayList<StrategyScoreVO>();
		handler= new StrategyMessageHandler(this);
	}

	@Override
	public void initListeners() {
		// This can run many times (resume, refresh); each run builds a new StrategyVO, DAO and
		// adapters and starts both loads again.
		if(inflater==null)inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		titleView.setText("策略");
		strategy=new StrategyVO();
		stockStore = new StockSelfDao(context);	
		
		buySellAdapter=new StockSelfAdapter(context, allStocks, handler);
		buySellListView.setAdapter(buySellAdapter);
		
		scoreAdapter=new StrategyScoreAdapter(context, scoreList);
		scoreListView.setAdapter(scoreAdapter);
		
		loadStrategies();
		loadStockData();
		
	}

	final void checkRoseData(int ord) {
		LinkedList<RoseItem> p = roseData.get(1);
		if(p!=null)p.size();
	}

	@Override
	public void initContent() {
		// The fragment itself handles clicks for all three layouts in onClick.
		menuLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		mainRadioGroup.setOnCheckedChangeListener(this);
		subRadioGroup.setOnCheckedChangeListener(this);
		buySellListView.setOnItemClickListener(new StrategyDetailClickListener(this));
	}

	/**
	 * Only acts when the map holds more than one group; with zero or one entry the list stays as
	 * it was, and p must be a key present in the map, since addAll on its null value would throw.
	 */
	final void showStocksFor(Map<Integer,List<StockSelf>> ms, int p) {
		if(ms.size()>1){
			allStocks.clear();
			allStocks.addAll(ms.get(p));
			buySellAdapter.notifyDataSetChanged();
			// Run after notifyDataSetChanged so the height is measured against the new rows.
			CommonUtils.setListViewHeight(buySellListView,buySellAdapter);
		}
		
		
	}

	final void addToSelf(int position) {
		try {
			new StockSelf();
			// position indexes allStocks, the list the buy/sell adapter shows; an out-of-range
			// position is caught below.
			StockSelf self = allStocks.get(position);
			if(self.isHasAdd()){
				showToast("请勿重复添加");
			}else{
				// The flag is set before the update. The background add task runs only when the
				// update returns true.
				self.setHasAdd(true);
				if(stockStore.update(self)){
					addSelfStock(self);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addSelfStock(StockSelf self) {
		new AddStockToStrategyTask(this, self).execute();
	}

	void loadQuotes(Map<Integer,List<StockSelf>> ms) {
		// Hands the whole map to one sync task, which fetches quotes for all groups.
		new StrategyStockSyncTask(this, ms).execute();
	}

	final void clearStockLists() {
		stockListS.clear();
		stockListT.clear();
		stockListU.clear();
		stockListV.clear();
		stockListW.clear();
		stockListX.clear();
		stockListY.clear();
		stockListZ.clear();
	}

	/**
	 * copies the comma-separated quote lines, starting at index, into the stocks and adds them to result
	 */
	final List<StockSelf> parseStockData(List<StockSelf> stocks, List<StockSelf> result, String[] quotes, int index) {
		int i = 0;
		try {
			for(; i<stocks.size(); i++){
				// Each stock consumes one quote line, so the stock at i reads line index + i.
				String[] fields = quotes[index].split(",");
				StockSelf self = stocks.get(i);
				// Lines with 30 or fewer fields leave the stock's values unchanged, but it is
				// still added to result.
				if(fields.length>30){
					self.setJinkai(CommonUtils.formatTwoDecimals(fields[1]));
					self.setZuoshou(CommonUtils.formatTwoDecimals(fields[2]));
					self.setPrice(CommonUtils.formatTwoDecimals(fields[3]));
					self.setMax(CommonUtils.formatTwoDecimals(fields[4]));
					self.setMin(CommonUtils.formatTwoDecimals(fields[5]));
					self.setBargin_count(CommonUtils.formatTwoDecimals(fields[8]));
					self.setBargin_money(CommonUtils.formatTwoDecimals(fields[9]));
					float lastClose = Float.parseFloat(fields[2]);
					float price = Float.parseFloat(fields[3]);
					// The change rate is skipped when either value is zero; for a close of 10 and
					// a price of 10.5 it is (10.5 - 10) / 10 * 100 = 5.0, then formatted as a
					// percent.
					if(lastClose!=0.0F && price!=0.0F){
						String rate = String.valueOf((price-lastClose)/lastClose*100.0F);
						self.setRate(CommonUtils.formatPercentText(new StringBuilder(rate).toString()));
					}
				}
				result.add(self);
				index++;
				counter = index;// 下一组从这里接着读行情
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private void loadStrategies() {
		new LoadUserCreatedStrategyTask(this).execute();
	}

	final void loadStrategyDetail() {
		new LoadYieldPercentTask(this).execute();
	}

	final void loadStrategyScores() {
		new LoadCollectionTask(this).execute();
	}

	void loadStockData() {
		new LoadBuyPoolTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.ll_menu_left:
				menuListener.toggleMenu();
				break;
			case R.id.ll_add:
				//Jump to add strategy
				statusFlag=userPrefs.getInt("thislogin", 1);
				// Read again because the login state may have changed since initViews.
				if(statusFlag==0){
					Intent intent=new Intent(getActivity(),StrategyAddActivity.class);
					startActivity(intent);
				}else startActivity(new Intent(getActivity(),LoginActivity.class));
				break;
			case R.id.ll_del:
				deleteStrategy(strategy);
				break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup r, int checkedId) {
		// A checkedId not listed below changes no state and sends a message with what = 0.
		Message m=new Message();
		switch(checkedId){
			case R.id.rb_week://周
				periodType=1;
				m.what=13;
				break;
			case R.id.rb_month:
				periodType=2;
				m.what=14;
				break;
			case R.id.rb_score:
				selectedType=3;
				m.what=12;
				break;
			case R.id.rb_quater:
				periodType=3;
				m.what=15;
				break;
			case R.id.rb_half:
				periodType=4;
				m.what=16;
				break;
			case R.id.rb_buy:
				selectedType=1;
				m.what=10;
				break;
			case R.id.rb_sale:
				selectedType=2;
				m.what=11;
				break;
		}
		handler.sendMessage(m);
	}



	/**
	 *  delete a strategy
	 * @param s
	 */
	private void deleteStrategy(StrategyVO s) {
		// The endpoint is the configured host plus the delete path; the token defaults to an empty
		// string when none is stored.
		String uri=properties.getProperty("host_port") + properties.getProperty("delUserSelfStrategy");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", uri);
		params.put("token", appPrefs.getString("JDYTO", ""));
		params.put("id", s.get_id());
		// Mode 2 is passed here, whereas the strategy manager passes 1; the callback runs through
		// the same handler.
		deleteDialog=new DeleteConfirmDialog(getActivity(),s, params, 2, handler, new DeleteStrategyCallback(this));
		deleteDialog.show();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// The initial setup already loaded the data, so only later resumes reload.
		if(resumeTimes!=0)initListeners();
		resumeTimes++;
	}
	
	@Override
	public void onRefresh(PullDownScrollView scrollView) {
		// After 2000 ms the runnable stores the refresh time and reruns initListeners, which
		// reloads the data.
		new Handler().postDelayed(new SaveRefreshTimeRunnable(this), 2000);
	}
	public void showLegend(int order) {
		// With no data for order, the grid keeps whatever adapter it already had.
		if(roseData.get(order)!=null){
			LegendAdapter legendAdapter = new LegendAdapter(roseData.get(order), context);
			legendGrid.setAdapter(legendAdapter);
		}
		
		
	}
}
