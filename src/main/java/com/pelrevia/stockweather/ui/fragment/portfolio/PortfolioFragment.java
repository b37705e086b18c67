/*
 * Shows the user's stock watch list under a header of three market indices, with buttons to
 * search, add, edit and refresh. initContent depends on initViews and initData having already run,
 * because it uses listView, context and adapterHandler. Loading is a chain. The user's stock codes
 * are fetched, cached and read back, then matched to local DAO rows. Strategy data is attached to
 * those rows, and quotes are requested through a background task. displayedStocks is the one list
 * given to the adapter, and both loaders change it only by clearing and refilling it before
 * refreshing the list.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.StockSelfDao;
import com.pelrevia.stockweather.model.MarketPoint;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.theme.ThemeColors;
import com.pelrevia.stockweather.ui.SearchActivity;
import com.pelrevia.stockweather.ui.TestActivity;
import com.pelrevia.stockweather.ui.adapter.PortfolioAdapter;
import com.pelrevia.stockweather.ui.fragment.MainIndexFM;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpFileCache;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;
import com.pelrevia.stockweather.view.pullrefre.PullDownHeader;
import com.pelrevia.stockweather.view.pullrefre.PullDownScrollView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PortfolioFragment extends MainIndexFM implements PullDownScrollView.OnRefreshListener {
	PullDownScrollView pullDownScrollView;// 自定义下拉刷新视图
	// 三个层级视图
	private LinearLayout addLayout, refreshLayout, editLayout;// 添加、刷新、编辑按钮
	private ListView listView;
	private View indexHeaderView;// 头部大盘指数视图
	// 主指数
	private TextView firstIndexPoint, firstIndexPrice, firstIndexRate;
	private TextView firstStateView;
	// 其它指数
	private TextView secondIndexPoint, secondIndexPrice, secondIndexRate;
	private TextView thirdIndexPoint, thirdIndexPrice, thirdIndexRate;
	private TextView secondStateView;
	private TextView thirdStateView;

	/**
	 * userStocks holds server entries that matched a local DAO row and were updated.
	 * strategyStocks is the list built from them by loadStrategyStocks, and it is the list sent
	 * for quotes.
	 */
	private List<StockSelf> userStocks = new ArrayList<StockSelf>();// 用户添加的
	private List<StockSelf> strategyStocks = new ArrayList<StockSelf>();// 还有策略的自选股
	/**
	 * applyQuotes fills this list when from is 0 and secondaryQuoteStocks for any other value.
	 * Both lists hold the same objects that were passed in, so a new price and rate also appear in
	 * every other list that shares those objects.
	 */
	List<StockSelf> primaryQuoteStocks = new ArrayList<StockSelf>();// 主要行情数据，涨跌幅和股价
	/**
	 * This is the list instance handed to the adapter in setupAdapter. Keep it as this one object
	 * and change it only with clear and addAll, each followed by notifyDataSetChanged.
	 */
	List<StockSelf> displayedStocks = new ArrayList<StockSelf>();// 显示在界面上的列表
	List<StockSelf> secondaryQuoteStocks = new ArrayList<StockSelf>();// 次要行情数据，涨跌幅和股价

	private List<MarketPoint> primaryPoints = new ArrayList<MarketPoint>();// 主要大盘数据
	/**
	 * Holds the parsed index rows in the same order as indexNames. updateIndexViews draws them
	 * only when exactly three are present.
	 */
	private List<MarketPoint> indexPoints = new ArrayList<MarketPoint>();// 所有大盘数据

	private String userStockJson = "";
	private String strategyJson = "";

	private Handler stockHandler;
	private Handler adapterHandler;

	/**
	 * This is the raw quote text that applyQuotes splits into records. applyQuotes only reads it
	 * and never sets it.
	 */
	String quoteData = "";
	private String indexData = "";
	private View rootView;

	public int pageIndex = 0;
	String lastUpdateTime = "";

	private StockSelfDao stockDao;
	private String cachedText = "";
	private LayoutInflater layoutInflater;
	PortfolioAdapter adapter;
	/**
	 * Because the field is static, every instance of this fragment shares one client.
	 */
	private static com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
	// 指数名字对照表
	String[] indexNames = { "上证指数", "深证指数", "创业板指" };

	private boolean isLoading = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.activity_portlo, container, false);
		// Detaches the freshly inflated view from any parent it has, so that it can be returned as
		// the fragment's root.
		container = (ViewGroup) rootView.getParent();
		if (container != null) {
			container.removeView(rootView);
		}
		return rootView;
	}

	private void openSearch() {
		Intent intent = new Intent(PortfolioFragment.this.getActivity(),
				SearchActivity.class);
		intent.putExtra("FLAG", 0);
		startActivity(intent);
	}
	
	@Override
	public void initContent() {
		// The inflater is created only once. The index header is inflated with no parent so that
		// showStockList can add it later as a list header.
		if (layoutInflater == null) {
			layoutInflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}
		indexHeaderView = layoutInflater.inflate(
				R.layout.view_dapan_zhishu, null);

		// If no time has been stored under pf_time, the current date and time are used.
		lastUpdateTime = appPrefs.getString("pf_time", CommonUtils.getCurrentDateTime());
		// The adapter must exist before the loaders run, because showStockList calls
		// adapter.notifyDataSetChanged and would throw if the adapter were null.
		setupAdapter();

		// The index request passes a from of 0, while the user-stock request passes 1, and that
		// value is handed through to postWithCache.
		fetchMarketData(0);
		loadUserStocks(1);
		// Chooses between the empty state and the list state from whatever displayedStocks holds
		// at this point.
		refreshListVisibility();
	}

	final void showStockList() {
		// Checking the header count keeps repeated calls from adding the index header more than
		// once.
		if (listView.getHeaderViewsCount() == 0) {
			listView.addHeaderView(indexHeaderView);
		}
		listView.setVisibility(View.VISIBLE);
		addLayout.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}

	private void refreshListVisibility() {
		if (displayedStocks.size() == 0) {
			listView.setVisibility(View.GONE);
			addLayout.setVisibility(View.VISIBLE);
			// INVISIBLE, unlike GONE, keeps the space these buttons take, so the layout does not
			// shift between the empty state and the list state.
			refreshLayout.setVisibility(View.INVISIBLE);
			editLayout.setVisibility(View.INVISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			addLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void initViews() {
		// Looks up the views inside rootView, so it needs onCreateView to have run first.
		this.addLayout = (LinearLayout) rootView.findViewById(R.id.ll_add);
		this.refreshLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_refresh);
		this.editLayout = (LinearLayout) rootView.findViewById(R.id.ll_edit);
		this.listView = (ListView) rootView.findViewById(R.id.lv);

		this.firstIndexPoint = (TextView) rootView.findViewById(R.id.tv_zs1);
		this.firstIndexPrice = (TextView) rootView.findViewById(R.id.tv_zs2);
		this.firstIndexRate = (TextView) rootView.findViewById(R.id.tv_zs3);

		this.secondIndexPoint = (TextView) rootView.findViewById(R.id.tv_zs11);
		this.secondIndexPrice = (TextView) rootView.findViewById(R.id.tv_zs21);
		this.secondIndexRate = (TextView) rootView.findViewById(R.id.tv_zs31);

		this.thirdIndexPoint = (TextView) rootView.findViewById(R.id.tv_zs12);
		this.thirdIndexPrice = (TextView) rootView.findViewById(R.id.tv_zs22);
		this.thirdIndexRate = (TextView) rootView.findViewById(R.id.tv_zs32);

		menuLayout = (LinearLayout) rootView.findViewById(R.id.ll_menu_left);
		firstStateView = (TextView) rootView.findViewById(R.id.tv_state1);
		secondStateView = (TextView) rootView.findViewById(R.id.tv_state2);
		thirdStateView = (TextView) rootView.findViewById(R.id.tv_state3);
		pullDownScrollView = (PullDownScrollView) rootView
				.findViewById(R.id.pl_refresh);
		pullDownScrollView.setRefreshListener(this);
		pullDownScrollView
				.setRefreshHeader(new PullDownHeader(getActivity()));

		// Both the add button and the list start hidden, so neither appears until
		// refreshListVisibility or showStockList decides which one to show.
		addLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		// The context must be set here before setupAdapter builds the adapter with it, and the DAO
		// is built from it.
		context = getActivity();
		stockDao = new StockSelfDao(context);
		// Both handlers are created with this fragment. adapterHandler is passed to the adapter in
		// setupAdapter.
		stockHandler = new PortfolioFragmentHandler(this);
		adapterHandler = new PortfolioFragmentActionHandler(this);
	}

	@Override
	public void initListeners() {
		// Every one of these views reports to onClick in this class, which switches on the view
		// id. List item taps go to a separate listener instead.
		rootView.findViewById(R.id.ll_search).setOnClickListener(this);
		rootView.findViewById(R.id.rl_szzs).setOnClickListener(this);
		rootView.findViewById(R.id.rl_szcz).setOnClickListener(this);
		rootView.findViewById(R.id.rl_cybz).setOnClickListener(this);
		menuLayout.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		editLayout.setOnClickListener(this);
		refreshLayout.setOnClickListener(this);
		listView.setOnItemClickListener(new PortfolioFragmentItemClickListener(
				this));
	}

	/**
	 * 读取用户自选股
	 */
	private void loadUserStocks(int from) {
		// The reply is cached, then read back from the cache. If the cache is empty, nothing
		// changes and the list stays as it was.
		String url = properties.getProperty("host_port")
				+ properties.getProperty("getStockByUser");
		// The token comes from preferences under JDYTO. When none is stored, an MD5 hash of a
		// fixed string is sent instead.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token",
				appPrefs.getString("JDYTO", Md5Util.md5("13800000000")));
		HttpFileCache.postWithCache(url, params, "stockSelf_.json", 60000L, from);
		// The cache is read back whatever the post returned, so a stale cache file can still feed
		// the list.
		userStockJson = HttpFileCache.readCache("stockSelf_.json");
		try {
			if (!TextUtils.isEmpty(userStockJson)) {
				RequestResultVo vo = JsonResponseParser
						.parseRequestResultVo(userStockJson);
				if (vo != null && CommonUtils.isResultOk(vo)) {
					JSONObject object = JSONObject.parseObject(vo.getA3());
					JSONArray array = object.getJSONArray("list");
					// userStocks is cleared before the loop, so a reply with an empty list leaves
					// userStocks empty but leaves displayedStocks untouched.
					userStocks.clear();
					for (int i = 0; i < array.size(); i++) {
						JSONObject obj = array.getJSONObject(i);
						String code = obj.getString("seccode");
						String _id = obj.getString("id");
						// A server entry is kept only if the local DAO already knows its code. Its
						// server id is stored on that row.
						StockSelf self = stockDao.queryByCode(code, 0);
						if (self != null) {
							self.setHasAdd(true);
							self.set_id(_id);
							// A row whose DAO update fails is left out of userStocks.
							boolean updated = stockDao.update(self);
							if (updated) {
								userStocks.add(self);
							}
						}
					}
					// When nothing matched, the displayed list and the strategy request are both
					// skipped.
					if (userStocks.size() > 0) {
						displayedStocks.clear();
						displayedStocks.addAll(userStocks);
						showStockList();
						// loadStrategyStocks has no try of its own, so a parse error inside it
						// ends up in the catch below.
						loadStrategyStocks(userStocks);
					}
				} else {// 从本地读取
					// In this case userStocks becomes whatever the DAO returns from queryAdded.
					// The displayed list is not changed.
					userStocks = stockDao.queryAdded();
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Also cached, then read back. An empty cache shows the timeout toast. A cache that parses but
	 * is not OK, or whose A3 is null, is ignored without any message.
	 */
	private void loadStrategyStocks(List<StockSelf> stockSelfs) {
		String url = properties.getProperty("host_port")
				+ properties.getProperty("userStockAction_findStockStrategy");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token",
				appPrefs.getString("JDYTO", Md5Util.md5("13800000000")));
		// This call always passes a from of 1, whatever value the user-stock load was given.
		HttpFileCache.postWithCache(url, params, "stockSelf_strategy_.json", 60000L, 1);
		strategyJson = HttpFileCache.readCache("stockSelf_strategy_.json");
		if (!TextUtils.isEmpty(strategyJson)) {
			RequestResultVo vo = JsonResponseParser
					.parseRequestResultVo(strategyJson);
			if (vo != null && CommonUtils.isResultOk(vo)) {
				if (vo.getA3() != null) {
					JSONObject a3 = JSONObject.parseObject(vo.getA3());
					JSONArray array = a3.getJSONArray("list");
					// Whatever list attachStrategyAndQuantization returns replaces strategyStocks,
					// built from the reply's list and the matched stocks.
					strategyStocks = JsonResponseParser
							.attachStrategyAndQuantization(array, stockSelfs);
					// 显示策略数据并加载行情数据
					if (strategyStocks.size() > 0) {
						displayedStocks.clear();
						displayedStocks.addAll(strategyStocks);
						showStockList();
						// A from of 0 means that when applyQuotes runs for this list, it fills
						// primaryQuoteStocks.
						fetchQuotes(strategyStocks, 0);
					}
					return;
				}
			}
		} else {
			showToast("访问超时请重试");
		}
	}

	private void setupAdapter() {
		// The adapter is given the displayedStocks instance itself, along with adapterHandler.
		adapter = new PortfolioAdapter(context, displayedStocks, adapterHandler);
		listView.setAdapter(adapter);
	}

	private void updateIndexViews() {
		try {
			// Nothing is drawn unless parseIndexData produced exactly three points. Any exception
			// while drawing is caught and only printed.
			if (indexPoints != null && indexPoints.size() == 3) {
				showToast("个股更新成功");
				MarketPoint marketPoint1 = indexPoints.get(0);
				MarketPoint marketPoint2 = indexPoints.get(1);
				MarketPoint marketPoint3 = indexPoints.get(2);

				this.firstIndexPoint.setText(marketPoint1.getNowPoint());
				// A rate containing "-" gets the fall color and is shown as it is, so "-0.52" is
				// shown as "-0.52%". Any other rate gets the rise color and a "+" prefix, so
				// "0.48" is shown as "+0.48%".
				if (marketPoint1.getmRate().contains("-")) {
					this.firstStateView.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(
									R.drawable.up_jiantou));
					this.firstIndexPoint.setTextColor(ThemeColors.fallColor);
					this.firstIndexPrice.setText(marketPoint1.getNowPrice());
					this.firstIndexRate.setText(marketPoint1.getmRate() + "%");
				} else {
					this.firstStateView.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(
									R.drawable.top_jiantou));
					this.firstIndexPoint.setTextColor(ThemeColors.riseColor);
					this.firstIndexPrice.setText("+"
							+ marketPoint1.getNowPrice());
					this.firstIndexRate.setText("+" + marketPoint1.getmRate()
							+ "%");
				}
				this.secondIndexPoint.setText(marketPoint2.getNowPoint());
				if (marketPoint2.getmRate().contains("-")) {
					this.secondStateView.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(
									R.drawable.up_jiantou));
					this.secondIndexPoint.setTextColor(ThemeColors.fallColor);
					this.secondIndexPrice.setText(marketPoint2.getNowPrice());
					this.secondIndexRate
							.setText(marketPoint2.getmRate() + "%");
				} else {
					this.secondStateView.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(
									R.drawable.top_jiantou));
					this.secondIndexPoint.setTextColor(ThemeColors.riseColor);
					this.secondIndexPrice.setText("+"
							+ marketPoint2.getNowPrice());
					this.secondIndexRate.setText("+" + marketPoint2.getmRate()
							+ "%");
				}

				this.thirdIndexPoint.setText(marketPoint3.getNowPoint());
				if (marketPoint3.getmRate().contains("-")) {
					this.thirdStateView.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(
									R.drawable.up_jiantou));
					this.thirdIndexPoint.setTextColor(ThemeColors.fallColor);
					this.thirdIndexPrice.setText(marketPoint3.getNowPrice());
					this.thirdIndexRate.setText(marketPoint3.getmRate() + "%");
				} else {
					this.thirdStateView.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(
									R.drawable.top_jiantou));
					this.thirdIndexPoint.setTextColor(ThemeColors.riseColor);
					this.thirdIndexPrice.setText("+"
							+ marketPoint3.getNowPrice());
					this.thirdIndexRate.setText("+" + marketPoint3.getmRate()
							+ "%");
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 大盘数据请求
	 */
	final void fetchMarketData(int from) {
		// The cache is read and parsed only when postWithCache returns true. When it returns
		// false, this method does nothing.
		if (HttpFileCache.postWithCache(properties.getProperty("marketPar"),
				null, "bankuai_.json", 60000L,
				from)) {
			indexData = HttpFileCache.readCache("bankuai_.json");
			if (parseIndexData()) {
				updateIndexViews();
			} else {
				// A failed parse shows a warning message instead of updating the header.
				showLoading(getActivity(), R.drawable.tips_warning, "请求超时请重试");
			}
		}
	}

	/**
	 * 请求个股行情
	 */
	final void fetchQuotes(List<StockSelf> stocks, int from) {
		// The task receives this fragment, the stock list and the from value, and execute starts
		// it.
		PortfolioStockQueryTask queryTask = new PortfolioStockQueryTask(this,
				stocks, from);
		queryTask.execute();
	}

	final boolean applyQuotes(List<StockSelf> stocks, int from) {
		boolean shows;
		try {
			// Each ';'-separated record is split on ",", with field 1 used as the price and field
			// 3 as the rate. The text must contain more than one record, or no stock is updated.
			if (!TextUtils.isEmpty(quoteData)) {
				String[] datas = quoteData.split(";");
				if (datas.length > 1) {
					if (from == 0) {
						primaryPoints.clear();
						if (stocks.size() > 0) {
							primaryQuoteStocks.clear();
							for (int i = 0; i < stocks.size(); i++) {
								// Record i is paired with stock i. If there are fewer records than
								// stocks, the out-of-bounds access is caught, and the method
								// returns false.
								String data = datas[i];
								String[] entity = data.split(",");
								StockSelf self = stocks.get(i);
								// Given the record "x,10.5,y,1.2", the stock's rate comes from
								// "1.2" and its price from "10.5", each passed through a
								// CommonUtils formatter.
								self.setRate(CommonUtils.formatPercentText(entity[3]));
								self.setPrice(CommonUtils.formatTwoDecimals(entity[1]));
								primaryQuoteStocks.add(self);
							}
						}
					} else {
						secondaryQuoteStocks.clear();
						for (int i = 0; i < stocks.size(); i++) {
							String data = datas[i];
							String[] entity = data.split(",");
							StockSelf self = stocks.get(i);
							self.setRate(CommonUtils.formatPercentText(entity[3]));
							// This branch parses the price as a float before formatting it, so a
							// price that is not a number throws and leads to a return of false.
							self.setPrice(CommonUtils.formatFloatTwoDecimals(Float
									.parseFloat(entity[1])));
							secondaryQuoteStocks.add(self);
						}
					}
				}

				// The method returns true whenever quoteData is non-empty and no exception
				// occurred.
				shows = true;
			} else {
				shows = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			shows = false;
		}

		return shows;
	}

	/**
	 * 解析大盘指数
	 */
	private boolean parseIndexData() {
		boolean value = true;
		try {
			if (!TextUtils.isEmpty(indexData)) {
				String[] datas = indexData.split(";");
				if (datas.length > 1) {
					indexPoints.clear();
					// Only the first three records are used. The method expects at least six comma
					// fields in each one.
					for (int i = 0; i < 3; i++) {
						MarketPoint point = new MarketPoint();
						String[] entity = datas[i].split(",");
						// Names are assigned by position, so record 0 gets the first entry in
						// indexNames.
						point.setName(indexNames[i]);
						point.setNowPoint(CommonUtils.formatTwoDecimals(entity[1]));
						point.setNowPrice(CommonUtils.formatTwoDecimals(entity[2]));
						point.setmRate(CommonUtils.formatTwoDecimals(entity[3]));
						point.setTradeCount(CommonUtils.formatTwoDecimals(entity[4]));
						// The last character of field 5 is dropped before formatting, so "2000.5X"
						// becomes "2000.5". An empty field 5 makes substring throw, and the method
						// returns false.
						point.setTradeMoney(CommonUtils.formatTwoDecimals(entity[5].substring(
								0, entity[5].length() - 1)));
						indexPoints.add(point);
					}

					value = true;
				}
			} else {
				value = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			value = false;
		}
		return value;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ll_add:
			openSearch();
			break;
		case R.id.ll_search:
			openSearch();
			break;
		case R.id.ll_edit:
			// The manage screen opens only when there is at least one stock to manage. Otherwise a
			// message asks the user to add stocks first.
			if (displayedStocks != null && displayedStocks.size() > 0) {
				intent = new Intent(getActivity(),
						PorftfolioManageActivity.class);
				// The cast works because displayedStocks is created as an ArrayList, which
				// implements Serializable.
				intent.putExtra("LIST", (Serializable) displayedStocks);// 将数据传进去
				startActivity(intent);
			} else {
				showToast("请先添加自选股再管理");
			}
			break;
		case R.id.ll_refresh:
			// The refresh button opens TestActivity. It does not reload the data on this screen.
			startActivity(new Intent(getActivity(), TestActivity.class));
			break;
		case R.id.rl_szzs:
			intent = new Intent(getActivity(),
					PortfolioDetailActivityV11.class);
			StockSelf self = new StockSelf();
			// Each of the three index rows looks up its own code in the DAO and passes the result
			// to the detail screen.
			self = stockDao.queryByCode("sh000001", 0);
			intent.putExtra("STOCK", self);
			startActivity(intent);
			break;
		case R.id.rl_szcz:
			intent = new Intent(getActivity(),
					PortfolioDetailActivityV11.class);
			self = new StockSelf();
			self = stockDao.queryByCode("399001", 0);
			intent.putExtra("STOCK", self);
			startActivity(intent);
			break;
		case R.id.rl_cybz:
			intent = new Intent(getActivity(),
					PortfolioDetailActivityV11.class);
			self = new StockSelf();
			self = stockDao.queryByCode("399006", 0);
			intent.putExtra("STOCK", self);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onRefresh(PullDownScrollView view) {
		// The handler is created on the calling thread, and RefreshTimeRunnable runs on it 1000 ms
		// later.
		new Handler().postDelayed(new RefreshTimeRunnable(this), 1000);
	}
		
}
