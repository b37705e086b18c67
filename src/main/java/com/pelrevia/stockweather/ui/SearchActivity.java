/*
 * Stock search screen. initView reads FLAG (and ID when FLAG is 1) from the launching intent,
 * suppresses the system keyboard so a KeyboardHelper takes input, and starts a stock download when
 * DOWNSTOCKDATA is unset. initData loads stocks from StockSelfDao into dbStocks, copies them into
 * displayedStocks and binds a StockSearchAdapter, which reports back through adapterHandler.
 * addStockAt and removeStockAt select from displayedStocks by list position and pass the server
 * work to background tasks.
 */
package com.pelrevia.stockweather.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.StockSelfDao;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.ui.adapter.StockSearchAdapter;
import com.pelrevia.stockweather.utils.KeyboardHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 * 
 */
public class SearchActivity extends BaseActivity {
	private SharedPreferences prefs2;
	EditText queryEdit;
	ImageButton clearButton;
	private LinearLayout layoutContainer;
	private ListView listView;
	StockSearchAdapter adapter;
	StockSelfDao stockDao;
	ArrayList<StockSelf> allStocks = new ArrayList<StockSelf>();
	ArrayList<StockSelf> filteredStocks = new ArrayList<StockSelf>();
	ArrayList<StockSelf> dbStocks = new ArrayList<StockSelf>();
	ArrayList<StockSelf> tempStocks = new ArrayList<StockSelf>();
	ArrayList<StockSelf> displayedStocks = new ArrayList<StockSelf>();

	String stockListReply = "";
	String addStockReply = "";
	int viewMode = 0;
	private int flag2 = 0;
	String stockId = "";
	private Activity activity;
	Context context2;

	private boolean dataLoaded = false;

	private Handler adapterHandler;
	Handler messageHandler;
	String pendingId;

	KeyboardHelper searchHelper;
	KeyboardHelper.ConfirmListener searchCallback = new SearchEmptyCallback(this);
	KeyboardHelper.HideListener helperCallback = new SearchSelectCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		this.setContentView(R.layout.activity_search);
		// Callers must start this screen with extras; Bundle.getInt gives 0 when FLAG itself is
		// absent.
		flag2 = this.getIntent().getExtras().getInt("FLAG");
		if (flag2 == 1) {
			stockId = this.getIntent().getExtras().getString("ID");
		}
		queryEdit = (EditText) findViewById(R.id.query);
		clearButton = (ImageButton) findViewById(R.id.search_clear);
		listView = (ListView) findViewById(R.id.lv);
		layoutContainer = (LinearLayout) findViewById(R.id.ll);
		context2 = this;
		activity = this;

		prefs2 = getSharedPreferences("first", Context.MODE_PRIVATE);
		// DOWNSTOCKDATA is read from the inherited prefs, not from prefs2.
		dataLoaded = prefs.getBoolean("DOWNSTOCKDATA", false);
		// An unset thislogin reads as 1; the value is later passed to the adapter as this.flag.
		flag = settingsPrefs.getInt("thislogin", 1);
		if (!dataLoaded) {
			// 获取股票数据
			fetchStockDataIfNeeded();
		}

		initHandlers();

		// At API level 10 or below, TYPE_NULL stops the system keyboard. Newer levels hide it and
		// turn off show-on-focus by reflection, so the KeyboardHelper becomes the input.
		if (android.os.Build.VERSION.SDK_INT <= 10) {
			queryEdit.setInputType(InputType.TYPE_NULL);
		} else {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// 禁止输入框获得焦点时弹出系统软键盘
			try {
				Class<EditText> cls = EditText.class;
				Method setShowSoftInputOnFocus;
				// If getMethod or invoke throws, the exception is only printed and the soft input
				// mode set above stays the sole suppression.
				setShowSoftInputOnFocus = cls.getMethod(
						"setShowSoftInputOnFocus", boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(queryEdit, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initHandlers() {
		// messageHandler receives the screen-level codes 0, 1 and 2 sent from onClick and
		// onActivityResult; adapterHandler is handed to the adapter.
		messageHandler = new SearchResultHandler(this);

		adapterHandler = new SearchMessageHandler(this);
	}

	final void fetchStockDataIfNeeded() {
		// The guard makes the call a no-op once dataLoaded is true.
		if (!dataLoaded) {
			new SearchAllStockTask(this).execute();
		}
	}

	void addStockAt(int position) {
		try {
			StockSelf stockVo = new StockSelf();
			// viewMode 0 hides the container layout; any other value shows it.
			if (viewMode == 0) {
				layoutContainer.setVisibility(View.GONE);
			} else {
				layoutContainer.setVisibility(View.VISIBLE);
			}

			List<StockSelf> stockList = displayedStocks;
			// position indexes displayedStocks, the list given to the adapter. An out-of-range
			// index throws and is only printed.
			stockVo = stockList.get(position);
			// hasAdd is set and written through the DAO first; the server save starts only when
			// update returns true.
			if (stockVo.isHasAdd()) {
				showToast("请勿重复添加");
			} else {
				stockVo.setHasAdd(true);
				if (stockDao.update(stockVo)) {
					saveStock(stockVo);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	void removeStockAt(int position) {
		try {
			StockSelf vo = new StockSelf();
			if (viewMode == 0) {
				layoutContainer.setVisibility(View.GONE);
			} else {
				layoutContainer.setVisibility(View.VISIBLE);
			}
			List<StockSelf> stockList = displayedStocks;
			vo = stockList.get(position);
			// Nothing local changes here; the selected stock is passed as-is to the task.
			deleteStock(vo);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 保存添加的股票
	 */
	private void saveStock(StockSelf vo) {
		new AddStockTask(this, vo).execute();
	}

	/**
	 * 删除股票
	 */
	private void deleteStock(StockSelf vo) {
		new AddStockToStrategyTask(this, vo).execute();

	}

	/**
	 * Opens MainActivity2 with FLAG 3 and finishes this screen, so Back does not return to search.
	 */
	final void openMainActivity() {
		Intent intent = new Intent(SearchActivity.this, MainActivity2.class);
		intent.putExtra("FLAG", 3);
		startActivity(intent);
		SearchActivity.this.finish();
	}

	@Override
	public void initData() {
		refreshList(0);
	}

	private void refreshList(int flag) {
		try {
			// flag 0 is the first build and creates the helper, DAO and adapter. Any other value
			// assumes they exist and only clears the query, re-queries the database and refreshes
			// the adapter.
			if (flag == 0) {
				searchHelper = new KeyboardHelper(
						activity,
						context2,
						queryEdit,
						searchCallback,
						helperCallback);
				searchHelper.show();
				stockDao = new StockSelfDao(context);
				loadStocks();
				displayedStocks.clear();
				// displayedStocks is filled in place rather than reassigned, so the list object
				// given to the adapter stays the same across refreshes.
				displayedStocks.addAll(dbStocks);
				adapter = new StockSearchAdapter(context, displayedStocks,
						adapterHandler, flag2, this.flag);
				listView.setAdapter(adapter);
				queryEdit.setSelection(0);
				queryEdit.requestFocus();
			} else {
				queryEdit.setText("");
				dbStocks.clear();
				dbStocks = stockDao.queryRead();
				displayedStocks.clear();
				displayedStocks.addAll(dbStocks);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void loadStocks() {
		dbStocks = stockDao.queryRead();
		// dbStocks is read first in either case. The task then depends on DOWNSTOCKDATA:
		// SaveStocksTask when it is unset, SearchLoadTask when it is set.
		if (!prefs.getBoolean("DOWNSTOCKDATA", false)) {
			new SaveStocksTask(this).execute();
		} else {
			new SearchLoadTask(this).execute();
		}
	}

	@Override
	public void initEvent() {
		this.findViewById(R.id.tv_cancle).setOnClickListener(this);
		this.findViewById(R.id.tv_clear).setOnClickListener(this);
		this.layoutContainer.setOnClickListener(this);
		queryEdit.setOnClickListener(new SearchRefreshClickListener(this));
		// searchHelper is created in refreshList(0), which catches its own exceptions, so it can
		// still be null here.
		if (searchHelper != null) {
			searchHelper.setConfirmListener(searchCallback);
		}
		queryEdit.addTextChangedListener(new SearchTextWatcher(this));

		clearButton.setOnClickListener(new SearchClearClickListener(this));
		listView.setOnScrollListener(new SearchScrollListener(this));
		listView.setOnItemClickListener(new SearchItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_cancle:
			SearchActivity.this.finish();
			break;
		case R.id.ll:
			// A tap on the container only posts message 2; messageHandler does the work.
			messageHandler.sendEmptyMessage(2);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// For request 100, a pendingId that is null or empty gives message 1; any other value
		// gives message 0.
		case 100:
			if (!TextUtils.isEmpty(pendingId)) {
				messageHandler.sendEmptyMessage(0);
			} else {
				messageHandler.sendEmptyMessage(1);
			}
		}
	}
}
