/*
 * Shows one stock taken from the "STOCK" intent extra: its live quote with five buy and sell
 * levels, a time-share chart, K-line panels, a strategy ranking list and a spider-web chart.
 * initView inflates the layout and the chart panels, initData builds the handlers and lists and
 * starts the load tasks with URLs read from properties, and initEvent wires the clicks; initEvent
 * uses moreMenu, which initData creates, so it must run after initData. The tasks and handlers
 * each receive this activity and can reach its package-visible fields, and applyQuoteData and
 * parseTimeShare turn comma-split quote fields into a SinaStock and KLineBarItem objects. Taps and
 * radio changes post numbered messages to chartHandler rather than redrawing here.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.StockSelfDao;
import com.pelrevia.stockweather.model.ActionItemV;
import com.pelrevia.stockweather.model.SinaStock;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.model.StrategyBaseData;
import com.pelrevia.stockweather.model.StrategyResultVO;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.ui.adapter.PortfolioStrategyAdapter;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.StockUtils;
import com.pelrevia.stockweather.view.RingView;
import com.pelrevia.stockweather.view.TitlePopupWindow;
import com.pelrevia.stockweather.view.buy.BuyDialog;
import com.pelrevia.stockweather.view.buy.DeleteConfirmDialog;
import com.pelrevia.stockweather.view.refresh.PullRefreshLayout;
import com.pelrevia.stockweather.view.spider.ChartEntry;
import com.pelrevia.stockweather.view.spider.SpiderWebChart;
import com.pelrevia.stockweather.view.stick.KLineBarItem;
import com.pelrevia.stockweather.view.stick.KLineEntry;
import com.pelrevia.stockweather.view.stick.LxKChartsViewV;
import com.pelrevia.stockweather.view.stick.LxTimesView_v;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自选股详情
 */
public class PortfolioDetailActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	
	/**
	 * Pull-to-refresh container; initView sets style 0, the options menu can switch it to 0–3, and
	 * initEvent gives it a PullRefreshListener.
	 */
	PullRefreshLayout refreshLayout;

	private LinearLayout backLayout;
	private TextView titleText;
	private LinearLayout harvestLayout;
	private TextView titleText2;
	private TextView titleText3;
	ImageView addImage;
	private RadioGroup mainRadioGroup;
	private RadioGroup subRadioGroup;

	LinearLayout klineContainer;
	View dayKlineView;
	private View fiveDayView;
	View timeKlineView;
	View timeFiveView; // 显示五档行情

	private SpiderWebChart spiderChart;
	private RingView ringView1;
	private RingView ringView2;
	private RingView ringView3;

	ListView strategyListView;
	PortfolioStrategyAdapter listAdapter;
	private Handler adapterHandler;// 策略adapter处理函数
	StockSelfDao stockDb;
	/**
	 * Replaced in initView by the "STOCK" extra; initData reads it without a null check, so the
	 * screen needs that extra.
	 */
	StockSelf stock = new StockSelf(); // 当前股票
	TextView priceText; // 当前价格
	TextView rangeText; // 范围
	TextView rateText; // 涨跌幅
	private TextView strategyNameText; // 当前策略名
	private TextView adviceText; // 当前策略描述

	List<StrategyBaseData> strategyList; // 支持策略列表
	Handler dialogHandler;
	BuyDialog buyDialog;

	private TextView analysisText3;
	private TextView analysisText4;
	LxKChartsViewV dayKlineChart;
	LxTimesView_v timeChart;

	List<KLineEntry> klineEntriesDay = new ArrayList<KLineEntry>(); // k线数据
	List<KLineEntry> klineEntriesWeek = new ArrayList<KLineEntry>(); // k线数据
	List<KLineEntry> klineEntriesMonth = new ArrayList<KLineEntry>(); // k线数据
	String lastPrice = "";
	String lastTime = "";
	String currentDate = "";
	String tradeTime = "";
	String tradeDate = "";
	String currentPrice = "";
	private SinaStock sinaStock; // 最新股价信息

	private TitlePopupWindow moreMenu;
	private DeleteConfirmDialog deleteDialog; // 删除股票对话框

	private TextView todayOpenText; // 今开
	private TextView yesterdayCloseText; // 昨收
	private TextView turnoverText; // 成交额
	private TextView volumeText; // 成交量
	private TextView todayHighText; // 今日最高
	private TextView todayLowText; // 今日最低

	private TextView sell1PriceText;
	private TextView sell2PriceText;
	private TextView sell3PriceText;
	private TextView sell4PriceText;
	private TextView sell5PriceText;

	private TextView sell1CountText;
	private TextView sell2CountText;
	private TextView sell3CountText;
	private TextView sell4CountText;
	private TextView sell5CountText;

	private TextView buy1PriceText;
	private TextView buy2PriceText;
	private TextView buy3PriceText;
	private TextView buy4PriceText;
	private TextView buy5PriceText;

	private TextView buy1CountText;
	private TextView buy2CountText;
	private TextView buy3CountText;
	private TextView buy4CountText;
	private TextView buy5CountText;

	private LayoutInflater inflater;
	List<KLineBarItem> klineBars; // 分时图数据

	/**
	 * Only group 0 is used, copied into rankResults in initData.
	 */
	List<List<StrategyResultVO>> rankResultGroups;
	/**
	 * The same list object the adapter was built with, so it is filled in place and followed by
	 * notifyDataSetChanged instead of being replaced.
	 */
	List<StrategyResultVO> rankResults; // 策略面板数据
	LinearLayout timeRightLayout; // 分时图右侧布局

	Handler chartHandler; // 页面控制handler

	private Handler uiHandler = new Handler();
	int sortMode = 1; // 排序策略 1：盈利 2：准确
	int periodType = 1; // 策略期数 1：周 2：月 3：季

	/**
	 * Arrow taps keep it within 0..size-1 of strategyList; it starts at 0 even when that list is
	 * empty.
	 */
	int currentIndex = 0;// 当前策略索引
	int pageIndex = 0;

	/**
	 * 1 means the stock is already in the portfolio: the add icon then opens moreMenu instead of
	 * adding.
	 */
	int addedFlag = 0; // 是否已添加标志
	boolean loaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		// Read before setContentView; a missing extra leaves stock null, and the add-button block
		// below is then skipped.
		stock = (StockSelf) getIntent().getSerializableExtra("STOCK");
		setContentView(R.layout.activity_portfolio_detail);
		context = this;

		stockDb = new StockSelfDao(context);

		backLayout = (LinearLayout) findViewById(R.id.ll_left);
		titleText = (TextView) findViewById(R.id.tv_title);
		addImage = (ImageView) findViewById(R.id.iv_add);

		titleText2 = (TextView) findViewById(R.id.tv_title2);
		titleText3 = (TextView) findViewById(R.id.tv_title3);
		harvestLayout = (LinearLayout) findViewById(R.id.ll_havest);

		// Fetched once and reused for every panel inflated below.
		if (inflater == null) {
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		klineContainer = (LinearLayout) findViewById(R.id.ll_kline); // k线面板

		// 副菜单
		subRadioGroup = (RadioGroup) findViewById(R.id.rg_main1);
		// 主菜单
		mainRadioGroup = (RadioGroup) findViewById(R.id.rg_main);

		refreshLayout = (PullRefreshLayout) findViewById(R.id.pl_refresh);

		refreshLayout.setRefreshStyle(0);

		// 策略列表
		strategyListView = (ListView) findViewById(R.id.lv);

		spiderChart = (SpiderWebChart) findViewById(R.id.spiderwebchart); // 蜘蛛网控件
		priceText = (TextView) findViewById(R.id.tv_price);
		rangeText = (TextView) findViewById(R.id.tv_range);
		rateText = (TextView) findViewById(R.id.tv_rate);
		strategyNameText = (TextView) findViewById(R.id.tv_sname);
		adviceText = (TextView) findViewById(R.id.tv_sadvice);
		analysisText3 = (TextView) findViewById(R.id.tv_fenxi3);
		analysisText4 = (TextView) findViewById(R.id.tv_fenxi4);
		ringView1 = (RingView) findViewById(R.id.rv1);
		ringView2 = (RingView) findViewById(R.id.rv2);
		ringView3 = (RingView) findViewById(R.id.rv3);

		// 初始化行情信息
		todayOpenText = (TextView) findViewById(R.id.today_open);

		yesterdayCloseText = (TextView) findViewById(R.id.yesterday_close);
		turnoverText = (TextView) findViewById(R.id.bargin_money);
		volumeText = (TextView) findViewById(R.id.bargin_count);
		todayHighText = (TextView) findViewById(R.id.today_hight);
		todayLowText = (TextView) findViewById(R.id.today_low);

		// Inflated without a parent; a panel only appears once it is added to klineContainer, as
		// initData does with dayKlineView.
		dayKlineView = inflater.inflate(R.layout.jdy_kline_day_h, null);

		timeKlineView = inflater.inflate(R.layout.jdy_kline_time_h, null);
		fiveDayView = inflater.inflate(R.layout.jdy_kline_fiveday, null);

		timeFiveView = inflater.inflate(R.layout.jdy_kline_time_five, null);

		// 初始化五档行情信息
		sell1PriceText = (TextView) timeFiveView.findViewById(R.id.tv_sell1);
		sell2PriceText = (TextView) timeFiveView.findViewById(R.id.tv_sell2);
		sell3PriceText = (TextView) timeFiveView.findViewById(R.id.tv_sell3);
		sell4PriceText = (TextView) timeFiveView.findViewById(R.id.tv_sell4);
		sell5PriceText = (TextView) timeFiveView.findViewById(R.id.tv_sell5);
		sell1CountText = (TextView) timeFiveView
				.findViewById(R.id.tv_sell1_count);
		sell2CountText = (TextView) timeFiveView
				.findViewById(R.id.tv_sell2_count);
		sell3CountText = (TextView) timeFiveView
				.findViewById(R.id.tv_sell3_count);
		sell4CountText = (TextView) timeFiveView
				.findViewById(R.id.tv_sell4_count);
		sell5CountText = (TextView) timeFiveView
				.findViewById(R.id.tv_sell5_count);

		buy1PriceText = (TextView) timeFiveView.findViewById(R.id.tv_buy1);
		buy2PriceText = (TextView) timeFiveView.findViewById(R.id.tv_buy2);
		buy3PriceText = (TextView) timeFiveView.findViewById(R.id.tv_buy3);
		buy4PriceText = (TextView) timeFiveView.findViewById(R.id.tv_buy4);
		buy5PriceText = (TextView) timeFiveView.findViewById(R.id.tv_buy5);
		buy1CountText = (TextView) timeFiveView
				.findViewById(R.id.tv_buy1_count);
		buy2CountText = (TextView) timeFiveView
				.findViewById(R.id.tv_buy2_count);
		buy3CountText = (TextView) timeFiveView
				.findViewById(R.id.tv_buy3_count);
		buy4CountText = (TextView) timeFiveView
				.findViewById(R.id.tv_buy4_count);
		buy5CountText = (TextView) timeFiveView
				.findViewById(R.id.tv_buy5_count);

		dayKlineChart = (LxKChartsViewV) dayKlineView
				.findViewById(R.id.kline_day); // 日线图表
		timeChart = (LxTimesView_v) timeKlineView.findViewById(R.id.kline_tv);

		timeRightLayout = (LinearLayout) timeKlineView
				.findViewById(R.id.ll_time_right);

		// 初始化添加按钮状态及更多按钮状态
		if (stock != null) {
			if (stock.isHasAdd()) {
				addImage.setBackgroundResource(R.drawable.list_more);
				addedFlag = 1;
			} else {
				addImage.setBackgroundResource(R.drawable.type_select_btn_nor);
				addedFlag = 0;
			}

			String stockCode = stock.getStockCode();
			// For these three codes the add button is hidden, so neither adding nor the more menu
			// can be reached.
			if (stockCode.equals("000001") || stockCode.equals("399006")
					|| stockCode.equals("399001")) {
				addImage.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void initData() {
		// the tasks report to dialogHandler (add, quote, delete); the list's buy taps open BuyDialog
		dialogHandler = new PortfolioDetailHandler(PortfolioDetailActivity.this);
		adapterHandler = new StrategyDialogHandler(
				PortfolioDetailActivity.this); // 初始化策略adapter处理函数

		// History request spans from the fixed start 20110101 to today's compact date.
		String sinaStock = properties.getProperty("sinaStockAll")
				+ stock.getSeccode()
				+ "&end_date="
				+ CommonUtils.getTodayCompact()
				+ "&begin_date=20110101";

		String fenshiData = properties.getProperty("fenshiData") + stock.getSeccode() + ".xml"; // 获取分时图数据url
		String strategyRank = properties.getProperty("host_port")
				+ properties.getProperty("strategyRankAction_getRank"); // 公用策略排行榜url
		String userStrategy = properties.getProperty("host_port")
				+ properties.getProperty("userStrategyAction_getBaseResults");//用户股票策略
		String marketOne = properties.getProperty("marketOne")
				+ stock.getSeccode(); // 当日行情数据

		ringView1.setRingColor(Color.RED);
		ringView2.setRingColor(Color.YELLOW);
		ringView3.setRingColor(Color.BLUE);

		// Must run before initAdapter, which needs rankResults, and before the loads, which post
		// to chartHandler created in here.
		initLists(); // 初始化列表

		initAdapter();

		// Each loader hands this activity to a task object and calls execute on it.
		loadMarketData(marketOne);
		loadTimeShareData(fenshiData);
		loadHistoryData(sinaStock);
		loadStrategyRank(strategyRank);
		loadUserStrategyResults(userStrategy);

		initSpiderChart();
		// Writes nothing while sinaStock is still null, that is until applyQuoteData has filled
		// it.
		updateQuoteViews();

		// The day K-line panel is the one shown first; other panels are swapped in through
		// chartHandler messages.
		klineContainer.removeAllViews();
		klineContainer.addView(dayKlineView);

		dayKlineChart.setKlineData(klineEntriesDay, 1);

		dayKlineChart.postInvalidate();

		// Copies the first rank group into the adapter's list, then resizes the ListView to fit
		// the new row count.
		if (rankResultGroups != null && rankResultGroups.size() > 0) {
			rankResults.addAll(rankResultGroups.get(0));
			listAdapter.notifyDataSetChanged();
			CommonUtils.setListViewHeight(strategyListView, listAdapter);
		}

		// Built last; initEvent attaches its click listener, so it must exist before initEvent
		// runs.
		moreMenu = new TitlePopupWindow(context);
		moreMenu.addItem(new ActionItemV("策略管理"));
		moreMenu.addItem(new ActionItemV("删除自选"));
	}

	// 初始化adapter
	private void initAdapter() {
		// Passes rankResults itself, so later additions to that list show after
		// notifyDataSetChanged.
		listAdapter = new PortfolioStrategyAdapter(context, rankResults,
				adapterHandler);
		strategyListView.setAdapter(listAdapter);

		// The height is recomputed from the adapter and has to be redone whenever the row count
		// changes.
		CommonUtils.setListViewHeight(strategyListView, listAdapter);
	}

	/**
	 * 
	 * 获取历史K线数据
	 * 
	 * @param url
	 *            请求地址
	 */
	private void loadHistoryData(String url) {
		new KlineLoadTask(PortfolioDetailActivity.this, url).execute();
	}

	/**
	 * 
	 * 获取当日行情数据
	 * 
	 * @param url
	 *            请求地址
	 */
	final void loadMarketData(String url) {

		new StockInfoTask(PortfolioDetailActivity.this, url).execute();
	}

	/**
	 * 
	 * 获取分时图数据
	 * 
	 * @param url
	 *            请求地址
	 */
	private void loadTimeShareData(String url) {

		new SectorListTask(PortfolioDetailActivity.this, url).execute();
	}

	private void loadStrategyRank(String url) {

		new WeeklyRankTask(PortfolioDetailActivity.this, url).execute();
	}

	private void loadUserStrategyResults(String url) {
		new SpiderChartTask(PortfolioDetailActivity.this, url).execute();
	}

	@Override
	public void initEvent() {
		// Both go to onClick below, which tells them apart by view id.
		backLayout.setOnClickListener(this);
		findViewById(R.id.iv_add).setOnClickListener(this);

		mainRadioGroup.setOnCheckedChangeListener(this);
		subRadioGroup.setOnCheckedChangeListener(this);

		// tv_paiming, tv_strategy_name and tv_item_price have no case in onClick and only reach
		// super.onClick.
		findViewById(R.id.tv_paiming).setOnClickListener(this);
		findViewById(R.id.tv_strategy_name).setOnClickListener(this);
		findViewById(R.id.tv_profit).setOnClickListener(this);
		findViewById(R.id.tv_zhunque).setOnClickListener(this);

		findViewById(R.id.tv_item_price).setOnClickListener(this);
		findViewById(R.id.iv_news).setOnClickListener(this);
		findViewById(R.id.iv_left1).setOnClickListener(this);
		findViewById(R.id.iv_right1).setOnClickListener(this);
		
		// The popup's two items, strategy management and delete, are handled by
		// PortfolioActionListener.
		moreMenu.setOnActionItemClickListener(new PortfolioActionListener(PortfolioDetailActivity.this));

		refreshLayout.setOnRefreshListener(new PullRefreshListener(this));

	}

	/**
	 * 删除股票
	 * 
	 * @param topic
	 */
	final void deleteStock(final StockSelf topic) {
		// Delete request parameters: the endpoint URL, the saved "JDYTO" token (empty string when
		// absent) and the record id of the given stock.
		String url = properties.getProperty("host_port")
				+ properties.getProperty("delStockByUser");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		params.put("token", prefs.getString("JDYTO", ""));
		params.put("id", topic.get_id());

		// The dialog carries the parameters, dialogHandler for the result and a callback bound to
		// this stock.
		deleteDialog = new DeleteConfirmDialog(context, topic, params, 0, dialogHandler, new PortfolioDetailCallback(this, topic));
		deleteDialog.show();
	}

	/**
	 * Lists are created fresh here so that initAdapter and the tasks never see null.
	 */
	private void initLists() {
		klineBars = new ArrayList<KLineBarItem>();
		rankResultGroups = new ArrayList<List<StrategyResultVO>>();
		rankResults = new ArrayList<StrategyResultVO>();
		strategyList = new ArrayList<StrategyBaseData>();

		initHandler(); // 初始化回调handler

		loadStrategyList(); // 加载支持策略列表

		updateStrategyPanel();
	}

	/**
	 * The harvest panel is shown only while strategyList holds at least one entry.
	 */
	final void updateStrategyPanel() {
		if (strategyList.size() > 0) {
			harvestLayout.setVisibility(View.VISIBLE);
		} else {
			harvestLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Message msg;
		switch (v.getId()) {
		// With addedFlag 0 the tap adds the stock; with 1 it opens the more menu under the icon.
		case R.id.iv_add:
			if (addedFlag == 0) {
				addToPortfolio();
			} else {
				moreMenu.showAnchored(addImage);
			}
			break;
		case R.id.ll_left:
			finish();
			break;
		case R.id.iv_news:
			Intent intent = new Intent(this, PortfolioNewsActivity.class);
			intent.putExtra("VO", stock);
			startActivity(intent);

			break;
		// Steps back one strategy; at index 0 it toasts and stays. Message 12 is sent either way.
		case R.id.iv_left1:
			int size = strategyList.size();

			if (currentIndex > 0) {
				currentIndex--;
			} else {
				showToast("亲~暂时没数据了");
			}
			chartHandler.sendEmptyMessage(12);

			break;
		// Steps forward while below size-1, else toasts; with 3 strategies and index 2 the tap
		// toasts and keeps 2. An empty list always toasts.
		case R.id.iv_right1:
			size = strategyList.size();

			if (currentIndex < size - 1) {
				currentIndex++;
			} else {
				showToast("亲~暂时没数据了");
			}
			chartHandler.sendEmptyMessage(12);
			break;
		// Each sort tap stores sortMode and posts its own message, 9 for profit and 10 for
		// accuracy.
		case R.id.tv_profit: // 设置按盈利排序
			sortMode = 1;

			msg = new Message();
			msg.what = 9;

			chartHandler.sendMessage(msg);
			break;

		case R.id.tv_zhunque: // 设置按照准确性排序
			sortMode = 2;

			msg = new Message();
			msg.what = 10;

			chartHandler.sendMessage(msg);
			break;

		default:
			break;
		}

	}

	/**
	 * Marks the stock added and with data, writes it locally, and only when update returns true
	 * starts AddStockTask2; any exception is printed and swallowed.
	 */
	private void addToPortfolio() {
		try {
			stock.setHasAdd(true);
			stock.setHasData(true);
			if (stockDb.update(stock)) {
				addStock(stock);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addStock(StockSelf topic) {
		new AddStockTask2(PortfolioDetailActivity.this, topic).execute();
	}

	/**
	 * 加载支持的策略列表
	 */
	private void loadStrategyList() {
		new StockDetailTask(PortfolioDetailActivity.this).execute();
	}

	/**
	 * 处理实时行情数据
	 * 
	 * @param dataList
	 *            实时信息列表
	 */
	final void applyQuoteData(String[] dataList) {
		// 填充view数据
		try {
			if (dataList != null) {
				if (dataList.length > 0) {
					sinaStock = new SinaStock();

					sinaStock.setStockCode(stock.getStockCode());
					sinaStock.setStockName(stock.getStocksName());
					// Fields 1–9 are open, previous close, current, high, low, bid, ask, volume
					// count and turnover.
					sinaStock.setToday_open(dataList[1]);
					sinaStock.setYesterday_close(dataList[2]);
					sinaStock.setCurrent_price(dataList[3]);
					sinaStock.setToday_hight(dataList[4]);
					sinaStock.setToday_low(dataList[5]);
					sinaStock.setBuy1_quote(dataList[6]);
					sinaStock.setSell1_quote(dataList[7]);
					sinaStock.setBargin_count(dataList[8]);
					sinaStock.setBargin_money(dataList[9]);

					// Fields 10–19 alternate count then price for buy levels 1–5, fields 20–29 do
					// the same for sell levels, then 30 is the date and 31 the time.
					sinaStock.setBuy1_count(dataList[10]);
					sinaStock.setBuy1_price(dataList[11]);
					sinaStock.setBuy2_count(dataList[12]);
					sinaStock.setBuy2_price(dataList[13]);
					sinaStock.setBuy3_count(dataList[14]);
					sinaStock.setBuy3_price(dataList[15]);
					sinaStock.setBuy4_count(dataList[16]);
					sinaStock.setBuy4_price(dataList[17]);
					sinaStock.setBuy5_count(dataList[18]);
					sinaStock.setBuy5_price(dataList[19]);

					sinaStock.setSell1_count(dataList[20]);
					sinaStock.setSell1_price(dataList[21]);
					sinaStock.setSell2_count(dataList[22]);
					sinaStock.setSell2_price(dataList[23]);
					sinaStock.setSell3_count(dataList[24]);
					sinaStock.setSell3_price(dataList[25]);
					sinaStock.setSell4_count(dataList[26]);
					sinaStock.setSell4_price(dataList[27]);
					sinaStock.setSell5_count(dataList[28]);
					sinaStock.setSell5_price(dataList[29]);

					sinaStock.setDate(dataList[30]);
					sinaStock.setTimes(dataList[31]);

					// Message 20 asks chartHandler to refresh after sinaStock has been filled.
					Message msg = new Message();
					msg.what = 20;
					chartHandler.sendMessage(msg);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Divisors used for display: turnover by 100,000,000, counts and time-share amounts by
	 * 1,000,000.
	 */
	private int millionUnit = 1000000;
	private int hundredMillionUnit = 100000000;
	private int thousandUnit = 1000;

	// 解析minList分时数据

	final void parseTimeShare(String[] dataList) {

		// Field 8 is cumulative, so each bar's volume is the difference from the previous parsed
		// line.
		int previousVolume = 0;
		try {
			for (int i = 0; i < dataList.length; i++) {
				String dataEntry = dataList[i];
				String[] data = dataEntry.split(",");
				KLineBarItem barItem = null;
				// A line with 31 or fewer fields still adds an entry to klineBars, but that entry
				// is null and previousVolume is left unchanged.
				if (data != null && data.length > 31) {
					barItem = new KLineBarItem();
					barItem.setPrice(Float.parseFloat(data[3])); // 最新收盘
					float volume = Float.parseFloat(data[9]) / millionUnit;
					barItem.setAmount(volume);
					int barginCount = Integer.parseInt(data[8]);
					// Example: cumulative counts 1000 then 1500 give bar volumes 1000 and 500; the
					// first bar takes its whole count because previousVolume starts at 0.
					int thisVolume = barginCount - previousVolume;
					barItem.setVolume(thisVolume);
					previousVolume = barginCount;
					// Cumulative turnover over cumulative count; float division, so a count of 0
					// gives Infinity or NaN instead of throwing.
					barItem.setAveragePrice(Float.parseFloat(data[9])
							/ Integer.parseInt(data[8]));

					barItem.setDate(data[30]);
					barItem.setTime(data[31]);
				}
				klineBars.add(barItem);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Formats turnover and volume into 亿元 and 万手 strings and copies the other quote fields as
	 * received.
	 */
	final void updateQuoteViews() {
		if (sinaStock != null) {
			try {
				titleText.setText(stock.getStockCode() + "(" + stock.getStocksName() + ")");
				titleText2.setText(StockUtils.getTradeStatus(CommonUtils.getCurrentDateTime()));
				titleText3.setText(CommonUtils.getShortDateTime());

				todayOpenText.setText(sinaStock.getToday_open() );
				yesterdayCloseText
						.setText(sinaStock.getYesterday_close() );

				// Turnover example: 1234567890 / 100,000,000 = 12.3456789, shown as "12.35亿元" by
				// the two-decimal pattern.
				DecimalFormat df = new DecimalFormat("#.##");
				double bargin = Double.parseDouble(sinaStock
						.getBargin_money()) / hundredMillionUnit;
				String strBar = df.format(bargin) + "亿元";
				turnoverText.setText(strBar);

				// The count is divided by 1,000,000 before the "万手" label. For example, 4,567,890
				// gives "4.57万手".
				double barCount = Double.parseDouble(sinaStock
						.getBargin_count()) / millionUnit;
				String strCount = df.format(barCount) + "万手";
				volumeText.setText(strCount);

				todayHighText.setText(sinaStock.getToday_hight() );
				todayLowText.setText(sinaStock.getToday_low() );

				sell1PriceText.setText(sinaStock.getSell1_price() );
				sell2PriceText.setText(sinaStock.getSell2_price() );
				sell3PriceText.setText(sinaStock.getSell3_price() );
				sell4PriceText.setText(sinaStock.getSell4_price() );
				sell5PriceText.setText(sinaStock.getSell5_price() );

				sell1CountText.setText(sinaStock.getSell1_count() );
				sell2CountText.setText(sinaStock.getSell2_count() );
				sell3CountText.setText(sinaStock.getSell3_count() );
				sell4CountText.setText(sinaStock.getSell4_count() );
				sell5CountText.setText(sinaStock.getSell5_count() );

				buy1PriceText.setText(sinaStock.getBuy1_price() );
				buy2PriceText.setText(sinaStock.getBuy2_price() );
				buy3PriceText.setText(sinaStock.getBuy3_price() );
				buy4PriceText.setText(sinaStock.getBuy4_price() );
				buy5PriceText.setText(sinaStock.getBuy5_price() );

				buy1CountText.setText(sinaStock.getBuy1_count() );
				buy2CountText.setText(sinaStock.getBuy2_count() );
				buy3CountText.setText(sinaStock.getBuy3_count() );
				buy4CountText.setText(sinaStock.getBuy4_count() );
				buy5CountText.setText(sinaStock.getBuy5_count() );
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills the chart with fixed entries, not with data of this stock, and draws six rings.
	 */
	private void initSpiderChart() {
		spiderChart = (SpiderWebChart) findViewById(R.id.spiderwebchart);

		List<ChartEntry> entries1 = new ArrayList<ChartEntry>();

		// Named points of value 3, 4 and 9 alternate with blank zero-valued ones.
		entries1.add(new ChartEntry("盈利能力:一般", 3));
		entries1.add(new ChartEntry("", 0));

		entries1.add(new ChartEntry("偿债能力:优秀", 4));
		entries1.add(new ChartEntry(" ", 0));

		entries1.add(new ChartEntry("偿债能力:优秀", 9));
		entries1.add(new ChartEntry(" ", 0));

		List<List<ChartEntry>> datas = new ArrayList<List<ChartEntry>>();
		datas.add(entries1);

		spiderChart.setData(datas, context);
		spiderChart.setRingCount(6);
	}

	// 初始化handler
	private void initHandler() {
		chartHandler = new PortfolioDetailRefreshHandler(
				PortfolioDetailActivity.this);

	}

	// 显示某个策略的内容
	final void showStrategy(int index) {
		if (strategyList.size() > 0) {
			StrategyBaseData vo = strategyList.get(index);
			if (vo.getStyName() != null) {
				strategyNameText.setText(vo.getStyName());
			}
			if (vo.getAdvice() != null) {
				adviceText.setText(vo.getAdvice());
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {

		// Shared by both radio groups; an id with no case sends the new Message's default what of
		// 0, the same as rb_time.
		Message msg = new Message();

		switch (arg1) {
		case R.id.rb_time:
			msg.what = 0;
			break;

		case R.id.rb_day:// 日线蜡烛图
			msg.what = 2;
			break;

		case R.id.rb_week: // 周线蜡烛图
			msg.what = 3;
			break;

		case R.id.rb_month:// 月线蜡烛图
			msg.what = 4;
			break;
		// Rank radios post 5–8 and set periodType; the half-year case sets 2, the same value as
		// the month case.
		case R.id.rb_week1: // 周排行
			msg.what = 5;
			periodType = 1;

			break;
		case R.id.rb_month1:// 月排行
			msg.what = 6;
			periodType = 2;
			break;

		case R.id.rb_quarter1: // 季排行
			msg.what = 7;
			periodType = 3;
			break;
		case R.id.rb_half1: // 半年排行
			msg.what = 8;
			periodType = 2;
			break;

		}
		chartHandler.sendMessage(msg);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.demo, menu);
		return true;
	}

	/**
	 * The four menu items select refresh styles 0–3; any other item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_material:
			refreshLayout.setRefreshStyle(0);
			return true;
		case R.id.action_circles:
			refreshLayout.setRefreshStyle(1);
			return true;
		case R.id.action_water_drop:
			refreshLayout.setRefreshStyle(2);
			return true;
		case R.id.action_ring:
			refreshLayout.setRefreshStyle(3);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
