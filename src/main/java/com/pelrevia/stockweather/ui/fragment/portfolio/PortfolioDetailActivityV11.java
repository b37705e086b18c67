/*
 * Shows the detail screen for one stock or index, with three top tabs: quotes, analysis, and
 * buy/sell points. The quote tab has a time-share or day/week/month K-line chart over news,
 * company profile or report data. The analysis tab holds a price forecast, trend or fundamentals;
 * the buy/sell tab holds held-stock and strategy-rank lists. initView reads the STOCK, TYPE and
 * flagFenxi extras, inflates every sub-layout once, and binds each tab's widgets lazily through
 * init methods guarded by boolean flags. initData, initEvent and the tab handlers depend on fields
 * set there, so initView must run first. Background tasks, handlers and listeners receive this
 * activity and write results into shared fields that the parse and fill methods read. A security
 * whose comCode is shorter than two characters is an index and gets a reduced layout with a
 * rise/fall list instead of news.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.StockSelfDao;
import com.pelrevia.stockweather.database.TradeDayDao;
import com.pelrevia.stockweather.model.ActionItemV;
import com.pelrevia.stockweather.model.AftTrendData;
import com.pelrevia.stockweather.model.BrokenData;
import com.pelrevia.stockweather.model.LableData;
import com.pelrevia.stockweather.model.PortfolioNews;
import com.pelrevia.stockweather.model.RequestResultCompany;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.model.SinaStock;
import com.pelrevia.stockweather.model.StockBaseData;
import com.pelrevia.stockweather.model.StockForecast;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.model.StrategyResultVO;
import com.pelrevia.stockweather.model.TradeDay;
import com.pelrevia.stockweather.theme.ThemeColors;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.ui.LoginActivity;
import com.pelrevia.stockweather.ui.adapter.PortfolioNewsAdapter;
import com.pelrevia.stockweather.ui.adapter.StockRateAdapter;
import com.pelrevia.stockweather.ui.adapter.StrategyBuyAdapter;
import com.pelrevia.stockweather.ui.adapter.StrategyResultAdapter;
import com.pelrevia.stockweather.ui.fragment.market.FoundSearchResultsActivity;
import com.pelrevia.stockweather.ui.fragment.strategy.StrategyAddActivity;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpFileCache;
import com.pelrevia.stockweather.utils.MoneyFormatter;
import com.pelrevia.stockweather.utils.StockUtils;
import com.pelrevia.stockweather.utils.StockXmlParser;
import com.pelrevia.stockweather.view.MyListView;
import com.pelrevia.stockweather.view.TitlePopupWindow;
import com.pelrevia.stockweather.view.buy.DeleteConfirmDialog;
import com.pelrevia.stockweather.view.chart.LxBrokenLine;
import com.pelrevia.stockweather.view.chart.LxBrokenTrendLine;
import com.pelrevia.stockweather.view.lable.FlowLaouts;
import com.pelrevia.stockweather.view.pullrefre.PullDownHeader;
import com.pelrevia.stockweather.view.pullrefre.PullDownScrollView;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/******************************************************************
 *
 * 个股详情：行情、个股分析和买卖点
 *
 **************************************************************** */
@SuppressLint("UseSparseArrays")
public class PortfolioDetailActivityV11 extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, PullDownScrollView.OnRefreshListener {

	// 公共字段
	String lastUpdateTime = "";
	//是指数还是个股
	private boolean isIndex;
	// 加自选或更多按钮
	ImageView addButton;
	private ImageView refreshButton;
	// 主要行情字段
	private TextView titleText;// 股票名称
	private TextView marketStatusText;// 市场状态
	private TextView dateText;// 最后更新时间

	private TextView priceText;// 当前价格
	private TextView rangeText;// 涨跌额
	private TextView rateText;// 涨跌百分比

	// 涨跌信息

	private TextView openText;// 今开
	private TextView prevCloseText;// 昨收
	private TextView turnoverText;// 额
	private TextView volumeText;// 量
	private TextView highText;// 最高
	private TextView lowText;// 最低

	private TextView sell1PriceText;// 卖一到卖五
	private TextView sell2PriceText;// 卖一到卖五
	private TextView sell3PriceText;// 卖一到卖五
	private TextView sell4PriceText;// 卖一到卖五
	private TextView sell5PriceText;// 卖一到卖五

	private TextView sell1CountText;// 卖一到卖五
	private TextView sell2CountText;// 卖一到卖五
	private TextView sell3CountText;// 卖一到卖五
	private TextView sell4CountText;// 卖一到卖五
	private TextView sell5CountText;// 卖一到卖五

	private TextView buy1PriceText;// 买一到买五
	private TextView buy2PriceText;// 买一到买五
	private TextView buy3PriceText;// 买一到买五
	private TextView buy4PriceText;// 买一到买五
	private TextView buy5PriceText;// 买一到买五

	private TextView buy1CountText;// 买一到买五
	private TextView buy2CountText;// 买一到买五
	private TextView buy3CountText;// 买一到买五
	private TextView buy4CountText;// 买一到买五
	private TextView buy5CountText;// 买一到买五

	TextView label1Text, label2Text, label3Text, label4Text, label5Text,
			label6Text, label7Text, label8Text;

	// 公共常量
	private boolean priceUp;// 价格是否上涨

	/**
	 * Filled from tradeDayStore in initState; refreshHeader requests the list from the network
	 * when it is still empty.
	 */
	List<TradeDay> tradeDays;// 交易日期列表
	TradeDayDao tradeDayStore;
	/**
	 * PortfolioMessageHandler bound to this activity; it is handed to both buy-list adapters and
	 * the delete dialog, and parseQuote sends it message code 4 once the quote is parsed.
	 */
	Handler messageHandler;
	/**
	 * Set once from the TYPE extra and never changed afterwards in this class, so loadByTab always
	 * reloads the tab the screen was opened on. currentTab tracks the tab now visible.
	 */
	private int tabType = 0;// 通过上一个页面的传的参数判断点击的是哪个按钮0为个股行情，1为个股分析，2为买卖点
	/**
	 * Read by the refresh button, onResume and the bottom-of-scroll news loader to decide what to
	 * reload; each top-tab case in onCheckedChanged sets it.
	 */
	int currentTab = 0;
	/**
	 * Mirrors stock.isHasAdd() after refreshHeader; when true the add button opens actionMenu
	 * instead of adding the stock to the watch list.
	 */
	boolean hasAdd;
	StockSelfDao stockStore;
	private LayoutInflater inflater;

	// 常量
	private int riseFallMode = 0;// 0涨幅 1跌幅
	private int spareMode = 0;
	/**
	 * Divisor for the 亿 unit in fillQuotes: a turnover of 250,000,000 is above it and shows as
	 * 2.50亿.
	 */
	private int yiUnit = 100000000;
	/**
	 * Divisor for the 万 unit: a turnover of 35,000,000 is not above yiUnit, so it shows as
	 * 3500.00万, and a volume of 356,789 shows as 35.68万手.
	 */
	private int wanUnit = 10000;
	// 指数涨跌
	String riseFallUrl;// 涨跌列表链接
	/* 字段 */
	ListView riseFallList;
	/**
	 * The list riseFallAdapter is bound to; the rise and fall tabs clear it and copy in
	 * riseFallMap entry 1 or 2 so the same adapter can be notified.
	 */
	List<StockSelf> riseFallStocks;
	/**
	 * Keyed 1 for the rising list and 2 for the falling list, as read by the rb_zhang and rb_die
	 * cases; once it has any entry it must hold both keys, since a missing one would hand null to
	 * addAll.
	 */
	Map<Integer, List<StockSelf>> riseFallMap;
	StockRateAdapter riseFallAdapter;
	// 视图
	private View riseFallView;
	private RadioGroup riseFallTabs;
	// 选项卡视图
	private View financeView;// 年报选项卡
	private View simpleView;// 公司资料选项卡
	private View trendView;// 趋势分析页
	private View baseView;// 基本面选项卡
	private View forecastView;// 预测选项卡
	private View buyView;// 买卖点选项卡
	private View analyseView;// 个股分析选项卡

	/**
	 * Root of the quote tab; klineTabs, updownTabs, newsTabs, klineContainer, newsContainer and
	 * the label texts are all looked up inside it.
	 */
	private View selfView;//个股行情
	private View newsView;//最新资讯
	private View dayKlineView;// 日k线
	private View timeView;// 分时
	private View timeFiveView;// 买卖盘

	// 视图复用
	private LinearLayout contentContainer;
	/**
	 * Holds exactly one of forecastView, trendView or baseView, chosen by analysisMode.
	 */
	private LinearLayout analyseContainer;
	/**
	 * Holds timeView for the time-share period or dayKlineView for the day, week and month
	 * periods.
	 */
	private LinearLayout klineContainer;
	/**
	 * Holds newsView, simpleView or financeView according to newsTab, or riseFallView for an
	 * index.
	 */
	private LinearLayout newsContainer;//新闻容器
	/**
	 * Lives inside timeView and receives timeFiveView, the five-level order book, beside the
	 * time-share chart.
	 */
	private LinearLayout timeRightContainer;//分时右侧容器
	private LinearLayout addLayout;// 更多布局
	private LinearLayout marketContainer;
	private LinearLayout newsTabsContainer;
	private LinearLayout topContainer;
	private LinearLayout quoteLevelsLayout;
	private LinearLayout refreshLayout;

	// 公司资料选项卡
	private MyListView companyBasicList;// 公司基本资料
	/**
	 * Replaced with a fresh adapter over newsList by refreshNewsList whenever the first page
	 * arrives.
	 */
	PortfolioNewsAdapter newsAdapter;
	ListView newsListView;
	private ListView companyShareList;// 股本结构
	private ListView reportListQ3; // 最近年报数据
	private ListView reportListMid;
	private ListView reportListQ1;
	private ListView reportListYear;
	private TextView q3TitleText, midTitleText, q1TitleText, yearTitleText;
	// 年报数据的指标名称
	private String[] financeTitles;
	private LinearLayout companyLayout3;
	private LinearLayout companyLayout4;

	// 基本面选项卡
	private SpiderWebChart radarChart;
	private TextView maxText, minText, avgText, midText, buyCountText,
			addCountText, reduceCountText, sellCountText, infoText;
	private TextView addressText;
	private LinearLayout baseDataLayout, haveLayout, noBaseLayout;
	// 趋势分析选项卡
	LxBrokenTrendLine trendChart;
	LxBrokenLine forecastChart;
	// 预测
	private TextView forecastDateText, forecastPriceText;
	private TextView level1ValueText, level1LabelText;
	private TextView level2ValueText, level2LabelText;
	private TextView level3ValueText, level3LabelText;
	TextView errorAllText;
	TextView errorText;
	LinearLayout forecastLayout;
	/**
	 * An empty list tells rb_price to request the forecast again.
	 */
	List<BrokenData> forecastPoints;// 预测数值节点
	StockForecast forecast;// 预测的到的信息
	// 趋势
	RelativeLayout trendQueryLayout;
	TextView trendDetailText, trendResultText;
	private LinearLayout notBuyLayout;

	// 个股行情
	LxKChartsViewV dayKlineChart;
	LxTimesView_v timeChart;
	/**
	 * Filled by parseTimeTicks when its type argument is not 0; showKlineTab tests it before
	 * reloading ticks.
	 */
	List<KLineBarItem> secondTicks;
	/**
	 * Filled by parseTimeTicks with type 0; the rb_time case reloads ticks only while it is empty.
	 */
	List<KLineBarItem> minuteTicks;
	// 常量
	int klinePeriod = 1;// 默认分时线
	/**
	 * 1 shows the news list, 2 the company introduction and any other value the report tables, as
	 * read by showNewsTab and loadNewsData.
	 */
	int newsTab = 1;// 默认最新资讯
	private TextView suspendedText;// 停牌
	private LinearLayout normalLayout;
	private ScrollView mainScroll;
	boolean isSuspended;
	List<KLineEntry> weeklyBars;
	List<KLineEntry> monthlyBars;
	List<KLineEntry> dailyBars;
	/**
	 * Raw daily bars parsed from the cached K-line XML; a non-empty list means the K-line has been
	 * loaded, and weeklyBars and monthlyBars are grouped from it.
	 */
	List<KLineEntry> klineList = new ArrayList<KLineEntry>();
	String klineUrl;
	private String labelUrl;
	String timeUrl;
	String dailyUrl;
	private String forecastUrl;
	String trendUrl;
	private String baseUrl;
	/**
	 * Both arrays start empty rather than null so the length checks in showKlineTab and
	 * loadDailyData read as not yet loaded before any reply arrives.
	 */
	String[] dailyLines = new String[0];
	String[] timeLines = new String[0];
	String[] refreshedDailyLines;// 刷新时的行情字段
	String[] refreshedTimeLines;
	// 各后台任务的应答文本
	String marketReply, timeShareReply, addStockReply, newsReply, indexReply, baseInfoReply,
			forecastReply, labelReply, trendReply, selfBuyReply, tradeDayReply;
	String companyReply;// 公司资料应答
	String rankReply;// 买卖点排名应答
	String riseFallMapText;// 涨跌列表应答
	/**
	 * Each flag is set at the end of its init method, and every caller tests it first, so widgets
	 * are looked up and lists created once per activity.
	 */
	private boolean quoteInited, klineInited, companyInited;// 是否已经初始化
	private boolean forecastInited, trendInited, baseInited, buyInited, riseFallInited;
	/* 字段 */
	private SinaStock quote;// 最新行情
	StockSelf stock;// 当前股票
	/**
	 * Copied from quote in fillQuotes and shown as the price while the stock is suspended.
	 */
	private String prevClose;

	StrategyResultVO selectedStrategy = new StrategyResultVO();
	/**
	 * One page of news items; it must be set before parseNews runs.
	 */
	JSONArray newsJson;

	private TitlePopupWindow actionMenu;
	private DeleteConfirmDialog deleteDialog;
	PullDownScrollView pullScroll;
	// 标签
	List<LableData> labels;
	FlowLaouts labelFlow;

	// 年报数据
	private boolean financeInited;// 是否已经初始化
	RequestResultVo overviewResult;
	RequestResultVo financeResult;
	/**
	 * Null until the company data has loaded; the introduction and report tabs request it while it
	 * is null and otherwise fill from it.
	 */
	RequestResultCompany companyDetail;
	// 最近三年年报时间节点
	String[] reportPeriods = { "20131231", "20140331", "20140630", "20140930" };
	// 分析值
	String[] earningsPerShare = new String[4];// 每股收益
	/**
	 * Like earningsPerShare, each four-slot array is read by fillFinanceInfo with index 0 as the
	 * annual column, 1 the first quarter, 2 the mid-year and 3 the third quarter.
	 */
	String[] revenue = new String[4];// 营业收入
	String[] operatingProfit = new String[4];// 营业利润
	String[] netProfit = new String[4];// 净利润
	String[] bookValuePerShare = new String[4];// 每股净资产
	String[] roe = new String[4];// 净资产收益率
	String[] totalAssets = new String[4];// 资产总计
	String[] totalLiabilities = new String[4];// 负债合计
	String[] equity = new String[4];// 股东权益合计
	String[] cashFlowPerShare = new String[4];// 每股现金流量净额
	String[] operatingCashFlow = new String[4];// 经营活动产生的现金流量净额

	// 年报数据
	private String[] q3Values = new String[11];
	/**
	 * Each report column holds 11 values, one per entry of financeTitles in the same order.
	 */
	private String[] midValues = new String[11];
	private String[] q1Values = new String[11];
	private String[] yearValues = new String[11];

	// 趋势分析
	AftTrendData trendData = new AftTrendData();

	// 基本面分析
	StockBaseData baseData = new StockBaseData();

	// 买卖点分析
	private RadioButton oneTab, analyseTab, signalTab;
	/**
	 * All of these groups share this activity's onCheckedChanged, which dispatches on the checked
	 * button id alone.
	 */
	private RadioGroup topTabs, newsTabs, analyseTabs, klineTabs, updownTabs,
			buyTabs;
	/**
	 * Bound to buyRankList, which the period tabs refill in place from periodRanks so the adapter
	 * need not be replaced.
	 */
	StrategyBuyAdapter buyAdapter;
	/**
	 * Replaced in loadBuyHoldingsList by an adapter over holdStocks whenever holdings exist.
	 */
	private StrategyResultAdapter holdAdapter;
	String rankUrl;// 策略排名列表链接
	private ListView holdListView;// 持有个股
	ListView buyListView;// 选股榜
	// 选股榜列表
	List<StrategyResultVO> buyRankList;
	// 持有个股列表
	List<StrategyResultVO> holdRankList;
	private List<StrategyResultVO> rankCache;
	/**
	 * Source list for loadBuyHoldingsList; null or empty shows the no-holdings layout.
	 */
	List<StrategyResultVO> holdStocks;
	/**
	 * Index 0 holds the week ranking, 1 month, 2 quarter and 3 half year, matching periodIndex;
	 * once non-empty it must hold all four, since the half-year tab reads get(3).
	 */
	List<List<StrategyResultVO>> periodRanks;// 按周期的排行列表
	List<List<StrategyResultVO>> periodRanksAlt;
	ArrayList<StrategyResultVO> strategyResults;
	int periodIndex = 0;// 周期下标0为周,1为月,2为季度,3为半年
	/**
	 * Text form of periodIndex, one of week, month, quarter or half, set together with it in
	 * onCheckedChanged.
	 */
	String period = "week";
	// 底部点击状态改变
	boolean signalSelected = false;

	private LinearLayout noBuyLayout, hasBuyLayout;
	private ScrollView buyScroll;
	private TextView buySuspendedText;

	// 新闻
	private ArrayList<HashMap<String, Object>> adapterData;
	ArrayList<PortfolioNews> newsList;
	PortfolioNews currentNews;
	/**
	 * Cleared by the scroll listener before it requests the next page and set again by parseNews
	 * only when a full page arrived, so one bottom reach triggers one request.
	 */
	private boolean hasMoreNews = true;
	/**
	 * Advances by pageSize for each extra page: 0 for the first, then 20, 40 and so on;
	 * refreshNewsList rebuilds the adapter only at 0.
	 */
	int newsOffset = 0;
	int pageSize = 20;

	/**
	 * From the flagFenxi extra: 1 forecast, 2 trend, 3 fundamentals.
	 */
	private int analysisMode = 1;// 默认分析模式为业绩预测

	//初始化个股新闻
	private Handler newsHandler = new ChartRefreshHandler(this);

	/**
	 * Only forwards to the superclass; all view setup happens in initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Reads the extras, builds all views and shows the top tab given by TYPE: 0 quotes, 1
	 * analysis, anything else buy/sell points. The STOCK extra must be present, because
	 * inflateViews builds request URLs from it.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_portfolio_detail_v11);
		try {
			stock = (StockSelf) getIntent().getSerializableExtra("STOCK");
			tabType = getIntent().getExtras().getInt("TYPE");
			analysisMode = getIntent().getExtras().getInt("flagFenxi");
			currentTab = tabType;
			String comCode=stock.getComCode();
			// A null comCode counts as a stock; a comCode of one character, such as "1", marks an
			// index.
			if(comCode!=null&&comCode.length()<2){//判断是否是指数
				isIndex=true;
			}
			else{
				isIndex=false;
			}
		} catch (Exception ex) {
			// A failure while reading extras is only logged, leaving isIndex false and the
			// defaults for tabType and analysisMode.
			ex.printStackTrace();
		}
		// Must run before the tab setup below: it inflates the views and finds the containers that
		// the following lines remove and add children to.
		initState();
		//初始化popupWindow
		actionMenu = new TitlePopupWindow(context);
		// Menu items are in this order; ActionItemSelectListener receives the selected item.
		actionMenu.addItem(new ActionItemV("策略管理"));
		actionMenu.addItem(new ActionItemV("删除自选"));
		if (tabType == 0) {
			oneTab.setChecked(true);
			contentContainer.removeAllViews();
			// An index shows the time-share chart with the order book and a rise/fall list, and
			// hides the header, the add and refresh bars, the news tabs, the order-level block and
			// the topic labels.
			if(isIndex){
				if(!riseFallInited){
					initRiseFallViews();
				}

				refreshLayout.setVisibility(View.GONE);// 底部的刷新更多
				addLayout.setVisibility(View.GONE);
				newsTabsContainer.setVisibility(View.GONE);//新闻或简介显示
				topContainer.setVisibility(View.GONE);//行情上控制
				quoteLevelsLayout.setVisibility(View.GONE);//控制五单盘口
				labelFlow.setVisibility(View.GONE);//控制主题标签
				// A child view can have only one parent, so each container is emptied before a
				// shared view is added to it.
				contentContainer.removeAllViews();
				contentContainer.addView(selfView);
				klineContainer.removeAllViews();
				klineContainer.addView(timeView); 
				timeRightContainer.removeAllViews();
				timeRightContainer.addView(timeFiveView);
				newsContainer.removeAllViews();
				newsContainer.addView(riseFallView);

			}
			else{
				// Quote widgets and the news list are bound once; the stock path shows the news
				// list under the chart.
				if (!quoteInited) {
					initQuoteViews();
				}
				contentContainer.removeAllViews();
				contentContainer.addView(selfView);
				klineContainer.removeAllViews();
				klineContainer.addView(timeView); 
				timeRightContainer.removeAllViews();
				timeRightContainer.addView(timeFiveView);
				newsContainer.removeAllViews();
				newsContainer.addView(newsView);
			}

		} else if (tabType == 1) {
			analyseTab.setChecked(true);
			contentContainer.removeAllViews();
			contentContainer.addView(analyseView);

			// forecastInited is still false on first entry, so showAnalyseSubTab always runs here
			// and adds the sub-view chosen by analysisMode.
			if (!forecastInited) {
				showAnalyseSubTab();
			}
		} else {
			signalTab.setChecked(true);
			// Set only on this path; no other code in this class reads or changes it.
			signalSelected = true;
			contentContainer.removeAllViews();
			contentContainer.addView(buyView);

			if (!buyInited) {
				initBuyViews();
			}
			// isSuspended still holds its default false here, so the buy lists load unless a quote
			// parse has already marked a suspension.
			if (!isSuspended) {
				buySuspendedText.setVisibility(View.GONE);
				buyScroll.setVisibility(View.VISIBLE);
				// Lists are requested only while empty, so coming back to this tab reuses data
				// already loaded.
				if (holdRankList.size() < 1) {
					loadBuyHoldings(0);
				}
				if (periodRanks.size() < 1) {
					loadStrategyRank(rankUrl, 0);
				}

			} else {
				buySuspendedText.setVisibility(View.VISIBLE);
				buyScroll.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Creates the DAOs, the inflater and messageHandler, then finds and inflates views. context
	 * must be set first because the DAOs, findTopViews and the adapters created later all use it.
	 */
	private void initState() {
		context = this;
		stockStore = new StockSelfDao(context);
		tradeDayStore = new TradeDayDao(context);
		if (inflater == null) {
			inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		// 初始化全局变量
		initHandler();
		tradeDays = new ArrayList<TradeDay>();
		quote = new SinaStock();
		strategyResults = new ArrayList<StrategyResultVO>();
		// Replaces the empty list just created with whatever tradeDayStore returns; refreshHeader
		// then checks its size.
		tradeDays = tradeDayStore.getTradeDays();
		
		//组件赋值
		findTopViews();
		//填充全部选项卡到对应视图
		inflateViews();
	}
	/**************************************************************
	 * 
	 * 获得顶部主要控件
	 ***************************************************************/
	private void findTopViews() {
		// Swapped between selfView, analyseView and buyView by the top tabs.
		contentContainer = (LinearLayout) findViewById(R.id.ll_view);// 根据顶部的选项卡替换内容
		titleText = (TextView) findViewById(R.id.tv_title);// 公共股票名称
		marketStatusText = (TextView) findViewById(R.id.tv_title1);// 公共交易状态
		dateText = (TextView) findViewById(R.id.tv_title2);// 公共最后更新时间
		topTabs = (RadioGroup) findViewById(R.id.rg_top);
		addButton = (ImageView) findViewById(R.id.iv_add);// 加自选或更多
		refreshButton = (ImageView) findViewById(R.id.iv_refresh);// 公共刷新按钮
		topContainer = (LinearLayout) findViewById(R.id.ll_top);// 顶部行情布局
		refreshLayout = (LinearLayout) findViewById(R.id.ll_refresh);// 底部刷新布局
		addLayout = (LinearLayout) findViewById(R.id.ll_add);// 更多布局
		oneTab = (RadioButton) findViewById(R.id.rb_one);// 个股
		analyseTab = (RadioButton) findViewById(R.id.rb_analasy);// 分析
		signalTab = (RadioButton) findViewById(R.id.rb_signal);// 买点
		pullScroll = (PullDownScrollView) findViewById(R.id.pl_refresh);
		// Pull-to-refresh calls onRefresh on this activity, which posts RefreshRunnable after a
		// one-second delay.
		pullScroll.setRefreshListener(this);
		pullScroll.setRefreshHeader(new PullDownHeader(context));
		mainScroll = (ScrollView) findViewById(R.id.scroll1);


	}
	
	

	/**************************************************************
	 * 
	 * 加载视图到选项卡
	 ***************************************************************/
	private void inflateViews() {
		// 个股行情选项卡
		selfView=inflater
				.inflate(R.layout.activity_portfolio_detail_stockself_v11, null);//个股行情container
		// Every tab layout is inflated once with no parent so it can later be moved between
		// containers with removeAllViews and addView.
		dayKlineView = inflater.inflate(R.layout.jdy_kline_day_h, null);//日k线
		timeView = inflater.inflate(R.layout.jdy_kline_time_h, null);//分时
		// 买卖盘视图
		timeFiveView = inflater.inflate(R.layout.jdy_kline_time_five, null);
		newsView = inflater.inflate(R.layout.activity_portfolio_news_listview, null);//新闻子选项卡
		simpleView = inflater.inflate(R.layout.activity_portfolio_detail_simple,null);// 公司简介子选项卡
		financeView = inflater.inflate(R.layout.activity_portfolio_detail_finance,null);// 年报子选项卡
		riseFallView = inflater.inflate(R.layout.view_zhangdiefu, null);//涨跌幅加载
		
		//个股分析分为个股预测，走势分析，基本面分析三个子选项卡
		analyseView = inflater.inflate(R.layout.activity_portfolio_detail_analyse,null);// 个股分析tabhost
		trendView = inflater.inflate(R.layout.activity_portfolio_detail_analyse_trend, null);
		baseView = inflater.inflate(R.layout.activity_portfolio_detail_analyse_base, null);
		forecastView = inflater.inflate(R.layout.activity_portfolio_detail_analyse_forecast, null);// 预测

		buyView = inflater.inflate(R.layout.activity_portfolio_detail_buy, null);// 个股策略点
		
		// ==========================
		// 个股新闻分析公司子选项卡
		// ==========================
		// 个股子选项卡
		analyseTabs = (RadioGroup) analyseView.findViewById(R.id.rg_analyse);
		// 个股行情子选项卡
		klineTabs = (RadioGroup) selfView.findViewById(R.id.rg_kline);
		updownTabs = (RadioGroup) selfView.findViewById(R.id.rg_updown);
		// 新闻、简介和年报切换
		newsTabs = (RadioGroup) selfView.findViewById(R.id.rg_news);
		// K线容器和主题标签
		klineContainer = (LinearLayout) selfView.findViewById(R.id.ll_kline);
		label1Text = (TextView) selfView.findViewById(R.id.tv_lable1);
		label2Text = (TextView) selfView.findViewById(R.id.tv_lable2);
		label3Text = (TextView) selfView.findViewById(R.id.tv_lable3);
		label4Text = (TextView) selfView.findViewById(R.id.tv_lable4);
		label5Text = (TextView) selfView.findViewById(R.id.tv_lable5);
		label6Text = (TextView) selfView.findViewById(R.id.tv_lable6);
		label7Text = (TextView) selfView.findViewById(R.id.tv_lable7);
		label8Text = (TextView) selfView.findViewById(R.id.tv_lable8);
		
		//新闻
		newsListView=(ListView)newsView.findViewById(R.id.lv_pn_list);
		holdListView=(ListView)buyView.findViewById(R.id.lv_has);
		buyTabs=(RadioGroup)buyView.findViewById(R.id.rg_main_buy);		
		buyListView=(ListView)buyView.findViewById(R.id.lv_buy);	
		//个股分析的内容容器
		analyseContainer = (LinearLayout) analyseView.findViewById(R.id.ll_analyse);
				
		//个股选项卡
		newsTabsContainer=(LinearLayout)selfView.findViewById(R.id.ll_rgnews);
		// The order-level block sits inside timeView; the index layout hides it.
		quoteLevelsLayout=(LinearLayout) timeView.findViewById(R.id.ll_wudang);//盘口
		labelFlow=(FlowLaouts)selfView.findViewById(R.id.fl_lable);
		newsContainer = (LinearLayout) selfView.findViewById(R.id.ll_news);
		
		timeRightContainer = (LinearLayout) timeView.findViewById(R.id.ll_time_right);
		
		// 数据初始化
		minuteTicks = new ArrayList<KLineBarItem>();
		// Tick and label lists exist from the start, so the size checks in showKlineTab and
		// onCheckedChanged never meet null.
		secondTicks = new ArrayList<KLineBarItem>();
		labels = new ArrayList<LableData>();
		// 请求链接
		klineUrl = properties.getProperty("marketOne") + stock.getSeccode();
		// Time-share ticks are requested as <fenshiData><seccode>.xml.
		timeUrl = properties.getProperty("fenshiData") + stock.getSeccode()
				+ ".xml";
		// Daily bars span from a fixed begin_date to today's compact date from CommonUtils, so the
		// range grows each day.
		dailyUrl = properties.getProperty("sinaStockAll") + stock.getSeccode()
				+ "&end_date=" + CommonUtils.getTodayCompact()
				+ "&begin_date=20120101";
		// Every server endpoint URL is host_port followed by a path property; the same pattern
		// recurs in the other init methods.
		labelUrl = properties.getProperty("host_port")
				+ properties.getProperty("getStockLableData");
	}
	
	/**
	 * Binds the price texts and the ten order-book price and count texts on timeFiveView, then
	 * creates newsList and its adapter. fillQuotes, setSellBuyPriceColor and loadNewsData need
	 * this to have run first.
	 */
	private void initQuoteViews() {
		initPriceViews();
		// 卖盘五档价格
		sell1PriceText = (TextView) timeFiveView.findViewById(R.id.tv_sell1);
		sell2PriceText = (TextView) timeFiveView.findViewById(R.id.tv_sell2);
		sell3PriceText = (TextView) timeFiveView.findViewById(R.id.tv_sell3);
		sell4PriceText = (TextView) timeFiveView.findViewById(R.id.tv_sell4);
		sell5PriceText = (TextView) timeFiveView.findViewById(R.id.tv_sell5);

		// 卖盘五档数量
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

		// 买盘五档价格
		buy1PriceText = (TextView) timeFiveView.findViewById(R.id.tv_buy1);
		buy2PriceText = (TextView) timeFiveView.findViewById(R.id.tv_buy2);
		buy3PriceText = (TextView) timeFiveView.findViewById(R.id.tv_buy3);
		buy4PriceText = (TextView) timeFiveView.findViewById(R.id.tv_buy4);
		buy5PriceText = (TextView) timeFiveView.findViewById(R.id.tv_buy5);

		// 买盘五档数量
		buy1CountText = (TextView) timeFiveView.findViewById(R.id.tv_buy1_count);
		buy2CountText = (TextView) timeFiveView.findViewById(R.id.tv_buy2_count);
		buy3CountText = (TextView) timeFiveView.findViewById(R.id.tv_buy3_count);
		buy4CountText = (TextView) timeFiveView.findViewById(R.id.tv_buy4_count);
		buy5CountText = (TextView) timeFiveView.findViewById(R.id.tv_buy5_count);
		
		// 新闻列表
		newsList = new ArrayList<PortfolioNews>();
		newsAdapter = new PortfolioNewsAdapter(newsList, context);
		CommonUtils.setListViewHeight(newsListView, newsAdapter);
		newsListView.setAdapter(newsAdapter);
		quoteInited = true;
	}
	/**
	 * Binds the price texts, the suspension views and the time-share chart; shared by the stock
	 * and index paths and not guarded by a flag, so a second call only looks the views up again.
	 */
	private void initPriceViews(){
		// 初始化价格相关
		openText = (TextView) selfView.findViewById(R.id.today_open);
		prevCloseText = (TextView) selfView.findViewById(R.id.yesterday_close);
		turnoverText = (TextView) selfView.findViewById(R.id.bargin_money);
		volumeText = (TextView) selfView.findViewById(R.id.bargin_count);
		highText = (TextView) selfView.findViewById(R.id.today_hight);
		lowText = (TextView) selfView.findViewById(R.id.today_low);
		// 大字体价格
		priceText = (TextView) selfView.findViewById(R.id.tv_price);
		rangeText = (TextView) selfView.findViewById(R.id.tv_range);
		rateText = (TextView) selfView.findViewById(R.id.tv_rate);

		// 停牌提示
		normalLayout = (LinearLayout) selfView.findViewById(R.id.ll_nomal);
		suspendedText = (TextView) selfView.findViewById(R.id.tv_tingpai);
		marketContainer = (LinearLayout) selfView.findViewById(R.id.ll_dapan);
		
		// 个股行情线
		timeChart = (LxTimesView_v) timeView.findViewById(R.id.kline_tv);
	}
	/**
	 * Creates the three empty bar lists; loadDailyData and the day, week and month cases read
	 * dailyBars.size(), so this must run before them, which the klineInited guard ensures.
	 */
	private void initDayKlineViews(){
		// K线图
		dayKlineChart = (LxKChartsViewV) dayKlineView
				.findViewById(R.id.kline_day);

		dailyBars = new ArrayList<KLineEntry>();
		weeklyBars = new ArrayList<KLineEntry>();
		monthlyBars = new ArrayList<KLineEntry>();
		klineInited = true;
	
	}
	/**************************************************************
	 * 
	 * 公司资料
	 ***************************************************************/
	private void initCompanyListViews(){
		// 公司基本资料列表
		companyBasicList = (MyListView) simpleView
				.findViewById(R.id.lv_company_list1);

		// 股本结构列表
		companyShareList = (ListView) simpleView
				.findViewById(R.id.lv_company_list2);
		// Marks the two company lists as found; fillCompanyInfo needs them before it can set
		// adapters.
		companyInited = true;
	
	}
	
	/**
	 * Finds the four report columns and sets the 11 indicator titles used as row labels by
	 * fillFinanceInfo.
	 */
	private void initFinanceViews(){
		// 年报数据
		companyLayout3 = (LinearLayout) financeView
				.findViewById(R.id.ll_company_layout3);
		companyLayout4 = (LinearLayout) financeView
				.findViewById(R.id.ll_company_layout4);
		q3TitleText = (TextView) financeView.findViewById(R.id.tv_company1);
		midTitleText = (TextView) financeView.findViewById(R.id.tv_company2);
		q1TitleText = (TextView) financeView.findViewById(R.id.tv_company3);
		yearTitleText = (TextView) financeView.findViewById(R.id.tv_company4);
		reportListQ3 = (ListView) financeView
				.findViewById(R.id.lv_company_list1);
		reportListMid = (ListView) financeView
				.findViewById(R.id.lv_company_list2);
		reportListQ1 = (ListView) financeView
				.findViewById(R.id.lv_company_list3);
		reportListYear = (ListView) financeView
				.findViewById(R.id.lv_company_list4);

		// fillFinanceInfo loops over financeTitles.length and indexes the 11-slot value arrays, so
		// both lengths must match.
		financeTitles = new String[] { "每股收益", "营业收入", "营业利润", "净利润", "每股净资产",
				"净资产收益率", "资产总计", "负债合计", "股东权益合计", "每股现金流量净额",
				"经营活动产生的现金流量净额" };
		financeInited = true;
	
	}
	
	/**************************************************************
	 * 
	 * 初始化涨跌幅
	 ***************************************************************/
	private void initRiseFallViews(){
		// 指数行情
		initPriceViews();
		// The index path calls initPriceViews just before this but not initQuoteViews, so the
		// order-book texts stay unbound for an index.
		riseFallTabs = (RadioGroup) riseFallView.findViewById(R.id.rg_zhangdie);
		riseFallList = (ListView) riseFallView.findViewById(R.id.lv_zhangdiefu);
		riseFallUrl = properties.getProperty("host_port")
				+ properties.getProperty("zhangdie");
		// The map starts empty, so the rise and fall tabs change nothing until the list reply has
		// filled it.
		riseFallMap = new HashMap<Integer, List<StockSelf>>();
		riseFallStocks = new ArrayList<StockSelf>();
		riseFallAdapter = new StockRateAdapter(context, riseFallStocks);
		riseFallList.setAdapter(riseFallAdapter);
		CommonUtils.setListViewHeight(riseFallList, riseFallAdapter);
		riseFallInited=true;
	}
	/**************************************************************
	 * 
	 * 预测
	 ***************************************************************/
	private void initForecastViews(){
		// Binds the forecast chart and the three level rows, and creates empty forecast holders;
		// showAnalyseSubTab reloads while forecastPoints is empty or forecast.getForeCast() is
		// null.
		forecastChart=(LxBrokenLine) forecastView.findViewById(R.id.forecast_lbl);
		errorAllText=(TextView)forecastView.findViewById(R.id.tv_erroall);
		errorText=(TextView)forecastView.findViewById(R.id.tv_erro);
		forecastDateText = (TextView)forecastView.findViewById(R.id.tv_date);
		// 记录前一日价格
		forecastPriceText = (TextView)forecastView.findViewById(R.id.tv_price1);
		// 每日预测
		level1ValueText = (TextView) forecastView.findViewById(R.id.tv_11);	
		level1LabelText = (TextView)forecastView.findViewById(R.id.tv_12);
		level2ValueText = (TextView)forecastView.findViewById(R.id.tv_21);		
		level2LabelText = (TextView)forecastView.findViewById(R.id.tv_22);	
		level3ValueText = (TextView) forecastView.findViewById(R.id.tv_31);		
		level3LabelText = (TextView)forecastView.findViewById(R.id.tv_32);
		
		forecastLayout=(LinearLayout) forecastView.findViewById(R.id.ll_fore);
		forecast= new StockForecast();
		forecastPoints=new ArrayList<BrokenData>();
		forecastUrl=properties.getProperty("host_port")+ properties.getProperty("stockPriceForecast1");		
		
		forecastInited=true;
	}
	/**************************************************************
	 * 
	 * 走势分析
	 ***************************************************************/
	private void initTrendViews(){
		// Binds the trend chart, the detail and result texts and the query layout;
		// onActivityResult later hides the query layout after a purchase result.
		trendChart = (LxBrokenTrendLine) trendView.findViewById(R.id.lbtl_rend);
		trendDetailText = (TextView) trendView.findViewById(R.id.tv_trend_detail);
		trendResultText = (TextView) trendView.findViewById(R.id.tv_trend_result);
		
		trendQueryLayout = (RelativeLayout) trendView.findViewById(R.id.ll_query_trend);
		notBuyLayout = (LinearLayout) trendView.findViewById(R.id.ll_notbuy);	
		trendUrl=properties.getProperty("host_port")+ properties.getProperty("getTrendData1");
		trendInited=true;
		
	}
	/**************************************************************
	 * 
	 * 基本面分析
	 ***************************************************************/
	private void initBaseViews(){
		// 雷达图
		radarChart = (SpiderWebChart) baseView
				.findViewById(R.id.spiderwebchart);
		// Binds the radar chart, the price range texts and the rating counts used by fillBaseData.
		maxText = (TextView) baseView.findViewById(R.id.tv_max);
		minText = (TextView) baseView.findViewById(R.id.tv_min);
		avgText = (TextView) baseView.findViewById(R.id.tv_avg);
		midText = (TextView) baseView.findViewById(R.id.tv_mid);
		buyCountText = (TextView) baseView.findViewById(R.id.tv_buy);
		addCountText = (TextView) baseView.findViewById(R.id.tv_add);
		reduceCountText = (TextView) baseView.findViewById(R.id.tv_del);
		sellCountText = (TextView) baseView.findViewById(R.id.tv_sell);
		infoText = (TextView) baseView.findViewById(R.id.tv_info);
		addressText = (TextView) baseView.findViewById(R.id.tv_zhidi);		
		// 有无数据的切换布局
		baseDataLayout = (LinearLayout) baseView
				.findViewById(R.id.ll_base_data);
		// fillBaseData shows haveLayout when the report total is non-zero and noBaseLayout when it
		// is "0".
		haveLayout = (LinearLayout) baseView.findViewById(R.id.ll_have);
		noBaseLayout = (LinearLayout) baseView.findViewById(R.id.ll_nobase);
		baseUrl=properties.getProperty("host_port")+ properties.getProperty("userStrategyAction_getBaseResults");
		baseInited=true;
	}
	/**************************************************************
	 * 
	 * 买卖点
	 ***************************************************************/
	private void initBuyViews(){
		
		// 买卖点数据
		noBuyLayout = (LinearLayout) buyView.findViewById(R.id.ll_nos);
		// Creates every buy-tab list and binds both adapters to messageHandler. rankUrl is set
		// here, so this must precede any loadStrategyRank call that passes it.
		hasBuyLayout = (LinearLayout) buyView.findViewById(R.id.ll_haves);
		buySuspendedText = (TextView) buyView.findViewById(R.id.tv_buy_tingpai);
		buyScroll = (ScrollView) buyView.findViewById(R.id.sv_buy);

		
		// 初始化各个列表
		buyRankList = new ArrayList<StrategyResultVO>();
		holdRankList = new ArrayList<StrategyResultVO>();		
		rankCache = new ArrayList<StrategyResultVO>();
		
		holdStocks = new ArrayList<StrategyResultVO>();
		periodRanks=new ArrayList<List<StrategyResultVO>>();
		periodRanksAlt = new ArrayList<List<StrategyResultVO>>();

		// Adapters keep a reference to buyRankList and holdRankList, so those lists are cleared
		// and refilled in place, not reassigned.
		buyAdapter = new StrategyBuyAdapter(context, buyRankList, messageHandler);
		buyListView.setAdapter(buyAdapter);
		CommonUtils.setListViewHeight(buyListView, buyAdapter);

		// 持有个股列表
		holdAdapter = new StrategyResultAdapter(context, holdRankList,messageHandler);
		holdListView.setAdapter(holdAdapter);
		CommonUtils.setListViewHeight(holdListView, holdAdapter);		
		rankUrl = properties.getProperty("host_port")+ properties.getProperty("strategyRankAction_getRank");
		buyInited = true;
	}

	// 初始化数据
	@Override
	public void initData() {
		// Restores the last update time, defaulting to now, and the login flag, where 0 means
		// logged in as onClick tests it; then loads data for the opening tab.
		lastUpdateTime = prefs.getString("pd_time", CommonUtils
				.getShortDateTime());
		flag = settingsPrefs.getInt("thislogin", 1);
		refreshData(0);
	}
	/**
	 * Updates the shared header first, then starts the loads for the current tab; type 0 is the
	 * first load.
	 */
	private void refreshData(int type) {
		refreshHeader();
		loadByTab(type);
	}
	/**
	 * Chooses requests by tabType, the tab opened from the intent. On the analysis tab only modes
	 * 1 and 2 load here; mode 3 is loaded by showAnalyseSubTab.
	 */
	private void loadByTab(int type){
		if(!isIndex){
			if (tabType == 0) {
				loadSinaQuote(0);
				loadQuote(klineUrl, type);
				loadLabels(labelUrl, 1);
				loadTimeTicks(timeUrl, 0);
				loadNews(0);
			} else if (tabType == 1) {//个股分析
				if(analysisMode==1){
					loadForecast(forecastUrl);
				}
				else if(analysisMode==2){
					loadTrend(trendUrl, 0);
				}
			} else {
				loadBuyHoldings(0);
				loadStrategyRank(rankUrl,0);
			}
		}
		else{
			// An index loads the quote, the K-line reply and the ticks, then the rise/fall stock
			// list through StockListTask.
			loadSinaQuote(0);
			loadQuote(klineUrl, 0);
			loadTimeTicks(timeUrl, 0);
			loadSinaQuote(0);
			loadStockDetail(0);	
		}
	}

	//显示个股分析底部选项卡
	private void showAnalyseSubTab(){
		// Adds the sub-view for analysisMode to analyseContainer without clearing it, so callers
		// must empty the container first. Data is requested only when the matching holder still
		// shows nothing loaded: no forecast points or value, no trend buy marker, or no base buy
		// count.
		if (analysisMode == 1) {// 预测
			if (!forecastInited) {
				initForecastViews();
			}
			analyseContainer.addView(forecastView);
			if(forecastPoints.size()<1||forecast.getForeCast()==null){
				loadForecast(forecastUrl);
			}
		} else if (analysisMode == 2) {
			if (!trendInited) {
				initTrendViews();
			}
			analyseContainer.addView(trendView);
			if(trendData.getBuy()==null){
				loadTrend(trendUrl,0);
			}
		} else if (analysisMode == 3) {
			if(!baseInited){
				initBaseViews();
			}
			analyseContainer.addView(baseView);
			if(baseData.getBuyc()==null){
				loadBaseData(baseUrl);
				
			}
		}
	}
	
	/**
	 * Creates the shared handler; initState calls it before inflateViews so the buy adapters can
	 * receive it.
	 */
	private void initHandler() {
		messageHandler = new PortfolioMessageHandler(this);
	}
	// 加载持有个股列表
		final void loadBuyHoldingsList(int type) {
			
			// Rebinds the holdings list to holdStocks when it has entries and switches the
			// no-holdings and holdings layouts; null and empty both show the no-holdings layout.
			if (holdStocks != null && holdStocks.size() > 0) {
				noBuyLayout.setVisibility(View.GONE);
				hasBuyLayout.setVisibility(View.VISIBLE);
				holdListView.setVisibility(View.VISIBLE);
				holdAdapter = new StrategyResultAdapter(context, holdStocks,
						messageHandler);
				holdListView.setAdapter(holdAdapter);
				CommonUtils.setListViewHeight(holdListView, holdAdapter);
			} else {
				noBuyLayout.setVisibility(View.VISIBLE);
				hasBuyLayout.setVisibility(View.GONE);
			}
		}
		
		// 填充预测结果
		final void fillForecast() {
			// 3大基础信息
			try{
			// Shows the forecast date and previous close, then orders high, low and close into
			// three rows, each labelled with the name of the value it holds.
			forecastDateText.setText(forecast.getDates());
			forecastPriceText.setText(forecast.getPreClose()+"");
			float high = forecast.getHigh();
			float low = forecast.getLow();
			float lClose = forecast.getlClose();
			String highText = "";
			String lowText = "";
			String zuoText = "";
			String[] sortStrings = new String[] { "参考压力位", "昨日收盘价", "参考支撑位" };
			// sort[0] goes to the third row and sort[2] to the first. The branches below give
			// highText the label of s3, lowText that of s2 and zuoText that of s1, so labels
			// follow values whichever order sortFloats returns. For high 10.5, low 9.8 and close
			// 10.1 sorted high first, rows read 9.8 support, 10.1 close, 10.5 pressure.
			float[] sort = CommonUtils.sortFloats(high, low, lClose);
			float s3 = sort[0];
			float s2 = sort[1];
			float s1 = sort[2];
			// On a tie the first matching test wins, high before low before close; if no test
			// matches, all three labels stay empty.
			if (s3 == high) {
				highText = sortStrings[0];
				if (s2 == low) {
					lowText = sortStrings[2];
					zuoText = sortStrings[1];
				} else {
					lowText = sortStrings[1];
					zuoText = sortStrings[2];
				}
			} else if (s3 == low) {
				highText = sortStrings[2];
				if (s2 == high) {
					lowText = sortStrings[0];
					zuoText = sortStrings[1];
				} else {
					lowText = sortStrings[1];
					zuoText = sortStrings[0];
				}
			} else if (s3 == lClose) {
				highText = sortStrings[1];
				if (s2 == low) {
					lowText = sortStrings[2];
					zuoText = sortStrings[0];
				} else {
					lowText = sortStrings[0];
					zuoText = sortStrings[2];
				}
			}
			level1ValueText.setText(s1 + "");
			level1LabelText.setText(zuoText + "");
			level2ValueText.setText(s2 + "");
			level2LabelText.setText(lowText + "");
			level3ValueText.setText(s3 + "");
			level3LabelText.setText(highText + "");
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}

	// 填充当前价格、涨跌额和涨跌幅
	final void parseMarketPrice(String[] marketData) {
		// Expects at least five fields: [1] price, [2] change, [3] change rate, [4] a further
		// value used only in the unchanged test. Fields 2 to 4 are parsed before any view changes,
		// so a short or non-numeric array leaves the display untouched.
		try {
			float range = Float.parseFloat(marketData[2]);
			float rate = Float.parseFloat(marketData[3]);
			float extraValue = Float.parseFloat(marketData[4]);
			// 停牌
			if (stock.getListSec() != null && stock.getListSec().equals("0")) {
				isSuspended = true;
				normalLayout.setVisibility(View.GONE);
				suspendedText.setVisibility(View.VISIBLE);
				priceText.setText(stock.getZuoshou());
			} else {
				isSuspended = false;
				priceText.setText(CommonUtils.formatFloatTwoDecimals(Float.parseFloat(marketData[1])));
				normalLayout.setVisibility(View.VISIBLE);
				suspendedText.setVisibility(View.GONE);
				rangeText.setText(String.valueOf(range));
				rateText.setText(CommonUtils.formatPercentFromHundred(rate + ""));
			}
			// The sign is tested on the text, so a rate of -0.0 still counts as falling even
			// though it equals 0.
			if ((rate + "").contains("-")) {
				priceUp = false;
				rateText.setTextColor(ThemeColors.fallColor);
				rangeText.setTextColor(ThemeColors.fallColor);
				priceText.setTextColor(ThemeColors.fallColor);
			} else if (range == 0 && rate == 0 && extraValue == 0) {
				priceText.setTextColor(ThemeColors.neutralColor);
			} else {
				priceUp = true;
				rateText.setTextColor(ThemeColors.riseColor);
				rangeText.setTextColor(ThemeColors.riseColor);
				priceText.setTextColor(ThemeColors.riseColor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

		/************************************************************************
		 * 
		 * 个股行情周期,只能存在一种
		 * *******************************************************/
		private void showKlineTab(){			

			// klinePeriod 1 is the time-share view; 2, 3 and 4 share dayKlineView, and
			// refreshKlineChart picks the day, week or month series. Each branch restores the news
			// area for newsTab and reloads only data still missing.
			if (klinePeriod == 1) {
				klineContainer.removeAllViews();
				klineContainer.addView(timeView);
				if (!quoteInited) {
					initQuoteViews();
				}				
				showNewsTab();
				// One quote line counts as loaded here, while loadDailyData asks for at least two.
				if (dailyLines.length < 1)
					loadQuote(klineUrl, 0);
				if (labels.size() < 1)
					loadLabels(labelUrl, 1);
				if (secondTicks.size() < 1)
					loadTimeTicks(timeUrl, 0);
				if (timeLines.length < 2)
					loadSinaQuote(0);
				loadNewsData();
			}
			else if (klinePeriod == 2) {
				if (!klineInited) {
					initDayKlineViews();
				}	
				klineContainer.removeAllViews();
				klineContainer.addView(dayKlineView);
				showNewsTab();
				loadDailyData();
				loadNewsData();
			}
			else if (klinePeriod == 3) {
				if (!klineInited) {
					initDayKlineViews();
				}	
				klineContainer.removeAllViews();
				klineContainer.addView(dayKlineView);
				showNewsTab();
				loadDailyData();
				loadNewsData();
			}
			else if (klinePeriod == 4) {
				if (!klineInited) {
					initDayKlineViews();
				}	
				klineContainer.removeAllViews();
				klineContainer.addView(dayKlineView);
				showNewsTab();
				loadDailyData();
				loadNewsData();
			}
		}
		
		/**
		 * Requests the quote, labels, daily bars and order-book quote only while their holders are
		 * still short or empty.
		 */
		private void loadDailyData(){
			if (dailyLines.length < 2)
				loadQuote(klineUrl, 0);
			if (labels.size() < 1)
				loadLabels(labelUrl, 1);
			if (dailyBars.size() < 1)
				loadDailyKline(dailyUrl);
			if(timeLines.length < 2)
				loadSinaQuote(0);	
		}
		/**
		 * Any newsTab value other than 1 or 2 shows the report view.
		 */
		private void showNewsTab(){
			if (newsTab == 1) {// 最新
				newsContainer.removeAllViews();
				newsContainer.addView(newsView);
			} else if (newsTab == 2) {// 简介
				newsContainer.removeAllViews();
				newsContainer.addView(simpleView);
			} else {// 年报
				newsContainer.removeAllViews();
				newsContainer.addView(financeView);
			}
		}
		
		/**
		 * Requests the data behind the current news sub-tab. Both the introduction and report tabs
		 * request company data and call fillCompanyInfo, which does nothing while companyDetail is
		 * still null.
		 */
		private void loadNewsData(){
			// 加载新闻简介年报数据
			if (newsTab == 1) {
				// newsList is created in initQuoteViews, so that must have run before this check.
				if (newsList.size() < 1) {
					loadNews(0);
				}
			} else if (newsTab == 2) {
				if (companyDetail == null) {
					loadCompany(0);
					fillCompanyInfo();
				}
			} else {
				if (companyDetail == null) {
					loadCompany(0);
					fillCompanyInfo();
				}
			}
		
		}
	
	/**
	 * Registers click and tab listeners. For an index only the back button, the K-line tabs, the
	 * rise/fall tabs and its list are wired, so the add, refresh, label and top-tab controls do
	 * not respond.
	 */
	@Override
	public void initEvent() {
		this.findViewById(R.id.ll_left).setOnClickListener(this);
		
		klineTabs.setOnCheckedChangeListener(this);
		
		if(!isIndex){
			trendView.findViewById(R.id.iv_question).setOnClickListener(this);
			buyView.findViewById(R.id.tv_buys).setOnClickListener(this);
			buyView.findViewById(R.id.tv_adds).setOnClickListener(this);
			addButton.setOnClickListener(this);// 加自选
			refreshButton.setOnClickListener(this);// 刷新按钮
			trendView.findViewById(R.id.btn_trend_query).setOnClickListener(this);
			topTabs.setOnCheckedChangeListener(this);

			newsTabs.setOnCheckedChangeListener(this);
			analyseTabs.setOnCheckedChangeListener(this);

			buyTabs.setOnCheckedChangeListener(this);

			updownTabs.setOnCheckedChangeListener(this);

			label1Text.setOnClickListener(this);
			label2Text.setOnClickListener(this);
			label3Text.setOnClickListener(this);
			label4Text.setOnClickListener(this);
			label5Text.setOnClickListener(this);
			label6Text.setOnClickListener(this);
			label7Text.setOnClickListener(this);
			label8Text.setOnClickListener(this);
			// Watches drags on the main scroll view to fetch the next news page at the bottom.
			mainScroll.setOnTouchListener(new TouchLoadListener());//监听touch事件	
			newsListView.setOnItemClickListener(new NewsItemClickListener(this));
				
			holdListView.setOnItemClickListener(new StrategyResultClickListener(this));
			buyListView.setOnItemClickListener(new StrategyListClickListener(this));
		}
		else{
			riseFallTabs.setOnCheckedChangeListener(this);
			riseFallList.setOnItemClickListener(new StockSelfClickListener(this));
			
		}
		// 点击事件
		actionMenu.setOnActionItemClickListener(new ActionItemSelectListener(this));


	}

	/**
	 * Dispatches taps by view id after the superclass has handled them. Login state is read from
	 * settingsPrefs at tap time, where 0 means logged in.
	 */
	@Override
	public void onClick(View sourceView) {
		super.onClick(sourceView);
		Intent intentObject = null;
		switch (sourceView.getId()) {
		case R.id.ll_left:
			finish();
			break;
		case R.id.iv_add:
			// Once the stock is on the watch list the same button opens the strategy and delete
			// menu.
			if (hasAdd) {
				actionMenu.showAnchored(addButton);
			} else {
				
				flag = settingsPrefs.getInt("thislogin", 1);
				if (flag == 0)
					addSelfStock();
				else {
					showCustomToast(context, R.drawable.tips_warning, "请先登录");
				}
			}
			break;
		// Refresh reloads with type 1 on the quote and buy tabs; the analysis tab has no refresh
		// here.
		case R.id.iv_refresh:// 刷新
			if (currentTab == 0) {
				loadQuote(klineUrl, 1);
				loadTimeTicks(timeUrl, 1);
				loadSinaQuote(1);
			}
		// 买卖点
			else if(currentTab==2){
				loadBuyHoldings(1);
				loadStrategyRank(rankUrl,1);
			}
			
			break;
		// Each topic label opens a search for its own text.
		case R.id.tv_lable1:
			openSearch(label1Text.getText()
					.toString());
			break;
		case R.id.tv_lable2:
			openSearch(label2Text.getText()
					.toString());
			break;
		case R.id.tv_lable3:
			openSearch(label3Text.getText()
					.toString());
			break;
		case R.id.tv_lable4:
			openSearch(label4Text.getText()
					.toString());
			break;
		case R.id.tv_lable5:
			openSearch(label5Text.getText()
					.toString());
			break;
		case R.id.tv_lable6:
			openSearch(label6Text.getText()
					.toString());
			break;
		case R.id.tv_lable7:

			openSearch(label7Text.getText()
					.toString());
			break;
		case R.id.tv_lable8:
			openSearch(label8Text.getText()
					.toString());

			break;
		case R.id.tv_adds:
			intentObject = new Intent(this, StrategyAddActivity.class);
			startActivity(intentObject);
			break;		
		case R.id.btn_trend_query:
			flag = settingsPrefs.getInt("thislogin", 1);
			// A logged-in user opens BuyTrendActivity with request code 200, whose results
			// onActivityResult handles; others are sent to login.
			if (flag == 0) {
				intentObject = new Intent(this, BuyTrendActivity.class);
				intentObject.putExtra("STOCK", stock);
				startActivityForResult(intentObject, 200);
				
			} else {
				intentObject = new Intent(this, LoginActivity.class);
				startActivity(intentObject);
			}
			break;
		case R.id.iv_question:
			
			new AlertDialog.Builder(context).setTitle("提示")
			.setMessage("根据股票历史趋势数据的概率分布统计分析，预测个股未来趋势的涨跌幅和持续时间。震荡趋势等情况下，无法进行预测。")
			.setPositiveButton("确定", null).show();
			break;
		default:
			break;
			
		}

	}
	/**
	 * Opens FoundSearchResultsActivity with the label text as both title and keyword, empty id and
	 * type, and "0" for add and hsid.
	 */
	private void openSearch(String keywords){
		Intent intent = new Intent();
		intent.setClass(this, FoundSearchResultsActivity.class);
		intent.putExtra("title", keywords);
		intent.putExtra("keyword", keywords);
		intent.putExtra("id", "");
		intent.putExtra("type", "");
		intent.putExtra("add", "0");
		intent.putExtra("hsid", "0"); 
		startActivity(intent);
	}

	/**
	 * Handles every radio group on the screen, so button ids must be unique across groups. Cases
	 * switch the K-line period, buy ranking period, analysis sub-tab, news sub-tab, top tab and
	 * rise/fall list, reloading only when the backing data is empty.
	 */
	@Override
	public void onCheckedChanged(RadioGroup sourceGroup, int checkedId) {
		switch (checkedId) {

		// 个股行情
		case R.id.rb_time:
			klinePeriod = 1;
			klineContainer.removeAllViews();
			klineContainer.addView(timeView);
			timeRightContainer.removeAllViews();
			timeRightContainer.addView(timeFiveView);
			if (minuteTicks.size() < 1) {

				loadTimeTicks(timeUrl, 0);
			}
			break;
		case R.id.rb_day:
			klinePeriod = 2;
			if (!klineInited) {
				initDayKlineViews();
			}
			klineContainer.removeAllViews();
			klineContainer.addView(dayKlineView);
			if (klineList.size() < 1) {				
				loadDailyKline(dailyUrl);
			} else {
				// The second argument to setKlineData selects the series kind: 0 day, 1 week, 2
				// month, as in refreshKlineChart.
				dayKlineChart.setKlineData(dailyBars, 0);
				dayKlineChart.postInvalidate();
			}
			break;
		case R.id.rb_week:
			klinePeriod = 3;
			if (!klineInited) {
				initDayKlineViews();
			}
			klineContainer.removeAllViews();
			klineContainer.addView(dayKlineView);
			if (klineList.size() < 1) {
				loadDailyKline(dailyUrl);
			} else {
				dayKlineChart.setKlineData(weeklyBars, 1);
				dayKlineChart.postInvalidate();
			}
			break;
		case R.id.rb_month:
			klinePeriod = 4;
			if (!klineInited) {
				initDayKlineViews();
			}
			klineContainer.removeAllViews();
			klineContainer.addView(dayKlineView);
			// Reloads while dailyBars is empty; otherwise monthlyBars, grouped earlier by
			// buildKlineSeries, is drawn.
			if (dailyBars.size() < 1) {
				loadDailyKline(dailyUrl);
			} else {
				dayKlineChart.setKlineData(monthlyBars, 2);
				dayKlineChart.postInvalidate();
			}
			break;
			//买点选股预测的周期
		case R.id.rb_week1:
			
			periodIndex = 0;
			period = "week";
			// Copies the chosen period's ranking into buyRankList and notifies the adapter; while
			// periodRanks is empty only periodIndex and period change.
			if (periodRanks.size() > 0) {
				buyRankList.clear();
				buyRankList.addAll(periodRanks.get(0));
				buyAdapter.notifyDataSetChanged();
				CommonUtils.setListViewHeight(buyListView, buyAdapter);
			}
			break;
		case R.id.rb_month1:

			periodIndex = 1;
			period = "month";
			if (periodRanks.size() > 0) {
				buyRankList.clear();
				buyRankList.addAll(periodRanks.get(1));
				buyAdapter.notifyDataSetChanged();
				CommonUtils.setListViewHeight(buyListView, buyAdapter);
			}
			break;
		case R.id.rb_quarter1:
			
			periodIndex = 2;
			period = "quarter";
			if (periodRanks.size() > 0) {
				buyRankList.clear();
				buyRankList.addAll(periodRanks.get(2));
				buyAdapter.notifyDataSetChanged();
				CommonUtils.setListViewHeight(buyListView, buyAdapter);
			}
			break;
		
		case R.id.rb_half1:
			
			periodIndex = 3;
			period = "half";
			if (periodRanks.size() > 0) {
				buyRankList.clear();
				buyRankList.addAll(periodRanks.get(3));
				buyAdapter.notifyDataSetChanged();
				CommonUtils.setListViewHeight(buyListView, buyAdapter);
			}
			break;

		// 价格预测、趋势分析和基本面切换
		case R.id.rb_price:	
			analysisMode = 1;
			if(!forecastInited){
				initForecastViews();
			}
			// Unlike showAnalyseSubTab, these cases clear analyseContainer themselves before
			// adding their view.
			analyseContainer.removeAllViews();
			analyseContainer.addView(forecastView);
			// Only an empty point list triggers a reload here.
			if(forecastPoints.size()<1){
				loadForecast(forecastUrl);
			}	
			break;
		case R.id.rb_trend:

			analysisMode = 2;
			if(!trendInited){
				initTrendViews();
			}
			analyseContainer.removeAllViews();
			analyseContainer.addView(trendView);
			if(trendData.getBuy()==null){
				loadTrend(trendUrl,0);
			}
			
			break;
		case R.id.rb_base:
			
			analysisMode = 3;
			if(!baseInited){
				initBaseViews();
			}
			analyseContainer.removeAllViews();
			analyseContainer.addView(baseView);
			if(baseData.getBuyc()==null){
				loadBaseData(baseUrl);
				
			}
					
			break;

		// 新闻、公司简介和年报切换
		case R.id.rb_news:
			newsTab = 1;
			newsContainer.removeAllViews();
			newsContainer.addView(newsView);
			// The news list and its adapter are created by initQuoteViews, so they are bound
			// before the size check.
			if(!quoteInited){
				initQuoteViews();
			}
			if (newsList.size() < 1) {
				loadNews(0);
			}
			break;
		case R.id.rb_introduce:
			newsTab = 2;
			if(!companyInited){
				initCompanyListViews();
			}
			newsContainer.removeAllViews();
			newsContainer.addView(simpleView);
			// With no company data yet the request is made; otherwise the lists are filled from
			// the cached companyDetail.
			if(companyDetail==null){
				loadCompany(0);
			}
			else{
				fillCompanyInfo();
			}
			
			break;
		case R.id.rb_finance:
			newsTab = 3;
			if(!financeInited){
				initFinanceViews();
			}
			newsContainer.removeAllViews();
			newsContainer.addView(financeView);
			if(companyDetail==null){
				loadCompany(0);
			}
			else{
				fillFinanceInfo();
			}
			
	
			break;

		// 个股行情、个股分析和买卖点切换
		case R.id.rb_one:
			currentTab = 0;
			contentContainer.removeAllViews();
			contentContainer.addView(selfView);
			// Returning to the quote tab shows the last chosen period and news sub-tab.
			showKlineTab();
			break;
		case R.id.rb_analasy:
			currentTab = 1;
			contentContainer.removeAllViews();
			contentContainer.addView(analyseView);
			// Cleared here because showAnalyseSubTab adds its view without removing the previous
			// one.
			analyseContainer.removeAllViews();	
			showAnalyseSubTab();

			break;
		case R.id.rb_signal:
			currentTab = 2;
			contentContainer.removeAllViews();
			contentContainer.addView(buyView);
			if(!buyInited){
				initBuyViews();
			}
			// isSuspended comes from the last parseMarketPrice; a suspended stock shows a notice
			// instead of the buy lists.
			if(!isSuspended){
				buySuspendedText.setVisibility(View.GONE);
				buyScroll.setVisibility(View.VISIBLE);
				if(holdRankList.size()<1){
					loadBuyHoldings(0);	
				}
				if(periodRanks.size()<1){
					loadStrategyRank(rankUrl,0);					
				}
			}
			else{
				buySuspendedText.setVisibility(View.VISIBLE);
				buyScroll.setVisibility(View.GONE);

			}
			
			break;

		// 涨跌切换
		case R.id.rb_zhang:
			riseFallMode = 0;
			// The rise list is map entry 1 and the fall list entry 2; riseFallMode records the
			// choice even before data arrives.
			if (riseFallMap.size() > 0) {
				riseFallStocks.clear();
				riseFallStocks.addAll(riseFallMap.get(1));
				riseFallAdapter.notifyDataSetChanged();
				CommonUtils.setListViewHeight(riseFallList, riseFallAdapter);
			}
			break;
		case R.id.rb_die:
			riseFallMode = 1;
			if (riseFallMap.size() > 0) {
				riseFallStocks.clear();
				riseFallStocks.addAll(riseFallMap.get(2));
				riseFallAdapter.notifyDataSetChanged();
				CommonUtils.setListViewHeight(riseFallList, riseFallAdapter);
			}
			break;
		default:
			break;
		}

	}

	//公用头部
	private void refreshHeader() {
		// Fills the title as name(code), the market status and the time, and sets the add button
		// image from the stock's hasAdd state. Any error is only logged.
		try {
			if (stock != null) {
				titleText.setText(stock.getStocksName() + "("
						+ stock.getStockCode() + ")");
				if (tradeDays.size() < 1) {
					loadTradeDays(0);
				}
				// Without today in the stored trade days the status reads 休市; otherwise StockUtils
				// derives it from the current time.
				if (tradeDayStore.hasTodayTradeDay()) {
					marketStatusText
							.setText(StockUtils.getTradeStatus(CommonUtils
									.getCurrentDateTime()));
				} else {
					marketStatusText.setText("休市");
				}
				dateText.setText(CommonUtils.getShortDateTime());
				if (stock.isHasAdd()) {
					hasAdd = true;
					addButton.setBackgroundResource(R.drawable.aft_more);
				} else {
					addButton.setBackgroundResource(R.drawable.type_select_btn_nor);
					hasAdd = false;
				}
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Fetches trade days from host_port plus the tradeDay path through TradeDayTask.
	 */
	private void loadTradeDays(int type) {
		String path = properties.getProperty("host_port")
				+ properties.getProperty("tradeDay");
		TradeDayTask task = new TradeDayTask(this,
				path, type);
		task.execute();
	}
	/**
	 * type is passed through to MarketDataTask; callers use 0 on first load and 1 on refresh.
	 */
	final void loadQuote(String path, int type) {
		MarketDataTask task = new MarketDataTask(this, path, type);
		task.execute();
	}
	private void loadLabels(String url, int type) {
		LabelLoadTask task = new LabelLoadTask(this, url, type);
		task.execute();
	}
	final void loadTimeTicks(String path, int listType) {
		TrendLoadTask task = new TrendLoadTask(this, path, listType);
		task.execute();
	}
	/**
	 * With bars already loaded it only regroups and redraws. Otherwise it asks HttpFileCache for
	 * kline_<code>.xml with KlineLoadCallback, then at once tries to parse the same cached file;
	 * both places must use the same file name.
	 */
	final void loadDailyKline(String url) {
		if (klineList.size() > 0) {			
			if(buildKlineSeries()){
				refreshKlineChart();
			}

		} else {
			HttpFileCache.getWithCache(url, null, "kline_"
					+ stock.getStockCode()
					+ ".xml", 60 * 60 * 5 * 1000L,
					0, new KlineLoadCallback(this));

			// 本地缓存
			if (klineList.size() == 0) {
				klineList = StockXmlParser
						.parseStockXml(HttpFileCache.CACHE_DIR + "kline_"
								+ stock.getStockCode() + ".xml",
								stock.getComCode());

				if (klineList.size() > 0) {
					// dailyBars gets a copy of the parsed bars only on this cached-file path.
					dailyBars.addAll(klineList);
					if (buildKlineSeries()) {
						refreshKlineChart();
					}
				}
			}
		}
	}
	/**
	 * Groups klineList into weekly and monthly bars, each only while its list is empty, so
	 * repeated calls do not append duplicates. The local flag hides the inherited flag field and
	 * returns false only when grouping threw.
	 */
	final boolean buildKlineSeries() {
		boolean flag = true;
		try {

			// 周线
			if (weeklyBars.size() < 1) {
				List<KLineEntry> weekLines = StockUtils
						.groupByWeek(klineList);
				if (weekLines != null)
					weeklyBars.addAll(weekLines);
			}
			// 月线
			if (monthlyBars.size() < 1) {
				List<KLineEntry> monthLines = StockUtils
						.groupByMonth(klineList);
				if (monthLines != null)
					monthlyBars.addAll(monthLines);
			}

		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}
	/**
	 * Draws the series for the current period; the time-share period 1 draws nothing here.
	 */
	final void refreshKlineChart() {
		if (klinePeriod == 2) {
			dayKlineChart.setKlineData(dailyBars, 0);
			dayKlineChart.postInvalidate();
		} else if (klinePeriod == 3) {
			dayKlineChart.setKlineData(weeklyBars, 1);
			dayKlineChart.postInvalidate();
		} else if (klinePeriod == 4) {
			dayKlineChart.setKlineData(monthlyBars, 2);
			dayKlineChart.postInvalidate();
		}
	}
	// 加载大盘数据
	final void loadSinaQuote(int requestType) {
		// Starts DapanLoadTask; requestType 0 is the first load and 1 a refresh, as the callers
		// pass it.
		DapanLoadTask loadTask;
		loadTask = new DapanLoadTask(this, requestType);
		loadTask.execute();
	}
	// 解析分时数据
	final void parseTimeTicks(String[] timeLines, int type) {
		// Each line is split on commas and needs more than five fields. [1] is the price, [5]
		// without its last character the amount, and delta is [4] minus the previous line's [4].
		// With [4] at 1500 then 2000 the delta is 500; the first line's delta is the full value
		// because Price starts at 0.
		float Price = 0;
		try {
			for (int i = 0; i < timeLines.length; i++) {

				String t = timeLines[i];
				String[] stringSingleLine = t.split(",");
				KLineBarItem temp = null;
				float price;
				if (stringSingleLine != null && stringSingleLine.length > 5) {

					temp = new KLineBarItem();
					String seconds = stringSingleLine[5];
					// A field [5] of "42000x" becomes 42000; a one-character field is kept whole.
					if (stringSingleLine[5].length() > 1) {
						seconds = stringSingleLine[5].substring(0,
								stringSingleLine[5].length() - 1);
					}

					temp.setPrice(Float.parseFloat(stringSingleLine[1].trim()));
					temp.setAmount(Float.parseFloat(seconds));
					price = Float.parseFloat(stringSingleLine[4].trim());
					temp.setDelta(price - Price);
					temp.setComCode(stock.getComCode());
					// averagePrice is amount × 100 / [4]: an amount of 42000 over 2000 gives 2100.
					temp.setAveragePrice(Float.parseFloat(seconds) * 100
							/ Float.parseFloat(stringSingleLine[4].trim()));
				} else {
					// A short line adds a null entry and carries the previous [4] forward for the
					// next delta.
					price = Price;
				}
				// Type 0 fills minuteTicks and any other type secondTicks; an exception stops
				// parsing but keeps the lines already added.
				if (type == 0) {
					minuteTicks.add(temp);
				} else {
					secondTicks.add(temp);
				}
				Price = price;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// 填充行情
	final void fillQuotes() {
		// Shows the parsed quote in the price block and order book; nothing happens until
		// quote.getToday_open() has been set by parseQuote. Requires initQuoteViews to have bound
		// the order-book texts.
		if (quote != null) {
			String str = quote.getToday_open();
			try {
				if (str != null) {
					openText.setText(quote.getToday_open());
					prevCloseText.setText(quote.getYesterday_close());
					prevClose = quote.getYesterday_close();
					stock.setZuoshou(prevClose);
					//不同单位的处理
					if (quote.getBargin_money() != null) {
						float turnoverV = Float.parseFloat(quote.getBargin_money());
						// Amounts above 100,000,000 show in 亿, all others in 万: 123,456,789 shows
						// as 1.23亿.
						if (turnoverV > yiUnit) {
							turnoverText.setText(CommonUtils.formatTwoDecimals(turnoverV
									/ yiUnit + "")
									+ "亿");
						} else {
							turnoverText.setText(CommonUtils.formatTwoDecimals(turnoverV
									/ wanUnit + "")
									+ "万");
						}
					}
					if (quote.getBargin_count() != null) {
						if(isIndex){
							// parseQuote stores the count divided by 100, and an index multiplies
							// it back: a stored 2,500,000 becomes 250,000,000 and shows as 2.5亿手.
							float volumeI = Float.parseFloat(quote.getBargin_count()) * 100;
							volumeText.setText(new DecimalFormat("#.##")
									.format(volumeI / yiUnit) + "亿手");
						}else{
							float volumeV = Float.parseFloat(quote.getBargin_count());
							volumeText.setText(new DecimalFormat("#.##").format(volumeV
									/ wanUnit)
									+ "万手");
						}
					}
					highText.setText(quote.getToday_hight());
					lowText.setText(quote.getToday_low());

					// A suspended stock shows the previous close and the placeholder "一" in every
					// order-book cell, all in the neutral colour.
					if (isSuspended) {
						priceText.setText(prevClose);// 停牌显示昨收（行情可能先于昨收到达）
						setSellBuyPriceColor(ThemeColors.neutralColor);
						setSellBuyCountColor(ThemeColors.neutralColor);
						sell1PriceText.setText("一");
						sell2PriceText.setText("一");
						sell3PriceText.setText("一");
						sell4PriceText.setText("一");
						sell5PriceText.setText("一");

						sell1CountText.setText("一");
						sell2CountText.setText("一");
						sell3CountText.setText("一");
						sell4CountText.setText("一");
						sell5CountText.setText("一");

						buy1PriceText.setText("一");
						buy2PriceText.setText("一");
						buy3PriceText.setText("一");
						buy4PriceText.setText("一");
						buy5PriceText.setText("一");

						buy1CountText.setText("一");
						buy2CountText.setText("一");
						buy3CountText.setText("一");
						buy4CountText.setText("一");
						buy5CountText.setText("一");
					} else {
						// Only price colours follow priceUp here; count colours keep whatever they
						// were last set to.
						if (priceUp) {
							setSellBuyPriceColor(ThemeColors.riseColor);
						} else {
							setSellBuyPriceColor(ThemeColors.fallColor);
						}

						sell1PriceText.setText(quote.getSell1_price());
						sell2PriceText.setText(quote.getSell2_price());
						sell3PriceText.setText(quote.getSell3_price());
						sell4PriceText.setText(quote.getSell4_price());
						sell5PriceText.setText(quote.getSell5_price());

						sell1CountText.setText(quote.getSell1_count());
						sell2CountText.setText(quote.getSell2_count());
						sell3CountText.setText(quote.getSell3_count());
						sell4CountText.setText(quote.getSell4_count());
						sell5CountText.setText(quote.getSell5_count());

						buy1PriceText.setText(quote.getBuy1_price());
						buy2PriceText.setText(quote.getBuy2_price());
						buy3PriceText.setText(quote.getBuy3_price());
						buy4PriceText.setText(quote.getBuy4_price());
						buy5PriceText.setText(quote.getBuy5_price());

						buy1CountText.setText(quote.getBuy1_count());
						buy2CountText.setText(quote.getBuy2_count());
						buy3CountText.setText(quote.getBuy3_count());
						buy4CountText.setText(quote.getBuy4_count());
						buy5CountText.setText(quote.getBuy5_count());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Colours all ten order-book price texts; they must already be bound by initQuoteViews.
	 */
	private void setSellBuyPriceColor(int color) {
		sell1PriceText.setTextColor(color);
		sell2PriceText.setTextColor(color);
		sell3PriceText.setTextColor(color);
		sell4PriceText.setTextColor(color);
		sell5PriceText.setTextColor(color);

		buy1PriceText.setTextColor(color);
		buy2PriceText.setTextColor(color);
		buy3PriceText.setTextColor(color);
		buy4PriceText.setTextColor(color);
		buy5PriceText.setTextColor(color);
	}

	/**
	 * Colours all ten order-book count texts; same precondition as setSellBuyPriceColor.
	 */
	private void setSellBuyCountColor(int color) {
		sell1CountText.setTextColor(color);
		sell2CountText.setTextColor(color);
		sell3CountText.setTextColor(color);
		sell4CountText.setTextColor(color);
		sell5CountText.setTextColor(color);

		buy1CountText.setTextColor(color);
		buy2CountText.setTextColor(color);
		buy3CountText.setTextColor(color);
		buy4CountText.setTextColor(color);
		buy5CountText.setTextColor(color);
	}
	/**
	 * Expects at least 32 fields: [1] open, [2] previous close, [3] current, [4] high, [5] low,
	 * [6] and [7] first bid and ask quotes, [8] volume, [9] amount. Then come five bid count/price
	 * pairs at 10 to 19, five ask pairs at 20 to 29, then date and time. A shorter array throws
	 * partway, leaving quote partly updated and sending no message.
	 */
	final void parseQuote(String[] quoteData) {
		try {
			if (quoteData != null && quoteData.length > 0) {
				quote.setStockCode(stock.getStockCode());
				quote.setStockName(stock.getStocksName());
				quote.setToday_open(CommonUtils.formatTwoDecimals(quoteData[1]));
				quote.setYesterday_close(CommonUtils
						.formatTwoDecimals(quoteData[2]));
				quote.setCurrent_price(CommonUtils
						.formatTwoDecimals(quoteData[3]));
				quote.setToday_hight(CommonUtils.formatTwoDecimals(quoteData[4]));
				quote.setToday_low(CommonUtils.formatTwoDecimals(quoteData[5]));

				quote.setBuy1_quote(CommonUtils.formatTwoDecimals(quoteData[6]));
				quote.setSell1_quote(CommonUtils.formatTwoDecimals(quoteData[7]));

				// Counts are divided by 100 and rounded: 12,345 becomes 123.45 and is stored as
				// "123".
				quote.setBargin_count(Math
						.round(Float.parseFloat(quoteData[8]) / 100) + "");
				quote.setBargin_money(CommonUtils
						.formatTwoDecimals(quoteData[9]));
				quote.setBuy1_count(Math
						.round(Float.parseFloat(quoteData[10]) / 100) + "");
				quote.setBuy1_price(CommonUtils
						.formatTwoDecimals(quoteData[11]));
				quote
						.setBuy2_count(Math
								.round(Float.parseFloat(quoteData[12]) / 100)
								+ "");
				quote.setBuy2_price(CommonUtils
						.formatTwoDecimals(quoteData[13]));
				quote
						.setBuy3_count(Math
								.round(Float.parseFloat(quoteData[14]) / 100)
								+ "");
				quote.setBuy3_price(CommonUtils
						.formatTwoDecimals(quoteData[15]));
				quote
						.setBuy4_count(Math
								.round(Float.parseFloat(quoteData[16]) / 100)
								+ "");
				quote.setBuy4_price(CommonUtils
						.formatTwoDecimals(quoteData[17]));
				quote
						.setBuy5_count(Math
								.round(Float.parseFloat(quoteData[18]) / 100)
								+ "");
				quote.setBuy5_price(CommonUtils
						.formatTwoDecimals(quoteData[19]));
				quote
						.setSell1_count(Math
								.round(Float.parseFloat(quoteData[20]) / 100)
								+ "");
				quote.setSell1_price(CommonUtils
						.formatTwoDecimals(quoteData[21]));
				quote
						.setSell2_count(Math
								.round(Float.parseFloat(quoteData[22]) / 100)
								+ "");
				quote.setSell2_price(CommonUtils
						.formatTwoDecimals(quoteData[23]));
				quote
						.setSell3_count(Math
								.round(Float.parseFloat(quoteData[24]) / 100)
								+ "");
				quote.setSell3_price(CommonUtils
						.formatTwoDecimals(quoteData[25]));
				quote
						.setSell4_count(Math
								.round(Float.parseFloat(quoteData[26]) / 100)
								+ "");
				quote.setSell4_price(CommonUtils
						.formatTwoDecimals(quoteData[27]));
				quote
						.setSell5_count(Math
								.round(Float.parseFloat(quoteData[28]) / 100)
								+ "");
				quote.setSell5_price(CommonUtils
						.formatTwoDecimals(quoteData[29]));

				quote.setDate(quoteData[30]);
				quote.setTimes(quoteData[31]);

				stock.setZuoshou(quote.getYesterday_close());

				// Message code 4 goes to PortfolioMessageHandler only after every field is set.
				messageHandler.sendEmptyMessage(4);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	// 将个股加入到自选列表
	private void addSelfStock() {
		// Marks the stock added locally, and only when the DAO update succeeds registers it with
		// the server.
		try {
			stock.setHasAdd(true);
			stock.setHasData(true);
			if (stockStore.update(stock)) {
				addStock(stock);

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	// 加入到网络自选股列表
		private void addStock(StockSelf selfStock) {
			// Sends the stock to the server through AddStockTask.
			AddStockTask loadTask = new AddStockTask(this,
					selfStock);
			loadTask.execute();
		}

	// 删除自选确认
	final void showDeleteDialog(StockSelf selfStock) {

		// Builds the delete request from the delByStock endpoint, the saved JDYTO token (null when
		// none is stored) and the stock code. Type 0 selects deleting a single stock;
		// DeleteStockCallback receives the outcome.
		String deleteRrl = properties.getProperty("host_port")
				+ properties.getProperty("delStockByUser");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", deleteRrl);
		String token = prefs.getString("JDYTO", null);
		params.put("token", token);
		params.put("seccode", selfStock.getStockCode());
		int deleteType = 0;// 0为删除个股
		deleteDialog = new DeleteConfirmDialog(context, selfStock, params,
				deleteType, messageHandler, new DeleteStockCallback(this,
						selfStock));
		deleteDialog.show();
	}
	
	// 填充公司简介和股本结构
	protected void fillCompanyInfo() {
		// Fills the seven profile rows and six share-structure rows from companyDetail, doing
		// nothing while it is null. Each list gets its own SimpleAdapter mapping "titles" and
		// "messages" to the two text views.
		if(companyDetail!=null){
		    String[] baseTitles=new String[]{"公司名称","上市时间","发行价格","发行数量","所属地区","所属行业","主营业务"};
		    DecimalFormat df=new DecimalFormat("0");
		    String sum=String.valueOf(companyDetail.getTTL_SHR());
		    String[] baseDatas=new String[]{
		    		companyDetail.getCName(),
		    		companyDetail.getLIST_DATE(),
		    		companyDetail.getISS_PRC()+"元",
		    		MoneyFormatter.formatMoneyAbbrev(sum),
		    		companyDetail.getREGION_NAME(),
		    		companyDetail.getCSRC_INDU_1(),
		    		companyDetail.getPRI_BIZ().replaceAll(" ", "　")		    		
		    };
			adapterData = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < baseTitles.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("titles", baseTitles[i]);
				map.put("messages", baseDatas[i]);
				adapterData.add(map);
			}
			SimpleAdapter companyAdapter = new SimpleAdapter(this, adapterData,
					R.layout.list_item_company_message, new String[] { "titles",
							"messages" }, new int[] {
							R.id.tv_company_message_title,
							R.id.tv_company_message_info });
			companyBasicList.setAdapter(companyAdapter);
			CommonUtils.setListViewHeight(companyBasicList, companyAdapter);
			
			//股本结构
			String[] shareTitles = new String[] { "总股本", "流通A股", "股东人数", "人均持股",
					"前十大股东持股数量合计", "前十大流通股东持股比例合计" };
			
			// Holding per shareholder is total shares over holder count in double arithmetic:
			// 1,000,000,000 over 50,000 gives 20000.0. A zero holder count yields Infinity rather
			// than an exception, but both values must parse as numbers.
			String sum1 = String.valueOf((Double.valueOf(companyDetail.getTOTAL()) / Double
					.valueOf(companyDetail.getTOT_HOLDER())));
				String[] shareData = new String[] {
						MoneyFormatter
								.formatMoneyAbbrev(companyDetail.getTOTAL()),
						MoneyFormatter
								.formatMoneyAbbrev(companyDetail.getFL_ASHR()),
						MoneyFormatter.formatMoneyAbbrev(companyDetail.getTOT_HOLDER()),
						MoneyFormatter.formatMoneyAbbrev(sum1),
						MoneyFormatter.formatMoneyAbbrev(companyDetail.getTEN_HOLDER_AMOUNT()),
						MoneyFormatter.formatPercentValue(companyDetail.gettEN_HOLDER_PER())
						};
				// adapterData is replaced, not cleared, so the first adapter keeps its own rows.
				adapterData = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < shareTitles.length; i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("titles", shareTitles[i]);
					map.put("messages", shareData[i]);
					adapterData.add(map);
				}
				SimpleAdapter otherAdapter = new SimpleAdapter(this,
						adapterData, R.layout.list_item_company_message,
						new String[] { "titles", "messages" }, new int[] {
								R.id.tv_company_message_title,
								R.id.tv_company_message_info });
				companyShareList.setAdapter(otherAdapter);
				CommonUtils.setListViewHeight(companyShareList, otherAdapter);
		}

	}
	// 填充年报数据
	protected void fillFinanceInfo() {

		// 三季报
		q3Values[0] = MoneyFormatter.formatMoney(earningsPerShare[3] );
		// Formats the four report columns from the per-indicator arrays: index 3 feeds the
		// third-quarter column, 2 mid-year, 1 first quarter and 0 annual. Requires
		// initFinanceViews for financeTitles and the list views.
		q3Values[1] = MoneyFormatter.formatMoney(revenue[3]);
		q3Values[2] = MoneyFormatter.formatMoney(operatingProfit[3]);
		q3Values[3] = MoneyFormatter.formatMoney(netProfit[3]);
		q3Values[4] = MoneyFormatter.formatMoney(bookValuePerShare[3]);
		q3Values[5] = MoneyFormatter.formatMoney(roe[3]);
		q3Values[6] =MoneyFormatter.formatMoney(totalAssets[3]);
		q3Values[7] = MoneyFormatter.formatMoney(totalLiabilities[3]);
		q3Values[8] = MoneyFormatter.formatMoney(equity[3]);
		q3Values[9] = MoneyFormatter.formatMoney(cashFlowPerShare[3] );
		q3Values[10] = MoneyFormatter.formatMoney(operatingCashFlow[3]);


		// 中报
		midValues[0] =MoneyFormatter.formatMoney(earningsPerShare[2]);
		midValues[1] =MoneyFormatter.formatMoney(revenue[2]);
		midValues[2] = MoneyFormatter.formatMoney(operatingProfit[2]);
		midValues[3] = MoneyFormatter.formatMoney(netProfit[2]) ;
		midValues[4] =MoneyFormatter.formatMoney(bookValuePerShare[2]);
		midValues[5] = MoneyFormatter.formatMoney(roe[2]);
		midValues[6] = MoneyFormatter.formatMoney(totalAssets[2]);
		midValues[7] = MoneyFormatter.formatMoney(totalLiabilities[2]);
		midValues[8] = MoneyFormatter.formatMoney(equity[2]);
		midValues[9] = MoneyFormatter.formatMoney(cashFlowPerShare[2]);
		midValues[10] = MoneyFormatter.formatMoney(operatingCashFlow[2]);

		// 一季报
		q1Values[0] = MoneyFormatter.formatMoney(earningsPerShare[1]);
		q1Values[1] = MoneyFormatter.formatMoney(revenue[1]);
		q1Values[2] = MoneyFormatter.formatMoney(operatingProfit[1]);
		q1Values[3] = MoneyFormatter.formatMoney(netProfit[1]);
		q1Values[4] = MoneyFormatter.formatMoney(bookValuePerShare[1]);
		q1Values[5] = MoneyFormatter.formatMoney(roe[1]);
		q1Values[6] = MoneyFormatter.formatMoney(totalAssets[1]);
		q1Values[7] = MoneyFormatter.formatMoney(totalLiabilities[1]);
		q1Values[8] = MoneyFormatter.formatMoney(equity[1]);
		q1Values[9] =MoneyFormatter.formatMoney(cashFlowPerShare[1]);
		q1Values[10] = MoneyFormatter.formatMoney(operatingCashFlow[1]);
		

		// 年报
		yearValues[0] = MoneyFormatter.formatMoney(earningsPerShare[0]);
		yearValues[1] = MoneyFormatter.formatMoney(revenue[0]);
		yearValues[2] = MoneyFormatter.formatMoney(operatingProfit[0]);
		yearValues[3] = MoneyFormatter.formatMoney(netProfit[0]);
		yearValues[4] = MoneyFormatter.formatMoney(bookValuePerShare[0]);
		yearValues[5] = MoneyFormatter.formatMoney(roe[0]);
		yearValues[6] = MoneyFormatter.formatMoney(totalAssets[0]);
		yearValues[7] = MoneyFormatter.formatMoney(totalLiabilities[0]);
		yearValues[8] = MoneyFormatter.formatMoney(equity[0]);
		yearValues[9] = MoneyFormatter.formatMoney(cashFlowPerShare[0] );
		yearValues[10] = MoneyFormatter.formatMoney(operatingCashFlow[0]);


		// Each column gets its own row list and adapter with the same item layout and keys as the
		// company lists.
		adapterData = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < financeTitles.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("titles", financeTitles[i]);
			map.put("messages", q3Values[i]);
			adapterData.add(map);
		}
		q3TitleText.setText("2014年三季报");
		SimpleAdapter reportAdapter1 = new SimpleAdapter(this, adapterData,
				R.layout.list_item_company_message,
				new String[] { "titles", "messages" }, new int[] {
						R.id.tv_company_message_title,
						R.id.tv_company_message_info });
		reportListQ3.setAdapter(reportAdapter1);
		CommonUtils.setListViewHeight(reportListQ3, reportAdapter1);

		// 中报数据
		adapterData = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < financeTitles.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("titles", financeTitles[i]);
			map.put("messages", midValues[i]);
			adapterData.add(map);
		}
		midTitleText.setText("2014年中报");
		SimpleAdapter reportAdapter2 = new SimpleAdapter(this, adapterData,
				R.layout.list_item_company_message,
				new String[] { "titles", "messages" }, new int[] {
						R.id.tv_company_message_title,
						R.id.tv_company_message_info });
		reportListMid.setAdapter(reportAdapter2);
		CommonUtils.setListViewHeight(reportListMid, reportAdapter2);

		// 一季报数据
		adapterData = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < financeTitles.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("titles", financeTitles[i]);
			map.put("messages", q1Values[i]);
			adapterData.add(map);
		}
		q1TitleText.setText("2014年一季报");
		SimpleAdapter reportAdapter3 = new SimpleAdapter(this, adapterData,
				R.layout.list_item_company_message,
				new String[] { "titles", "messages" }, new int[] {
						R.id.tv_company_message_title,
						R.id.tv_company_message_info });
		reportListQ1.setAdapter(reportAdapter3);
		CommonUtils.setListViewHeight(reportListQ1, reportAdapter3);


		// 年报
		adapterData = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < financeTitles.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("titles", financeTitles[i]);
			map.put("messages", yearValues[i]);
			adapterData.add(map);
		}
		yearTitleText.setText("2013年报");
		SimpleAdapter reportAdapter = new SimpleAdapter(this, adapterData,
				R.layout.list_item_company_message,
				new String[] { "titles", "messages" }, new int[] {
						R.id.tv_company_message_title,
						R.id.tv_company_message_info });
		reportListYear.setAdapter(reportAdapter);
		CommonUtils.setListViewHeight(reportListYear, reportAdapter);

	}



	// 请求个股新闻
	protected void loadNews(int type) {
		// Starts NewsTask; an exception while creating or starting it shows a connection-error
		// toast.
		try {
			NewsTask loadTask = new NewsTask(this,
					type);
			loadTask.execute();
		} catch (Exception ex) {
			showToast("连接错误请稍后再试");
		}
	}
	// 获得新闻
	final void parseNews() {
		// A page shorter than pageSize means no more news: 13 items out of 20 stops paging, while
		// exactly 20 allows another bottom-of-scroll load.
		if (newsJson.length() < pageSize) {
			hasMoreNews = false;
		} else {
			hasMoreNews = true;
		}

		for (int i = 0; i < newsJson.length(); i++) {
			JSONObject obj;
			// An item missing any of the four keys is skipped; the rest of the page is still
			// added.
			try {
				obj = newsJson.getJSONObject(i);
				currentNews = new PortfolioNews();
				currentNews.set_title(obj.getString("titleMain"));
				currentNews.setSummary(obj.getString("summary"));
				currentNews.set_time(obj.getString("declareDate"));
				currentNews.set_guid(obj.getString("guid"));
				newsList.add(currentNews);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		// Message code 100 carries newsList to newsHandler, then the first page rebinds the
		// adapter.
		newsHandler.sendMessage(newsHandler.obtainMessage(
				100, newsList));
		refreshNewsList();

	}

	// 刷新新闻列表
	public void refreshNewsList() {
		// Only the first page, at offset 0, replaces the adapter; later pages only grow newsList.
		if (newsOffset == 0) {
			newsAdapter = new PortfolioNewsAdapter(newsList, context);
			CommonUtils.setListViewHeight(newsListView, newsAdapter);
			newsListView.setAdapter(newsAdapter);
		}
	}
	/*******************************************************
	 * 
	 * 加载公司资料
	 *******************************************************/
	protected void loadCompany(int type) {
		// Starts CompanyMessageTask; start-up failures show the connection-error toast.
		try {

			CompanyMessageTask loadTask = new CompanyMessageTask(
					this, type);
			loadTask.execute();
		} catch (Exception ex) {
			showToast("连接错误请稍后再试");
		}
	}
	// 请求买卖点
		final void loadStrategyRank(String url, int type) {
			// Starts RankTask on the ranking URL; type 0 for the first load, 1 when refreshing.
			RankTask task = new RankTask(this,
					url, type);
			task.execute();
		}
		/**
		 * Starts BaseInfoTask for the fundamentals reply.
		 */
		private void loadBaseData(final String path) {
			BaseInfoTask task = new BaseInfoTask(this, path);
			task.execute();
		}
		// 请求价格预测
		private void loadForecast(String path) {
			// Starts ForecastTask on the forecast URL.
			ForecastTask task = new ForecastTask(this, path);
			task.execute();
		}
		// 请求走势分析
		final void loadTrend(String path, int type) {
			// Starts TrendTask; onResume and the purchase result pass type 1.
			TrendTask task = new TrendTask(this, path, type);
			task.execute();
		}
		//初始化基本面信息
		final void fillBaseData(){
			// Shows the report statistics when total is non-zero and the no-data layout when it is
			// "0"; a null total leaves both layouts as they were. The radar chart is filled in
			// every case.
			if (baseData != null) {

				if (baseData.getTotal() != null) {
					if (baseData.getTotal().equals("0")){
						haveLayout.setVisibility(View.GONE);
						noBaseLayout.setVisibility(View.VISIBLE);
					}
					else {
						haveLayout.setVisibility(View.VISIBLE);
						noBaseLayout.setVisibility(View.GONE);
						maxText.setText("最高   " + baseData.getPriceh());
						minText.setText("最低   " + baseData.getPricel());
						avgText.setText("平均   " + baseData.getPricea());
						buyCountText.setText(baseData.getBuyc());
						addCountText.setText(baseData.getIncreasec());
						reduceCountText.setText(baseData.getReducec());
						sellCountText.setText(baseData.getSalec());
						midText.setText(baseData.getCenterc());
						infoText.setText("统计" + baseData.getTotal()
								+ "家全上研究报告对该股的分析和预测如下");
						addressText.setText("公司质地:" + baseData.getJbm());
					}				
				}

				List<List<ChartEntry>> list = new ArrayList<List<ChartEntry>>();
				// 盈利能力
				String ylnl = baseData.getYlnl();
				// 偿债
				String czcz = baseData.getCznl();
				// 成长
				String cz = baseData.getChezhnl();
				// Six axes alternate a rated ability with an unlabelled zero spacer;
				// StockUtils.parseRatingScore turns each rating text into its axis value.
				List<ChartEntry> radarLines = new ArrayList<ChartEntry>();
				// 盈利能力
				radarLines.add(new ChartEntry("盈利能力:" + ylnl,
						StockUtils.parseRatingScore(ylnl)));
				radarLines.add(new ChartEntry("", 0));
				// 偿债能力
				radarLines.add(new ChartEntry("偿债能力:" + czcz,
						StockUtils.parseRatingScore(czcz)));
				radarLines.add(new ChartEntry(" ", 0));
				// 成长能力
				radarLines.add(new ChartEntry("成长能力:" + cz,
						StockUtils.parseRatingScore(cz)));
				radarLines.add(new ChartEntry(" ", 0));

				list.add(radarLines);
				radarChart.setData(list, context);
			}
		}

	// 请求已持有个股买卖点
	final void loadBuyHoldings(int type) {
		// Starts SelfBuyTask; failures are only logged.
		try {
			SelfBuyTask loadTask = new SelfBuyTask(this, type);
			loadTask.execute();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Starts StockListTask, which the index path uses for its stock list.
	 */
	private void loadStockDetail(int type) {
		try {
			StockListTask loadTask = new StockListTask(this);
			loadTask.execute();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Request 200 comes from the trend query. Result 187 marks a stock without data as added;
	 * result 188 reloads the trend and immediately redraws it as bought. Request 109 with 188, and
	 * request 112 with 190, reload both buy lists, the former also marking the stock added.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 200:
			switch (resultCode) {
			case 187:
				if (!stock.isHasData()) {
					stock.setHasAdd(true);
					if (stockStore.update(stock)) {
						addButton.setBackgroundResource(R.drawable.list_more);
						hasAdd = true;
					}
				}
				break;
			case 188:
				// The trend is re-requested with type 1 while the chart is redrawn at once with
				// the buy marker set to "yes".
				loadTrend(trendUrl,1);
				trendData.setBuy("yes");
				trendChart.setData(trendData, context);
				trendChart.postInvalidate();
				trendQueryLayout.setVisibility(View.GONE);
				trendResultText.setVisibility(View.VISIBLE);			
				trendDetailText.setText(trendData.getTrendData());
				trendResultText.setText(trendData.getTrendData1());
				break;
			default:
				break;
			}
			break;
		case 109:
			switch (resultCode) {

			case 188:
				Log.v("stockSelf.isHasAdd()", stock.isHasAdd()+"");
				if (!stock.isHasAdd()) {
					stock.setHasAdd(true);
					if (stockStore.update(stock)) {
						hasAdd = true;
						addButton.setBackgroundResource(R.drawable.aft_more);
					}
				}
				// Holdings and rankings are refreshed together so both lists reflect the change.
				loadBuyHoldings(1);
				loadStrategyRank(rankUrl, 1);
				break;
			default:
				break;
			}
			break;

			//股票
		case 112:
			switch (resultCode) {
			// 点击删除个股
			case 190:
				loadBuyHoldings(1);
				loadStrategyRank(rankUrl,1);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}


	}
	/**
	 * Delays the refresh by one second on a Handler bound to the calling thread's looper;
	 * RefreshRunnable does the work.
	 */
	@Override
	public void onRefresh(PullDownScrollView view) {
		Handler handler= new Handler();
		handler.postDelayed(new RefreshRunnable(this), 1000L);
		
	}
	/**
	 * Reloads the visible tab's data each time the activity resumes: quotes, buy lists or trend.
	 */
	@Override
	protected void onResume() {
		if (currentTab == 0) {
			loadQuote(klineUrl, 1);
			loadTimeTicks(timeUrl, 1);
			loadSinaQuote(1);
		}
	
		// 买卖点
		else if(currentTab==2){
			loadBuyHoldings(1);
			loadStrategyRank(rankUrl,1);
		}
		else if (currentTab == 1) {
			loadTrend(trendUrl,1);

		}
		super.onResume();
	}
	
	/*****************************************************************
	* 下拉触底加载监听
	******************************************************************/
	private class TouchLoadListener implements View.OnTouchListener {

		/**
		 * On a drag that reaches the bottom, loads the next news page when more exist and the
		 * quote tab's news list is visible. Returns false so the scroll view still handles the
		 * touch.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent ev) {
			int action = ev.getAction();

			switch (action) {
			case MotionEvent.ACTION_MOVE:// 移动
				// 表示视图滑动到底部了，加载下一批的数据
				if ((v.getScrollY() + v.getHeight()) == mainScroll
						.getChildAt(0).getMeasuredHeight()) {

					if (hasMoreNews&&newsTab==1&&currentTab==0) {
						// Cleared before the request so further moves at the bottom do not repeat
						// it; parseNews sets it again after a full page.
						hasMoreNews=false;
						newsOffset = newsOffset + pageSize;
						loadNews(0);
					}
				}
				break;
			default:
				break;
			}
			return false;
		}

	}
}
