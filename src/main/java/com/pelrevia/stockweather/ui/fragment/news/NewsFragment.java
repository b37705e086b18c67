/*
 * Builds the news screen from one response. initViews looks up the views and registers pull-down
 * refresh, initData inflates both tab layouts and attaches the chosen one, and initListeners
 * starts RefreshNewsTask. parseNewsJson turns titles and titleArray into four News lists, posts
 * message 100 to NewsFragmentHandler and calls setupAdapters to bind adapters, row listeners and
 * the load-more touch listener. Paging runs through pageOffset and canLoadMore, which the touch
 * listener, the handler and the load tasks share; the lists and paging fields are package-visible
 * so the listener, handler and task classes can use them.
 */
package com.pelrevia.stockweather.ui.fragment.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.application.MyApp;
import com.pelrevia.stockweather.model.News;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.ui.adapter.NewsAdapter;
import com.pelrevia.stockweather.ui.fragment.MainIndexFM;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.view.MyListView;
import com.pelrevia.stockweather.view.pullrefre.PullDownHeader;
import com.pelrevia.stockweather.view.pullrefre.PullDownScrollView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two tabs: "import" shows the 要闻 category, and "trade" shows up to three other categories in
 * lists that can be collapsed. Data arrives from RefreshNewsTask and is built in parseNewsJson.
 */
public class NewsFragment extends MainIndexFM implements
		CompoundButton.OnCheckedChangeListener,
		RadioGroup.OnCheckedChangeListener,
		PullDownScrollView.OnRefreshListener {

	/**
	 * Start index of the next page: reset to 0 by parseNewsJson and advanced by pageSize each time
	 * the scroll view reaches the bottom, so it reads 0, 10, 20 and so on.
	 */
	int pageOffset = 0;
	int pageSize = 10;
	/**
	 * Gate for load-more requests: cleared just before a request is sent, set true again by
	 * NewsFragmentHandler, and set false by onLoadFailed.
	 */
	boolean canLoadMore = true;
	/**
	 * One Intent shared by the three "more" links; each click overwrites its "list" extra and
	 * target class before starting it.
	 */
	Intent intent = new Intent();
	Handler newsHandler = new NewsFragmentHandler(this);
	private LayoutInflater inflater;
	private View rootView;
	private RadioGroup tabGroup;

	private LinearLayout contentLayout;

	private View importView;
	private View tradeView;
	private ScrollView scrollView;
	PullDownScrollView scrollRefresh;
	/**
	 * Measure spec built once in initData and reused by setupAdapters and NewsFragmentHandler when
	 * measuring importList.
	 */
	int measureSpec;

	// 重要资讯部分
	NewsAdapter importAdapter;
	/**
	 * These list instances are never replaced; adapters are built over them, so parseNewsJson
	 * clears and refills them in place.
	 */
	ArrayList<News> firstNewsList = new ArrayList<News>();
	ArrayList<News> secondNewsList = new ArrayList<News>();
	ArrayList<News> thirdNewsList = new ArrayList<News>();
	ArrayList<News> importNewsList = new ArrayList<News>();
	MyListView importList;

	// 交易资讯部分
	private MyListView tradeList1;
	private MyListView tradeList2;
	private MyListView tradeList3;
	private TextView moreText1;
	private TextView moreText2;
	private TextView moreText3;
	private CheckBox checkBox1;
	private CheckBox checkBox2;
	private CheckBox checkBox3;
	private NewsAdapter tradeAdapter1;
	private NewsAdapter tradeAdapter2;
	private NewsAdapter tradeAdapter3;
	News selectedNews;
	String titleCache = "";
	String sourceCache = "";

	// 请求service取得结果
	RequestResultVo importResultVo;
	RequestResultVo tradeResultVo;
	private JSONArray firstArray;
	private JSONArray secondArray;
	private JSONArray thirdArray;
	private JSONArray importNewsArray;
	JSONObject currentObject;
	Iterator iterator;
	private int importIndex;
	/**
	 * Element i is expected to be a JSONObject holding the news array under the key titles[i];
	 * parseNewsJson relies on that index pairing.
	 */
	JSONArray titleArray;
	JSONArray extraArray;
	/**
	 * Each title is read as "name-suffix": the part before the first '-' is the category name, the
	 * rest is stored as the item's hid. A title with no '-' makes substring throw.
	 */
	String[] titles;
	private String[] otherTitles;

	private MyApp myApp;
	/**
	 * Remembers the selected tab so initData and setupAdapters re-attach the same layout.
	 */
	private boolean importSelected = true;

	/**
	 * The no-argument constructor leaves myApp null.
	 */
	public NewsFragment() {
	}

	public NewsFragment(MyApp myApp) {
		this.myApp = myApp;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.activity_news, container, false);
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void initViews() {
		context = getActivity();
		/* 获取LayoutInflater对象 */
		if (inflater == null) {
			// The inflater is fetched once and reused; initData uses it, so initViews has to run
			// first.
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		tabGroup = (RadioGroup) rootView.findViewById(R.id.rg_main);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.ll);
		menuLayout = (LinearLayout) rootView.findViewById(R.id.ll_menu_left);
		scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
		// 设置下拉刷新listener
		scrollRefresh = (PullDownScrollView) rootView
				.findViewById(R.id.pl_scrollrefresh);
		// A pull-down gesture calls onRefresh on this fragment.
		scrollRefresh.setRefreshListener(this);
		scrollRefresh.setRefreshHeader(new PullDownHeader(getActivity()));
	}

	@Override
	public void initData() {

		// 定义测量规则，用于测量ListView大小
		measureSpec = View.MeasureSpec.makeMeasureSpec(
				(1 << 29) - 1, View.MeasureSpec.AT_MOST);
		// 初始化重要资讯部分
		importView = inflater.inflate(R.layout.news_import, null);
		// 初始化交易资讯部分
		tradeView = inflater.inflate(R.layout.news_trade, null);

		if (importSelected) {
			contentLayout.removeAllViews();
			contentLayout.addView(importView);
		} else {
			contentLayout.removeAllViews();
			contentLayout.addView(tradeView);
		}
		// 初始化重要资讯部分
		importList = (MyListView) importView.findViewById(R.id.lv);

		// 初始化交易资讯部分
		tradeList1 = (MyListView) tradeView.findViewById(R.id.lv1);
		tradeList2 = (MyListView) tradeView.findViewById(R.id.lv2);
		tradeList3 = (MyListView) tradeView.findViewById(R.id.lv3);
		moreText1 = (TextView) tradeView.findViewById(R.id.tv_more1);
		moreText2 = (TextView) tradeView.findViewById(R.id.tv_more2);
		moreText3 = (TextView) tradeView.findViewById(R.id.tv_more3);
		checkBox1 = (CheckBox) tradeView.findViewById(R.id.cb1);
		checkBox2 = (CheckBox) tradeView.findViewById(R.id.cb2);
		checkBox3 = (CheckBox) tradeView.findViewById(R.id.cb3);
	}

	@Override
	public void initListeners() {
		// The first load is started here rather than when the view is created, so it runs after
		// views and layouts exist.
		requestNews();
	}

	/**
	 * Builds fresh adapters over the four shared lists and binds them after every parse, including
	 * a failed one. Trade lists get a fixed height computed from their items, while importList is
	 * only measured. Every call also sets new row listeners and a new touch listener, replacing
	 * those set before.
	 */
	public void setupAdapters() {
		// 设置交易资讯部分
		tradeAdapter1 = new NewsAdapter(firstNewsList, context);
		tradeAdapter2 = new NewsAdapter(secondNewsList, context);
		tradeAdapter3 = new NewsAdapter(thirdNewsList, context);
		importAdapter = new NewsAdapter(importNewsList, context);
		importList.setAdapter(importAdapter);
		// 设置重要资讯部分
		importList.measure(measureSpec, measureSpec);

		// The adapter is set before the height is computed because setListViewHeight works from
		// the adapter's items.
		tradeList1.setAdapter(tradeAdapter1);
		CommonUtils.setListViewHeight(tradeList1, tradeAdapter1);
		tradeList2.setAdapter(tradeAdapter2);
		CommonUtils.setListViewHeight(tradeList2, tradeAdapter2);
		tradeList3.setAdapter(tradeAdapter3);
		CommonUtils.setListViewHeight(tradeList3, tradeAdapter3);
		if (importSelected) {
			contentLayout.removeAllViews();
			contentLayout.addView(importView);
		} else {
			contentLayout.removeAllViews();
			contentLayout.addView(tradeView);
		}

		// 添加重要资讯部分的list item单击（监听）
		importList.setOnItemClickListener(new ImportItemClickListener(this));

		// 添加交易资讯1部分的list item单击（监听）
		tradeList1.setOnItemClickListener(new FirstItemClickListener(this));

		// 添加交易资讯2部分的list item单击（监听）
		tradeList2.setOnItemClickListener(new SecondItemClickListener(this));

		// 添加交易资讯3部分的list item单击（监听）
		tradeList3.setOnItemClickListener(new ThirdItemClickListener(this));

		// The listener reads scrollView, so it expects the same ScrollView instance it is attached
		// to.
		scrollView.setOnTouchListener(new LoadMoreTouchListener());
	}

	final void parseNewsJson() throws JSONException {
		// 刷新是重新加载：先清空旧的四个列表，分页从第一页算起
		importNewsList.clear();
		firstNewsList.clear();
		secondNewsList.clear();
		thirdNewsList.clear();
		pageOffset = 0;
		try {
			// 资讯分类解析获取json数据
			for (int i = 0; i < titles.length; i++) {
				currentObject = (JSONObject) titleArray.get(i);
				// For a title "要闻-12" the name part is "要闻" and the suffix "12" becomes each
				// item's hid.
				if (titles[i].substring(0, titles[i].indexOf("-")).equals("要闻")) {
					String h7 = titles[i].substring(titles[i].indexOf("-") + 1);
					importNewsArray = currentObject.getJSONArray(titles[i]);
					for (int j = 0; j < importNewsArray.length(); j++) {
						JSONObject currentNewsObject = importNewsArray
								.getJSONObject(j);
						News news = new News();
						news.set_title1("要闻");
						news.set_content(currentNewsObject
								.getString("summary"));
						news.set_title(currentNewsObject.getString("titleMain"));
						// Keeps only the first 10 characters of declareDate; a value of 10
						// characters or fewer leaves the time unset.
						if (currentNewsObject.getString("declareDate") != null
								&& currentNewsObject.getString("declareDate")
										.length() > 10) {
							news.set_time(currentNewsObject.getString(
									"declareDate").substring(0, 10));
						}
						news.set_source(currentNewsObject.getString("autor"));
						// 把guid传入
						news.set_guid(currentNewsObject.getString("guid"));
						news.set_hid(h7);
						importNewsList.add(news);
					}
					// If no title matches, importIndex keeps its earlier value (0 at first), so
					// the title at that index is treated as the important one and left out of the
					// trade lists.
					importIndex = i;
				}
			}
			// The message carries importNewsList, but the handler only refreshes the adapter and
			// reopens paging.
			newsHandler.sendMessage(newsHandler.obtainMessage(100, importNewsList));
			// One slot fewer than titles because the important title is left out; an empty titles
			// array makes this size negative and throws.
			otherTitles = new String[titles.length - 1];
			int k = 0;
			for (int i = 0; i < titles.length; i++) {
				if (i != importIndex) {
					otherTitles[k] = titles[i];
					k = k + 1;
				}
			}
			// 交易类型资讯只显示3类
			for (int i = 0; i < otherTitles.length; i++) {
				// Maps position i in otherTitles back to titleArray: before importIndex the index
				// is the same, from it onwards it shifts by one. With importIndex 1 and four
				// titles, i = 0, 1, 2 read titleArray 0, 2, 3.
				if (i < importIndex) {
					currentObject = (JSONObject) titleArray.get(i);
				} else {
					currentObject = (JSONObject) titleArray.get(i + 1);
				}
				// Only the first three remaining titles fill the trade lists and checkbox labels;
				// any further titles are skipped.
				if (i == 0) {
					checkBox1.setText(otherTitles[i].substring(0,
							otherTitles[i].indexOf("-")));
					firstArray = currentObject.getJSONArray(otherTitles[i]);
					String h7 = otherTitles[i].substring(otherTitles[i].indexOf("-") + 1);
					for (int j = 0; j < firstArray.length(); j++) {
						JSONObject currentNewsObject = firstArray
								.getJSONObject(j);
						News news = new News();
						news.set_title1(otherTitles[i].substring(0,
								otherTitles[i].indexOf("-")));
						news.set_content(currentNewsObject
								.getString("summary"));
						news.set_title(currentNewsObject.getString("titleMain"));
						if (currentNewsObject.getString("declareDate") != null
								&& currentNewsObject.getString("declareDate")
										.length() > 10) {
							news.set_time(currentNewsObject.getString(
									"declareDate").substring(0, 10));
						}
						news.set_source(currentNewsObject.getString("autor"));
						// 把guid传入
						news.set_guid(currentNewsObject.getString("guid"));
						news.set_hid(h7);
						firstNewsList.add(news);
					}
				} else if (i == 1) {
					checkBox2.setText(otherTitles[i].substring(0,
							otherTitles[i].indexOf("-")));
					secondArray = currentObject.getJSONArray(otherTitles[i]);
					String h7 = otherTitles[i].substring(otherTitles[i].indexOf("-") + 1);
					for (int j = 0; j < secondArray.length(); j++) {
						JSONObject currentNewsObject = secondArray
								.getJSONObject(j);
						News news = new News();
						news.set_title1(otherTitles[i].substring(0,
								otherTitles[i].indexOf("-")));
						news.set_content(currentNewsObject
								.getString("summary"));
						news.set_title(currentNewsObject.getString("titleMain"));
						if (currentNewsObject.getString("declareDate") != null
								&& currentNewsObject.getString("declareDate")
										.length() > 10) {
							news.set_time(currentNewsObject.getString(
									"declareDate").substring(0, 10));
						}
						news.set_source(currentNewsObject.getString("autor"));
						// 把guid传入
						news.set_guid(currentNewsObject.getString("guid"));
						news.set_hid(h7);
						secondNewsList.add(news);
					}
				} else if (i == 2) {
					checkBox3.setText(otherTitles[i].substring(0,
							otherTitles[i].indexOf("-")));
					thirdArray = currentObject.getJSONArray(otherTitles[i]);
					String h7 = otherTitles[i].substring(otherTitles[i].indexOf("-") + 1);
					for (int j = 0; j < thirdArray.length(); j++) {
						JSONObject currentNewsObject = thirdArray
								.getJSONObject(j);
						News news = new News();
						news.set_title1(otherTitles[i].substring(0,
								otherTitles[i].indexOf("-")));
						news.set_content(currentNewsObject
								.getString("summary"));
						news.set_title(currentNewsObject.getString("titleMain"));
						if (currentNewsObject.getString("declareDate") != null
								&& currentNewsObject.getString("declareDate")
										.length() > 10) {
							news.set_time(currentNewsObject.getString(
									"declareDate").substring(0, 10));
						}
						news.set_source(currentNewsObject.getString("autor"));
						// 把guid传入
						news.set_guid(currentNewsObject.getString("guid"));
						news.set_hid(h7);
						thirdNewsList.add(news);
					}
				}
			}

			setupAdapters();
		} catch (JSONException e) {
			e.printStackTrace();
			setupAdapters();
			throw e;
		}
	}

	@Override
	public void initContent() {
		// Registers the tab, "more", menu, checkbox and refresh listeners; it uses views found in
		// initViews and initData.
		tabGroup.setOnCheckedChangeListener(this);
		moreText1.setOnClickListener(this);
		moreText2.setOnClickListener(this);
		moreText3.setOnClickListener(this);
		menuLayout.setOnClickListener(this);
		checkBox1.setOnCheckedChangeListener(this);
		checkBox2.setOnCheckedChangeListener(this);
		checkBox3.setOnCheckedChangeListener(this);
		rootView.findViewById(R.id.ll_refresh).setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup tabGroup, int checkedId) {
		switch (checkedId) {
		case R.id.ll_menu_left:
			menuListener.toggleMenu();
			break;
		// Switching tabs replaces contentLayout's only child and records the choice for later
		// rebuilds.
		case R.id.rb_important:
			contentLayout.removeAllViews();
			contentLayout.addView(importView);
			importSelected = true;
			break;
		case R.id.rb_trade:
			contentLayout.removeAllViews();
			contentLayout.addView(tradeView);
			importSelected = false;
			break;

		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cb1:
			if (isChecked) {
				tradeList1.setVisibility(View.VISIBLE);
				// The height is recomputed on every expand because the list's contents may have
				// changed since it was hidden.
				CommonUtils.setListViewHeight(tradeList1, tradeAdapter1);
			} else {
				tradeList1.setVisibility(View.GONE);
			}
			break;
		case R.id.cb2:
			if (isChecked) {
				tradeList2.setVisibility(View.VISIBLE);
				CommonUtils.setListViewHeight(tradeList2, tradeAdapter2);
			} else {
				tradeList2.setVisibility(View.GONE);
			}
			break;
		case R.id.cb3:
			if (isChecked) {
				tradeList3.setVisibility(View.VISIBLE);
				CommonUtils.setListViewHeight(tradeList3, tradeAdapter3);
			} else {
				tradeList3.setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_refresh:
			// The refresh button reruns the full load, which clears the lists and resets paging in
			// parseNewsJson.
			requestNews();
			break;
		case R.id.tv_more1:
			if (firstNewsList.size() > 0) {
				// Empty lists are not opened. NewsMore copies the list it receives.
				intent.putExtra("list", firstNewsList);
				intent.setClass(getActivity(), NewsMore.class);
				startActivity(intent);
			}
			break;
		case R.id.tv_more2:
			Log.v("list1", secondNewsList.size() + "");
			if (secondNewsList.size() > 0) {
				intent.putExtra("list", secondNewsList);
				intent.setClass(getActivity(), NewsMore.class);
				startActivity(intent);
			}
			break;
		case R.id.tv_more3:
			if (thirdNewsList.size() > 0) {
				intent.putExtra("list", thirdNewsList);
				intent.setClass(getActivity(), NewsMore.class);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Only exceptions thrown while starting the task are caught; a failed request is not reported
	 * here.
	 */
	protected void requestNews() {
		try {
			new RefreshNewsTask(this).execute();
		} catch (Exception e) {
			showToast("资讯刷新失败，请检查网络");
			return;
		}

	}

	protected void requestMoreNews() {
		try {
			new LoadMoreNewsFragmentTask(this).execute();
		} catch (Exception e) {
			showToast("连接错误请稍后再试");
			return;
		}
	}

	// 加载失败：停止继续加载下一页
	void onLoadFailed() {
		canLoadMore = false;
	}

	/**
	 * Starts the next page when a move event finds the view scrolled to the bottom, that is when
	 * scrollY plus the view height equals the content height; with content 2000, view 800 and
	 * scrollY 1200 it fires. Returning false lets the ScrollView go on scrolling.
	 */
	private class LoadMoreTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// scrollView.getChildAt(0).getMeasuredHeight()获得ScrollView内容视图的高度；scrollView.
				// getHeight()获取当前ScrollView的高度
				if (v.getScrollY() + v.getHeight() == scrollView.getChildAt(0)
						.getMeasuredHeight()) {
					// 请求下一页资讯数据
					if (canLoadMore) {
						// Cleared before the request so further move events at the bottom do not
						// start another page until the handler sets it again.
						canLoadMore = false;
						pageOffset = pageOffset + pageSize;
						requestMoreNews();
					}
				}
				break;
			}
			return false;
		}

	}

	@Override
	public void onRefresh(PullDownScrollView view) {
		// RefreshTimeTask runs 2000 ms later on a Handler bound to the calling thread's looper.
		new Handler().postDelayed(new RefreshTimeTask(this), 2000);
	}

}
