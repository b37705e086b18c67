/*
 * Shows three market index quotes above the user's saved stock list, with controls to add, search,
 * manage and refresh the list. initViews binds the widgets. initData reads endpoint URLs and
 * preferences, starts tasks for the full stock list, suspension data and trade days, then builds
 * the handlers and the adapter. initContent wires the click listeners, and initListeners starts
 * the market and user-stock loads. The task and handler classes each receive this fragment and
 * work through its package-private fields and final methods such as parseMarketPoints,
 * refreshMarketPoints, updateListVisibility and finishLoading.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.application.MyApp;
import com.pelrevia.stockweather.database.StockSelfDao;
import com.pelrevia.stockweather.database.TradeDayDao;
import com.pelrevia.stockweather.model.MarketPoint;
import com.pelrevia.stockweather.model.RequestResultUpdate;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.model.TradeDay;
import com.pelrevia.stockweather.theme.ThemeColors;
import com.pelrevia.stockweather.ui.LoginActivity;
import com.pelrevia.stockweather.ui.SearchActivity;
import com.pelrevia.stockweather.ui.adapter.PortfolioEditAdapter;
import com.pelrevia.stockweather.ui.fragment.MainIndexFM;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.view.pullrefre.PullDownHeader;
import com.pelrevia.stockweather.view.pullrefre.PullDownScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortfolioFragmentV11 extends MainIndexFM implements
		PullDownScrollView.OnRefreshListener {
	/**
	 * Set in initData from the trade-day table and passed by value to the adapter when it is
	 * built, so later changes here never reach the adapter.
	 */
	private boolean tradingFlag;
	/**
	 * Replaced in initData by the stored "hasTing" value; suspension data is requested only when
	 * that value differs from today's date string.
	 */
	private String suspensionFlag = "s";
	private View rootView;
	private String stockUrl;
	private String marketTitleUrl;
    private String strategyUrl;
	private ProgressBar progressBar;
	private ImageView refreshButton;
	LinearLayout llAdd;
	LinearLayout refreshLayout;
	LinearLayout llEdit;
	ListView stockListView;
	/**
	 * Cleared when a manual refresh starts and set again in finishLoading; while false, clicks on
	 * the refresh button are ignored, so refreshes cannot overlap.
	 */
	boolean canRefresh=true;
	private TextView tvIndex1Name;
	private TextView tvIndex1Price;
	private TextView tvIndex1Point;
	private TextView tvIndex1Rate;
	private TextView tvIndex2Name;
	private TextView tvIndex2Price;
	private TextView tvIndex2Rate;
	private TextView tvIndex3Price;
	private TextView tvIndex3Rate;
	ArrayList<StockSelf> userStocks=new ArrayList<StockSelf>();
	List<StockSelf> cachedStocks=new ArrayList<StockSelf>();
	List<StockSelf> primaryMarketStocks=new ArrayList<StockSelf>();
	List<StockSelf> secondaryMarketStocks=new ArrayList<StockSelf>();
	List<StockSelf> searchResults=new ArrayList<StockSelf>();
	/**
	 * Shared by reference with stockAdapter, so it must be changed in place (clear/addAll, as
	 * onActivityResult does) and never reassigned, or the list would stop updating.
	 */
	List<StockSelf> displayedStocks=new ArrayList<StockSelf>();
	List<StockSelf> groupStocksE=new ArrayList<StockSelf>();
	private List<MarketPoint> marketPoints=new ArrayList<MarketPoint>();
	/**
	 * Two parse buffers chosen by the flag argument: 0 selects the primary list and any other
	 * value the secondary, in both parseMarketPoints and refreshMarketPoints.
	 */
	private List<MarketPoint> marketPointsPrimary=new ArrayList<MarketPoint>();
	private List<MarketPoint> marketPointsSecondary=new ArrayList<MarketPoint>();
	String userStockResult="";
	String strategyResult="";
	String marketTitleResult="";
	/**
	 * Raw market response; parseMarketPoints splits it into index records.
	 */
	String marketData="";
	String tradeDayResult="";
	String allStockResponse="";
	String strategyTingpaiJson="";
	String versionResponse="";
	public int pageNumber=0;
	PortfolioEditAdapter stockAdapter;
	/**
	 * Shared with the adapter and passed to every list-height recalculation.
	 */
	Map<Integer, Boolean> selectionMap = new HashMap<Integer, Boolean>();
	Map<Integer, Boolean> requestParams;
	private Handler listHandler;
	Handler mainHandler;
	String lastRefreshTime="";
	StockSelfDao stockRepo;
	RequestResultUpdate updateInfo;
	private MyApp app;
	PullDownScrollView pullDownView;
	String lastUpdateStamp = "";
	/**
	 * initListeners calls checkVersion only while this is true.
	 */
	boolean firstLoad=true;
	/**
	 * Set in onPause so the next onResume reloads data; onActivityResult clears it after applying
	 * the managed list itself.
	 */
	private boolean needsReload=false;
	RequestResultVo versionVo;
	/**
	 * Mirrors the "DOWNSTOCKDATA" preference; while false, initData starts the full stock-list
	 * download.
	 */
	private boolean downloadDone=false;
	TradeDayDao tradeDayDao;
	List<TradeDay> tradeDays=new ArrayList<TradeDay>();
	private TextView tvState1;
	private TextView tvState2;
	private TextView tvState3;
	String noticeText = "";
	/**
	 * Assigned by position to the first three parsed index records.
	 */
	String[] indexNames={"上证指数","深证指数","创业板指"};
	public PortfolioFragmentV11() {
	}
	/**
	 * When the no-argument constructor is used, app stays null until onActivityResult fetches it
	 * from the activity.
	 */
	public PortfolioFragmentV11(MyApp app) {
		this.app=app;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_portlov11, container, false);
		// Detaches the inflated view from any existing parent before returning it, so the
		// container can add it.
		ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
		return rootView;
	}


	/**
	 * 打开搜索
	 */
	private void openSearch(){
		Intent searchIntent = new Intent(getActivity(),SearchActivity.class);
		searchIntent.putExtra("FLAG", 0);
		startActivity(searchIntent);
	}

	@Override
	public void initListeners() {
	    // Reads the time of the last manual refresh, which the refresh click stores, defaulting to
	    // the current short date-time.
	    lastRefreshTime = appPrefs.getString("pf_time", CommonUtils.getShortDateTime());
		loadMarket(0);
		loadUserStocks(0);
		// Only while firstLoad is true does a manual refresh also run the version check, since the
		// refresh click calls this method again.
		if(firstLoad){
		checkVersion();
		}
	}


	/**
	 * Same as the non-empty branch of updateListVisibility but with no size check, so it shows the
	 * list even when it is empty.
	 */
	final void showStockList(){
		stockListView.setVisibility(View.VISIBLE);
		llAdd.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
		llEdit.setVisibility(View.VISIBLE);
		stockAdapter.notifyDataSetChanged();
		CommonUtils.setListViewHeightBySelection(stockListView,stockAdapter,selectionMap);
	
	}

	/**
	 * 显示添加按钮或者更新列表
	 * */
	final void updateListVisibility() {
		// With no stocks, the add prompt replaces the list; refresh and edit become INVISIBLE,
		// which keeps their layout space, rather than GONE.
		if (displayedStocks.size()==0) {
			stockListView.setVisibility(View.GONE);
			llAdd.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.INVISIBLE);
			llEdit.setVisibility(View.INVISIBLE);
		} else {
			stockListView.setVisibility(View.VISIBLE);
			llAdd.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			llEdit.setVisibility(View.VISIBLE);
			stockAdapter.notifyDataSetChanged();
			// The ListView height is recomputed from the adapter and selectionMap after every data
			// change.
			CommonUtils.setListViewHeightBySelection(stockListView,stockAdapter,selectionMap);
		}
	}

	@Override
	public void initViews() {
		llAdd = (LinearLayout) rootView.findViewById(R.id.ll_add);
		refreshLayout=(LinearLayout) rootView.findViewById(R.id.ll_refresh);
		llEdit = (LinearLayout) rootView.findViewById(R.id.ll_edit);
		stockListView = (ListView) rootView.findViewById(R.id.lv);
		tvIndex1Name=(TextView) rootView.findViewById(R.id.tv_zs1);
		tvIndex1Price=(TextView) rootView.findViewById(R.id.tv_zs2);
		tvIndex1Rate=(TextView) rootView.findViewById(R.id.tv_zs3);
		tvIndex2Name=(TextView) rootView.findViewById(R.id.tv_zs11);
		tvIndex2Price=(TextView) rootView.findViewById(R.id.tv_zs21);
		tvIndex2Rate=(TextView) rootView.findViewById(R.id.tv_zs31);
		tvIndex1Point=(TextView) rootView.findViewById(R.id.tv_zs12);
		tvIndex3Price=(TextView) rootView.findViewById(R.id.tv_zs22);
		tvIndex3Rate=(TextView) rootView.findViewById(R.id.tv_zs32);
		refreshButton=(ImageView) rootView.findViewById(R.id.iv_refresh);
		progressBar=(ProgressBar) rootView.findViewById(R.id.pb);
		menuLayout=(LinearLayout) rootView.findViewById(R.id.ll_menu_left);
		tvState1=(TextView) rootView.findViewById(R.id.tv_state1);
		tvState2=(TextView) rootView.findViewById(R.id.tv_state2);
		tvState3=(TextView) rootView.findViewById(R.id.tv_state3);
		pullDownView=(PullDownScrollView) rootView.findViewById(R.id.pl_refresh);
		pullDownView.setRefreshListener(this);
		pullDownView.setRefreshHeader(new PullDownHeader(getActivity()));
	}

	@Override
	public void initData() {
		context=getActivity();
		stockRepo=new StockSelfDao(context);
		tradeDayDao=new TradeDayDao(context);

		// stockUrl and strategyUrl are prefixed with host_port, while marketTitleUrl is used
		// exactly as configured.
		stockUrl = properties.getProperty("host_port")
				+properties.getProperty("getStockByUser");
		marketTitleUrl = properties.getProperty("marketTitle");
        strategyUrl = properties.getProperty("host_port")
                + properties.getProperty("userStockAction_findStockStrategy");
        downloadDone=appPrefs.getBoolean("DOWNSTOCKDATA",false);
		if(!downloadDone){
			loadAllStocks();
		}
        suspensionFlag=appPrefs.getString("hasTing", "ting");
        
        if(!suspensionFlag.equals(CommonUtils.getToday())){
        	loadSuspension(1);
        }
        // Trade days are fetched when the table has no date at all, or when
        // CommonUtils.isDateAfter(latest, today) holds.
        String latestTradeDay=tradeDayDao.getLatestDate();
        if(TextUtils.isEmpty(latestTradeDay)){
			loadTradeDays(0);
        }else{
        	if(CommonUtils.isDateAfter(latestTradeDay, CommonUtils.getToday())){
        		loadTradeDays(0);
        	}
        }

        // tradingFlag must be decided before initAdapter, because the adapter receives its value
        // only at construction.
        if(tradeDayDao.hasTodayTradeDay()){
        	tradingFlag=true;
        }else{
        	tradingFlag=false;
        }
        // Handlers are created before the adapter because the adapter is given listHandler.
        initHandlers();
        initAdapter();
	}

	private void initHandlers() {
		mainHandler=new PortfolioFragmentV11MainHandler(this);
        listHandler = new PortfolioFragmentV11ActionHandler(this);
        
	}

	@Override
	public void initContent() {
		rootView.findViewById(R.id.ll_search).setOnClickListener(this);
		rootView.findViewById(R.id.rl_szzs).setOnClickListener(this);
		rootView.findViewById(R.id.rl_szcz).setOnClickListener(this);
		rootView.findViewById(R.id.rl_cybz).setOnClickListener(this);
		menuLayout.setOnClickListener(this);
		llAdd.setOnClickListener(this);
		llEdit.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
        // The item-click listener gets this fragment so it can read the shared list state.
        stockListView.setOnItemClickListener(new StockItemClickListener(this));
		
	}

	/**
	 * 加载用户自选股
	 */
	final void loadUserStocks(int cache) {
        new UserStockLoadTask(this).execute();
	}
	/**
	 * 获取最新的交易日信息
	 */
	private void loadTradeDays(int cache) {
		String tradeDayUrl = properties.getProperty("host_port")
				+ properties.getProperty("tradeDay");
		new TradeDayLoadTask(this, tradeDayUrl, cache)
				.execute();
	}

	/**
	 * Any exception thrown while creating or starting the strategy task is printed and swallowed.
	 */
	final void loadStrategy(List<StockSelf> data) {
		try {
			new StrategyLoadTask(
					this, data).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void initAdapter() {
		// The adapter shares displayedStocks and selectionMap by reference, so changes to these
		// collections show up after notifyDataSetChanged. stockListView comes from initViews,
		// which must have run first.
		stockAdapter = new PortfolioEditAdapter(context, displayedStocks, selectionMap, listHandler,tradingFlag);
		stockListView.setAdapter(stockAdapter);
		CommonUtils.setListViewHeightBySelection(stockListView,stockAdapter,selectionMap);
	}

	final void refreshMarketPoints(int index) {
		if (index == 0) {
			updateMarketPoints(marketPointsPrimary);
		} else {
			updateMarketPoints(marketPointsSecondary);
		}
		
	}

	private void updateMarketPoints(List<MarketPoint> data) {
		try {
			// Labels change only when exactly three points are present; any other size leaves the
			// previous values on screen.
			if (data != null && data.size() == 3) {
				MarketPoint mk1 = data.get(0);
				MarketPoint mk2 = data.get(1);
				MarketPoint mk3 = data.get(2);

				tvIndex1Name.setText(mk1.getNowPoint());
				// The sign is judged by whether the rate text contains "-": for "-0.52" the fall
				// color is used and the texts stay unsigned; for "0.52" the rise color is used,
				// and "+" is prefixed to both the price and the rate, giving "+0.52%".
				if (mk1.getmRate().contains("-")) {
					tvState1.setBackgroundDrawable(getActivity().getResources().getDrawable(
							R.drawable.up_jiantou));
					tvIndex1Name.setTextColor(ThemeColors.fallColor);
					tvIndex1Price.setText(mk1.getNowPrice());
					tvIndex1Rate.setText(mk1.getmRate() + "%");
				} else {
					tvState1.setBackgroundDrawable(getActivity().getResources().getDrawable(
							R.drawable.top_jiantou));
					tvIndex1Name.setTextColor(ThemeColors.riseColor);
					tvIndex1Price.setText("+" + mk1.getNowPrice());
					tvIndex1Rate.setText("+" + mk1.getmRate() + "%");
				}

				tvIndex2Name.setText(mk2.getNowPoint());
				if (mk2.getmRate().contains("-")) {
					tvState2.setBackgroundDrawable(getActivity().getResources().getDrawable(
							R.drawable.up_jiantou));
					tvIndex2Name.setTextColor(ThemeColors.fallColor);
					tvIndex2Price.setText(mk2.getNowPrice());
					tvIndex2Rate.setText(mk2.getmRate() + "%");
				} else {
					tvState2.setBackgroundDrawable(getActivity().getResources().getDrawable(
							R.drawable.top_jiantou));
					tvIndex2Name.setTextColor(ThemeColors.riseColor);
					tvIndex2Price.setText("+" + mk2.getNowPrice());
					tvIndex2Rate.setText("+" + mk2.getmRate() + "%");
				}

				tvIndex1Point.setText(mk3.getNowPoint());
				if (mk3.getmRate().contains("-")) {
					tvState3.setBackgroundDrawable(getActivity().getResources().getDrawable(
							R.drawable.up_jiantou));
					tvIndex1Point.setTextColor(ThemeColors.fallColor);
					tvIndex3Price.setText(mk3.getNowPrice());
					tvIndex3Rate.setText(mk3.getmRate() + "%");
				} else {
					tvState3.setBackgroundDrawable(getActivity().getResources().getDrawable(
							R.drawable.top_jiantou));
					tvIndex1Point.setTextColor(ThemeColors.riseColor);
					tvIndex3Price.setText("+" + mk3.getNowPrice());
					tvIndex3Rate.setText("+" + mk3.getmRate() + "%");
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载结束：恢复刷新按钮
	 */
	final void finishLoading() {
		canRefresh=true;
		progressBar.setVisibility(View.GONE);
		refreshButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 下拉刷新：刷新大盘和列表中个股的行情
	 */
	final void refresh(int flag) {
		// Reloads the index quotes and asks for titles of the displayed stocks, passing the flag
		// as loadActions and 0 as freeCount.
		loadMarket(flag);
		loadMarketTitles(displayedStocks, flag, 0);
	}

	/**
	 * 请求大盘
	 */
	final void loadMarket(int flag) {

		new MarketLoadTask(
				this, flag)
				.execute();
	}
	final void loadMarketTitles(List<StockSelf> list,int loadActions,int freeCount) {
		// The task constructor takes freeCount before loadActions, the reverse of this method's
		// parameter order.
		new MarketTitleLoadTask(
				this,list,freeCount,loadActions).execute();		
	}


	/**
	 * 解析大盘点数信息
	 * */
	final boolean parseMarketPoints(int flag){
	boolean noError = true;
	try {
		if (!TextUtils.isEmpty(marketData)) {
			// marketData holds records separated by ";", with fields separated by ","; fields 1 to
			// 5 of each of the first three records are used, and field 5 loses its last character
			// before formatting (for example "98765x" becomes "98765").
			String[] array=marketData.split(";");
			// With a single record, nothing is cleared or parsed and true is still returned.
			if (array.length>1) {
					
				if (flag == 0) {
					// The target list is cleared before parsing, so a failure partway through
					// leaves it with fewer than three points. For example, with two records the
					// third index access throws, the list keeps two entries, and
					// updateMarketPoints then skips it.
					marketPointsPrimary.clear();
				} else {
					marketPointsSecondary.clear();
				}
					for (int index = 0; index < 3; index++) {
						MarketPoint markePoint = new MarketPoint();
						String[] vital = array[index].split(",");
						markePoint.setName(indexNames[index]);
						markePoint.setNowPoint(CommonUtils.formatTwoDecimals(vital[1]));
						markePoint.setNowPrice(CommonUtils.formatTwoDecimals(vital[2]));
						markePoint.setmRate(CommonUtils.formatTwoDecimals(vital[3]));
						markePoint.setTradeCount(CommonUtils.formatTwoDecimals(vital[4]));
						markePoint.setTradeMoney(CommonUtils.formatTwoDecimals(vital[5].substring(
								0, vital[5].length() - 1)));
						if (flag == 0) {
							marketPointsPrimary.add(markePoint);
						} else {
							marketPointsSecondary.add(markePoint);
						}
					}
				
			}
		}else{
			// An empty response returns false and leaves both buffers untouched.
			noError=false;
		}
	} catch (Exception e) {
		e.printStackTrace();
		noError=false;
	}
	return noError;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_edit:
			// Management opens only for a non-empty list; the list is passed as Serializable under
			// request code 200, and onActivityResult handles the result.
			if(displayedStocks!=null&&displayedStocks.size()>0){
			Intent manageStocks = new Intent(getActivity(),
					PorftfolioManageActivity.class);
			manageStocks.putExtra("LIST", (Serializable) displayedStocks);
			startActivityForResult(manageStocks, 200);
			}else{
				showToast("请先添加自选股再管理");
			}
			break;
		case R.id.ll_add:
			// The "thislogin" value defaults to 1, so an unset value sends the user to the login
			// screen rather than search.
			statusFlag = userPrefs.getInt("thislogin", 1);
			if (statusFlag==0) {
				openSearch();
			} else {
				Intent login = new Intent(getActivity(), LoginActivity.class);
				startActivity(login);
			}
			
			break;
		case R.id.iv_refresh:
			// A manual refresh stores the current time under "pf_time", blocks further clicks
			// until finishLoading, swaps the button for the progress bar and reruns initListeners.
			if(canRefresh){
				SharedPreferences sp=appPrefs;
				SharedPreferences.Editor editor=sp.edit();
				editor.putString("pf_time", CommonUtils.getShortDateTime());
				editor.commit();
				canRefresh=false;
				refreshButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				initListeners();
			}
			break;
		case R.id.ll_search:
			openSearch();
			break;
   
		case R.id.rl_szzs:
			Intent detailIntent2 = new Intent(getActivity(),
					PortfolioDetailActivityV11.class);
			StockSelf stock2=new StockSelf();
			// The placeholder StockSelf is replaced by whatever the repository returns for the
			// code, and that value is what the detail screen receives.
			stock2=stockRepo.queryByCode("sh000001",0);
			detailIntent2.putExtra("STOCK", stock2);
			startActivity(detailIntent2);
			break;
		case R.id.rl_szcz:
			Intent detailIntent3 = new Intent(getActivity(),
					PortfolioDetailActivityV11.class);
			StockSelf stock3=new StockSelf();
			stock3=stockRepo.queryByCode("399001",0);
			detailIntent3.putExtra("STOCK", stock3);
			startActivity(detailIntent3);
			break;
		case R.id.rl_cybz:
			Intent detailIntent4 = new Intent(getActivity(),
					PortfolioDetailActivityV11.class);
			StockSelf stock4=new StockSelf();
			stock4=stockRepo.queryByCode("399006",0);
			detailIntent4.putExtra("STOCK", stock4);
			startActivity(detailIntent4);
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Data is reloaded only after a pause, not on the first resume.
		if(needsReload){
			initListeners();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		needsReload=true;
	}


	@Override
	public void onRefresh(PullDownScrollView view) {
		// Runs RefreshTimeRunnable2 one second later through a Handler bound to the calling
		// thread's looper.
		new Handler().postDelayed(new RefreshTimeRunnable2(this), 1000);
	}

	public void showUpdateDialog() {
		Dialog dialog =  new Dialog(getActivity(),R.style.dialog);
		dialog.setContentView(R.layout.dialog_update);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.alpha=0.8f;
		dialog.show();
		Button confirm = (Button) dialog.findViewById(R.id.btn_updateok);
		Button cancel = (Button) dialog.findViewById(R.id.btn_updatecancel);
		TextView tv01 = (TextView) dialog.findViewById(R.id.tv_version);
		TextView tv02 = (TextView) dialog.findViewById(R.id.lv_update_infor);
		// updateInfo must already hold the version data before this dialog is shown.
		tv01.setText("最新版本："+updateInfo.getVersion());
		tv02.setText(updateInfo.getDescription());
		
		// A forced update makes the dialog impossible to dismiss by back press or outside touch,
		// and relabels the cancel button.
		if(updateInfo.getForced().equals("1")){
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			cancel.setText("退出软件");
		}
		confirm.setOnClickListener(new UpdateConfirmListener(this));
		cancel.setOnClickListener(new ForceUpdateDialogListener(this,dialog));
	}
	/**
	 * 获取所有的股票信息
	 * */
	final void loadAllStocks() {
		
		// Guarded by downloadDone here as well, so a call from any path skips the download once it
		// has been recorded.
		if(!downloadDone){
			new AllStockTask(this).execute();
		}
	
	}

	// 股票列表下载失败：提示连接错误（下次启动再下载）
	final void onLoadFailed() {
		showToast("连接错误请稍后再试");
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 200:
			// On this result code from the manage screen, the app-level list is copied into
			// displayedStocks in place, so the adapter sees it. needsReload is cleared so onResume
			// does not reload again, and titles are then requested with loadActions 1 and
			// freeCount 1.
			if (resultCode == 111) {
				needsReload=false;
				if (app == null) {
					app = (MyApp) getActivity().getApplication();
				}
				List<StockSelf> newList=app.getSelfStockList();
				displayedStocks.clear();
				displayedStocks.addAll(newList);
				loadUserStocks(0);
				updateListVisibility();
				loadMarketTitles(newList, 1, 1);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 获取停牌信息
	 */
	private void loadSuspension(int cache) {
		String suspensionUrl = properties.getProperty("host_port")
				+ properties.getProperty("getTingpai");
		new StrategyTingpaiTask(this, suspensionUrl, cache)
				.execute();
	}
    /**
     * 获取最新版本信息
     */
    public void checkVersion() {
        // Only exceptions thrown while the task is created or started reach this toast.
        try {
            new VersionCheckTask(this).execute();
        } catch (Exception e) {
            showToast("连接错误请稍后再试");
        }
    }
}
