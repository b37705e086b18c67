/*
 * Shows a stock's news list and two company panels behind a three-way segment control. initView
 * reads the StockSelf passed as the "VO" extra and finds the views; initData fills the header,
 * resets newsList and starts PortfolioNewsLoadTask, whose result reaches parseNews and then
 * showNewsList. The other two tabs share one scroll view with four titled lists: the profile tab
 * fills two of them from company, and the finance tab fills all four from the indicator arrays.
 * The tab builders only read fields, so they show whatever company and the indicator arrays hold
 * at the moment the tab is chosen.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.PortfolioNews;
import com.pelrevia.stockweather.model.RequestResultCompany;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.ui.adapter.PortfolioNewsAdapter;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.StockUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：资讯Activity.
 */
public class PortfolioNewsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	// UI对象
	ListView newsListView;
	private ListView companyListView1;
	private ListView companyListView2;
	private ListView companyListView3;
	private ListView companyListView4;
	private ScrollView newsScrollView;
	private LinearLayout companyLayout3;
	private LinearLayout companyLayout4;
	
	private TextView companyTitle1;
	private TextView companyTitle2;
	private TextView companyTitle3;
	private TextView companyTitle4;
	private RadioGroup segmentGroup;
	private TextView titleText;
    private TextView titleText2;
    private TextView titleText3;
    
    RequestResultVo requestResult;
    RequestResultVo requestResultCompany;
    RequestResultCompany company;
	JSONArray newsArray;
	PortfolioNews news;
	ArrayList<PortfolioNews> newsList;
	PortfolioNewsAdapter newsAdapter;

	// 数据对象
	int pageIndex = 0;
	int pageSize = 10;
	/**
	 * Replaced in initView by the intent's "VO" extra, which may be null.
	 */
	StockSelf stock = new StockSelf();
	String stockCodeText = "";
	String stockNameText = "";
	String[] reportDates = { "20131231", "20140331", "20140630", "20140930" };
	/**
	 * Row labels for the finance tab; position i names the value taken from indicator(i+1)Values,
	 * so the two orders must stay aligned.
	 */
	private String[] financeItemNames = new String[] { "每股收益", "营业收入", "营业利润",
			"净利润", "每股净资产", "净资产收益率", "资产总计", "负债合计", "股东权益合计", "每股现金流量净额",
			"经营活动产生的现金流量净额" };
	/**
	 * Indexes 0 to 3 each hold one reporting period for one finance item; values still null when
	 * the tab is built appear as empty text in the SimpleAdapter rows.
	 */
	String[] indicator1Values = new String[4];
	String[] indicator2Values = new String[4];
	String[] indicator3Values = new String[4];
	String[] indicator4Values = new String[4];
	String[] indicator5Values = new String[4];
	String[] indicator6Values = new String[4];
	String[] indicator7Values = new String[4];
	String[] indicator8Values = new String[4];
	String[] indicator9Values = new String[4];
	String[] indicator10Values = new String[4];
	String[] indicator11Values = new String[4];
	/**
	 * Per-period columns rebuilt by loadMoneyTab, with one slot for each of the 11 finance items.
	 */
	private String[] q3Values = new String[11];
	private String[] midYearValues = new String[11];
	private String[] q1Values = new String[11];
	private String[] yearValues = new String[11];
	/**
	 * Scratch list reassigned before each adapter is built, so an adapter keeps the rows it was
	 * given even after the field moves on.
	 */
	private ArrayList<HashMap<String, Object>> messageList;
	
	boolean firstLoad = true;
	// 处理器对象
	private Handler newsRefreshHandler = new NewsRefreshHandler(this);

	// 生命周期方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_protfolionews);
		context = this;
		// 获取上页传来的数据
		Intent i = getIntent();
		Bundle data = i.getExtras();
		// Bundle.get returns null when the extra is missing; initData checks stock for null before
		// using it.
		stock = (StockSelf) data.get("VO");
		
		newsListView = (ListView) findViewById(R.id.lv_pn_list);
		companyListView1 = (ListView) findViewById(R.id.lv_company_list1);
		companyListView2 = (ListView) findViewById(R.id.lv_company_list2);
		companyListView3 = (ListView) findViewById(R.id.lv_company_list3);
		companyListView4 = (ListView) findViewById(R.id.lv_company_list4);
		newsScrollView = (ScrollView) findViewById(R.id.sl_pn_list);
		companyLayout3 = (LinearLayout) findViewById(R.id.ll_company_layout3);
		companyLayout4 = (LinearLayout) findViewById(R.id.ll_company_layout4);
		
		companyTitle1 = (TextView) findViewById(R.id.tv_company1);
		// The layout's title text is saved as a tag so loadMessageTab can restore it after
		// loadMoneyTab overwrites it with a report title.
		companyTitle1.setTag(companyTitle1.getText());
		companyTitle2 = (TextView) findViewById(R.id.tv_company2);
		companyTitle3 = (TextView) findViewById(R.id.tv_company3);
		companyTitle4 = (TextView) findViewById(R.id.tv_company4);
		segmentGroup = (RadioGroup) findViewById(R.id.rg_segment);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText2 = (TextView) findViewById(R.id.tv_title2);
        titleText3 = (TextView) findViewById(R.id.tv_title3);
	}

	@Override
	public void initData() {
		// 初始化页头
		if(stock != null){
			// Header failures are printed and ignored, so the news request still goes out.
			try {
				titleText.setText(stock.getStockCode()+"("+stock.getStocksName()+")");
				titleText2.setText(StockUtils.getTradeStatus(CommonUtils.getCurrentDateTime()));
				titleText3.setText(CommonUtils.getShortDateTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A new list replaces the old one on every call, so a refresh does not append to the
		// previous results.
		newsList = new ArrayList<PortfolioNews>();
		// 显示列表
		newsListView.setVisibility(View.VISIBLE);
		requestNews();
	}

	@Override
	public void initEvent() {
		findViewById(R.id.iv_pn_back).setOnClickListener(this);
		// The refresh icon reruns all of initData rather than only the request, so the header time
		// is updated too.
		findViewById(R.id.iv_tn_refresh).setOnClickListener(this);
		segmentGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_pn_back:
			finish();
			break;
		case R.id.iv_tn_refresh:
			// Resetting pageIndex before initData makes showNewsList build a new adapter for the
			// new list.
			pageIndex = 0;
			initData();
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// The news tab only swaps visibility and does not reload.
		case R.id.rb_pn_news:
			newsListView.setVisibility(View.VISIBLE);
			newsScrollView.setVisibility(View.GONE);
			break;
		case R.id.rb_pn_message:
			newsListView.setVisibility(View.GONE);
			newsScrollView.setVisibility(View.VISIBLE);
			// The profile tab uses only the first two lists, so the third and fourth layouts are
			// hidden.
			companyLayout3.setVisibility(View.GONE);
			companyLayout4.setVisibility(View.GONE);
			// Runs on every selection of this tab and rebuilds both adapters from company.
			loadMessageTab();
			break;
		case R.id.rb_pn_money:
			newsListView.setVisibility(View.GONE);
			newsScrollView.setVisibility(View.VISIBLE);
			companyLayout3.setVisibility(View.VISIBLE);
			companyLayout4.setVisibility(View.VISIBLE);
			// Shows all four lists and rebuilds them from the indicator arrays each time the tab
			// is chosen.
			loadMoneyTab();
			break;
		}
	}

	protected void loadMessageTab() {
		// Nothing is shown until company has been set; the lists keep their previous content.
		if(company!=null){
			String[] titles1 = new String[] { "公司名称", "上市时间", "发行价格", "发行数量", "所属地区", "所属行业", "主营业务" };
			String[] info1 = new String[7];
			// The pattern "0" prints no decimals, so 123456.7 becomes "123457".
			DecimalFormat numFormat = new DecimalFormat("0");
			Double double2 = new Double(company.getTTL_SHR().doubleValue());
			
			info1[0] = company.getCName();
			info1[1] = company.getLIST_DATE();
			info1[2] = company.getISS_PRC();
			info1[3] = numFormat.format(double2);
			info1[4] = company.getREGION_NAME();
			info1[5] = company.getCSRC_INDU_1();
			// Plain spaces in the business description become U+3000 ideographic spaces.
			info1[6] = company.getPRI_BIZ().replaceAll(" ", "\u3000");
			
			messageList = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < titles1.length; i++) {
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("titles", titles1[i]);
				item.put("messages", info1[i]);
				messageList.add(item);
			}
			companyTitle2.setText("股东");
			companyTitle1.setText((CharSequence) companyTitle1.getTag());
			SimpleAdapter adapter1 = new SimpleAdapter(this, messageList,
					R.layout.list_item_company_message, new String[] { "titles",
							"messages" }, new int[] {
							R.id.tv_company_message_title,
							R.id.tv_company_message_info });
			companyListView1.setAdapter(adapter1);
			CommonUtils.setListViewHeight(companyListView1, adapter1);
			
			
			// The holders list shows raw string fields from company, except for the computed
			// per-holder figure.
			String[] titles2 = new String[] { "总股本", "流通A股", "股东人数", "人均持股", "前十大股东持股数量合计",
					"前十大流通股东持股比例合计" };
			String[] info2 = new String[6];
			// Both counts must parse as numbers, or Double.valueOf throws NumberFormatException.
			double double3 = Double.valueOf(company.getTOTAL());
			double double4 = Double.valueOf(company.getTOT_HOLDER());
			
			info2[0] = company.getTOTAL();
			info2[1] = company.getFL_ASHR();
			info2[2] = company.getTOT_HOLDER();
			// Shares per holder as an unformatted double: 1000000 / 2000 gives "500.0", a zero
			// holder count gives "Infinity", and "NaN" results if the total is also zero.
			info2[3] = String.valueOf(double3/double4);
			info2[4] = company.getTEN_HOLDER_AMOUNT();
			info2[5] = company.gettEN_HOLDER_PER();
			
			messageList = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < titles2.length; i++) {
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("titles", titles2[i]);
				item.put("messages", info2[i]);
				messageList.add(item);
			}
			SimpleAdapter adapter2 = new SimpleAdapter(this, messageList,
					R.layout.list_item_company_message, new String[] { "titles",
							"messages" }, new int[] {
							R.id.tv_company_message_title,
							R.id.tv_company_message_info });
			companyListView2.setAdapter(adapter2);
			CommonUtils.setListViewHeight(companyListView2, adapter2);
		}
		
	}
	
	protected void loadMoneyTab() {
		// Transposes the indicator arrays into one array per period. Index 3 of each goes to the
		// list titled as the third-quarter report, 2 to the mid-year list, 1 to the first-quarter
		// list and 0 to the annual list.
		q3Values[0] = indicator1Values[3]; 
		q3Values[1] = indicator2Values[3]; 
		q3Values[2] = indicator3Values[3];
		q3Values[3] = indicator4Values[3];
		q3Values[4] = indicator5Values[3]; 
		q3Values[5] = indicator6Values[3]; 
		q3Values[6] = indicator7Values[3];
		q3Values[7] = indicator8Values[3];
		q3Values[8] = indicator9Values[3];
		q3Values[9] = indicator10Values[3];
		q3Values[10] = indicator11Values[3];
		
        midYearValues[0] = indicator1Values[2];  
        midYearValues[1] = indicator2Values[2];  
        midYearValues[2] = indicator3Values[2];  
        midYearValues[3] = indicator4Values[2];  
        midYearValues[4] = indicator5Values[2];  
        midYearValues[5] = indicator6Values[2];  
        midYearValues[6] = indicator7Values[2];  
        midYearValues[7] = indicator8Values[2];  
        midYearValues[8] = indicator9Values[2];  
        midYearValues[9] = indicator10Values[2];  
        midYearValues[10] = indicator11Values[2];  
		
        q1Values[0] = indicator1Values[1];  
        q1Values[1] = indicator2Values[1];  
        q1Values[2] = indicator3Values[1];  
        q1Values[3] = indicator4Values[1];  
        q1Values[4] = indicator5Values[1];  
        q1Values[5] = indicator6Values[1];  
        q1Values[6] = indicator7Values[1];  
        q1Values[7] = indicator8Values[1];  
        q1Values[8] = indicator9Values[1];  
        q1Values[9] = indicator10Values[1];  
        q1Values[10] = indicator11Values[1];  
		
        yearValues[0] = indicator1Values[0];  
        yearValues[1] = indicator2Values[0];  
        yearValues[2] = indicator3Values[0];  
        yearValues[3] = indicator4Values[0];  
        yearValues[4] = indicator5Values[0];  
        yearValues[5] = indicator6Values[0];  
        yearValues[6] = indicator7Values[0];  
        yearValues[7] = indicator8Values[0];  
        yearValues[8] = indicator9Values[0];  
        yearValues[9] = indicator10Values[0];  
        yearValues[10] = indicator11Values[0];  
		
		messageList = new ArrayList<HashMap<String, Object>>();
		// Row i pairs financeItemNames[i] with the matching period value, which gives 11 rows per
		// list.
		for (int i = 0; i < financeItemNames.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("titles", financeItemNames[i]);
			item.put("messages", q3Values[i]);
			messageList.add(item);
		}
		// This overwrites the tag-backed title of the first list; loadMessageTab restores it.
		companyTitle1.setText("2014年三季报");
		SimpleAdapter adapter = new SimpleAdapter(this, messageList,
				R.layout.list_item_company_message, new String[] { "titles",
						"messages" }, new int[] {
						R.id.tv_company_message_title,
						R.id.tv_company_message_info });
		companyListView1.setAdapter(adapter);
		CommonUtils.setListViewHeight(companyListView1, adapter);
		
		
		messageList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < financeItemNames.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("titles", financeItemNames[i]);
			item.put("messages", midYearValues[i]);
			messageList.add(item);
		}
		// loadMessageTab sets companyTitle2 back to the holders label.
		companyTitle2.setText("2014年中报");
		SimpleAdapter adapter1 = new SimpleAdapter(this, messageList,
				R.layout.list_item_company_message, new String[] { "titles",
						"messages" }, new int[] {
						R.id.tv_company_message_title,
						R.id.tv_company_message_info });
		companyListView2.setAdapter(adapter1);
		CommonUtils.setListViewHeight(companyListView2, adapter1);
		
		
		messageList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < financeItemNames.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("titles", financeItemNames[i]);
			item.put("messages", q1Values[i]);
			messageList.add(item);
		}
		companyTitle3.setText("2014年一季报");
		SimpleAdapter adapter2 = new SimpleAdapter(this, messageList,
				R.layout.list_item_company_message, new String[] { "titles",
						"messages" }, new int[] {
						R.id.tv_company_message_title,
						R.id.tv_company_message_info });
		companyListView3.setAdapter(adapter2);
		CommonUtils.setListViewHeight(companyListView3, adapter2);
		
		messageList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < financeItemNames.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("titles", financeItemNames[i]);
			item.put("messages", yearValues[i]);
			messageList.add(item);
		}
		companyTitle4.setText("2013年报");
		SimpleAdapter adapter3 = new SimpleAdapter(this, messageList,
				R.layout.list_item_company_message, new String[] { "titles",
						"messages" }, new int[] {
						R.id.tv_company_message_title,
						R.id.tv_company_message_info });
		companyListView4.setAdapter(adapter3);
		CommonUtils.setListViewHeight(companyListView4, adapter3);
	}

	/**
	 * 描述：加载新闻数据.
	 */
	protected void requestNews() {
		// If creating or starting the task throws, a toast is shown instead of the list.
		try {
			new PortfolioNewsLoadTask(this).execute();
		} catch (Exception e) {
			showToast("连接错误请稍后再试");
		}
	}

	/**
	 * 描述：解析新闻数据.
	 */
	final void parseNews() {
		// newsArray must be set before this runs; each entry needs titleMain, declareDate and
		// guid.
		for (int i = 0; i < newsArray.length(); i++) {
			try {
				JSONObject newsSelf = newsArray.getJSONObject(i);
				news = new PortfolioNews();
				news.set_title(newsSelf.getString("titleMain"));
				// Only the first 10 characters of declareDate are kept.
				news.set_time(newsSelf.getString("declareDate").substring(0, 10));
				news.set_guid(newsSelf.getString("guid"));
				newsList.add(news);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 发送消息
		newsRefreshHandler.sendMessage(newsRefreshHandler.obtainMessage(100, newsList));
		showNewsList();
	}

	public void showNewsList() {
		// When pageIndex is above 0, the adapter from the first page is kept.
		if (pageIndex == 0) {
			newsAdapter = new PortfolioNewsAdapter(newsList, context);
			newsListView.setAdapter(newsAdapter);
		}
		
		// Both listeners are replaced with new instances on every call.
		newsListView.setOnScrollListener(new NewsListScrollListener(this));
		newsListView.setOnItemClickListener(new NewsItemClickListener2(this));
	}

	protected void requestFinanceReports() {
		try {
			// If starting the company-data task throws, a toast is shown.
			new CompanyInfoLoadTask(this).execute();
		} catch (Exception e) {
			showToast("连接错误请稍后再试");
		}
	}
}
