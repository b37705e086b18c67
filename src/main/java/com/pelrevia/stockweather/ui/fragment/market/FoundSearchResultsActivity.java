/*
 * Shows the stocks matching a set of conditions or a saved scheme, with the conditions as tags.
 * initData reads the extras, builds one tag per keyword part and calls loadResults. loadResults
 * rejoins the tags into keyword and picks condition search or scheme search. The tasks and
 * ResultsHandler then fill the list, fetch quotes and load further pages through shared fields
 * such as keyword, pageOffset and points. The collection button adds or deletes the scheme
 * depending on the add extra.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.baidu.frontia.api.FrontiaSocialShareListener;
import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.StockSelfDao;
import com.pelrevia.stockweather.model.FoundResultsTag;
import com.pelrevia.stockweather.model.MarketPoint;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.ui.adapter.FoundResultsTagAdapter;
import com.pelrevia.stockweather.ui.adapter.MarketPointAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 选股结果：按条件（keyword，逗号分隔）或方案（id/type）分页搜索，显示条件标签、结果股票及行情，
 * 可收藏/删除收藏、分享方案、添加自选股。
 * 启动参数：title、keyword、id、type、add（收藏id，"0"为未收藏）、hsid。
 */
public class FoundSearchResultsActivity extends BaseActivity {

	// 条件标签（删除标签后重新搜索，见 ResultsHandler）
	List<FoundResultsTag> tags;
	/**
	 * Shares the tags list object, so loadResults reads the same list the grid shows.
	 */
	FoundResultsTagAdapter resultAdapter;

	String title;
	String keyword;
	/**
	 * The first tag, or empty when there are no tags; every loadResults refreshes it.
	 */
	String firstKeyword;
	String id;
	String type;
	/**
	 * Value of the add extra: "0" shows the collect action, and anything else shows delete.
	 */
	String addFlag;
	String stockCode;
	String dialogType;
	boolean collected = false;
	boolean needReload = false;
	boolean loaded = false;

	// 分页
	int pageOffset = 0;
	/**
	 * Page size for the paged searches; pageOffset goes back to 0 when onResume reloads.
	 */
	int pageSize = 10;
	boolean hasMore = false;

	String searchText;
	RequestResultVo result;
	JSONArray jsonArray;
	String filterText;
	String[] tagNames;
	String[] tagValues;
	ArrayList<MarketPoint> points = new ArrayList<MarketPoint>();
	MarketPointAdapter conditionAdapter;
	StockSelfDao stockStore;
	/**
	 * Created at field initialization, so it already exists when initData hands it to the tag
	 * adapter.
	 */
	Handler resultsHandler = new ResultsHandler(this);

	ListView stockListView;
	TextView noResultView;
	View middleLayout;
	TextView collectionText;
	ImageView collectionIcon;
	private TextView titleView;
	private GridView tagGrid;

	FrontiaSocialShare socialShare = new FrontiaSocialShare();
	FrontiaSocialShareContent shareContent = new FrontiaSocialShareContent();

	@Override
	public void initView() {
		setContentView(R.layout.activity_found_results);
		titleView = (TextView) findViewById(R.id.tv_found_results_title);
		tagGrid = (GridView) findViewById(R.id.gv_found_results_tag);
		collectionText = (TextView) findViewById(R.id.tv_found_results_collection);
		collectionIcon = (ImageView) findViewById(R.id.iv_found_results_collection);
		noResultView = (TextView) findViewById(R.id.tv_found_results_noresult);
		middleLayout = findViewById(R.id.ll_found_results_middle);
		stockListView = (ListView) findViewById(R.id.lv_found_results);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		keyword = intent.getStringExtra("keyword");
		id = intent.getStringExtra("id");
		type = intent.getStringExtra("type");
		addFlag = intent.getStringExtra("add");
		stockCode = intent.getStringExtra("hsid");
		stockStore = new StockSelfDao(context);
		// An empty title keeps the layout's own title text.
		if (!title.equals("")) {
			titleView.setText(title);
		}
		// 已收藏的方案显示删除
		if (!addFlag.equals("0")) {
			collectionText.setText("删除");
			collectionIcon.setImageResource(R.drawable.found_collection_del);
		}
		// 每个条件一个标签
		tags = new ArrayList<FoundResultsTag>();
		// Empty parts are skipped: keyword "a,,b" gives tags a and b, and an empty keyword gives
		// none.
		for (String condition : keyword.split(",")) {
			if (!condition.equals("")) {
				FoundResultsTag tag = new FoundResultsTag();
				tag.setTag(condition);
				tags.add(tag);
			}
		}
		resultAdapter = new FoundResultsTagAdapter(context, tags, id, resultsHandler);
		tagGrid.setAdapter(resultAdapter);
		loadResults();
	}

	@Override
	public void initEvent() {
		findViewById(R.id.ll_found_results_left).setOnClickListener(this);
		findViewById(R.id.ll_found_results_collection).setOnClickListener(this);
		findViewById(R.id.ll_found_results_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_found_results_left:
			finish();
			break;
		case R.id.ll_found_results_collection:
			// Only a stored thislogin of 0 lets collection go on; an absent value reads as 1.
			if (prefs.getInt("thislogin", 1) != 0) {
				// 未登录：提示登录
				resultsHandler.sendEmptyMessage(1);
			} else if (addFlag.equals("0")) {
				new AddCollectionTask(this).execute();
			} else {
				dialogType = "delcollection";
				showConfirmDialog();
			}
			break;
		case R.id.ll_found_results_share:
			new ShareTask(this).execute();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从登录或个股详情返回后重新加载第一页
		if (needReload) {
			// Cleared before loading, so a later resume with no new request does not reload again.
			needReload = false;
			pageOffset = 0;
			loadResults();
		}
	}

	/**
	 * 由剩余的条件标签拼出 keyword 后搜索：无 id/type 按条件搜索，否则按方案搜索。
	 */
	void loadResults() {
		// Example: tags a and b give keyword "a,b" and firstKeyword "a"; with no tags, both become
		// empty.
		keyword = "";
		for (int i = 0; i < tags.size(); i++) {
			if (i > 0) {
				keyword += ",";
			}
			keyword += tags.get(i).getTag();
		}
		firstKeyword = tags.size() > 0 ? tags.get(0).getTag() : "";
		// Both id and type must be empty for condition search; FoundSearchWinnersActivity starts
		// this screen that way.
		if (id.equals("") && type.equals("")) {
			requestSearch();
		} else {
			requestSearchById();
		}
	}

	void requestSearch() {
		new SearchResultsTask(this).execute();
	}

	void requestSearchById() {
		new MarketSearchTask(this).execute();
	}

	// 取结果股票的行情（filterText）
	void requestRetry() {
		new MarketPointLoadTask(this).execute();
	}

	void requestDeleteCollection() {
		new DeleteCollectionTask(this).execute();
	}

	void bindListListeners() {
		stockListView.setOnScrollListener(new LoadMoreScrollListener2(this));
		stockListView.setOnItemClickListener(new MarketItemClickListener(this));
	}

	// 已登录时点击"+"：把该行股票加入自选股
	void setSelectedItem(int position) {
		// position indexes points, so it must fall within the rows already loaded.
		MarketPoint point = points.get(position);
		// Sets the flag on the same MarketPoint object that the list holds.
		point.setBuy(true);
		showProgressDialog(context);
		new AddStockTask(this, point).execute();
	}

	// dialogType: delcollection 删除收藏；collection / login 去登录
	void showConfirmDialog() {
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.dialog_found);
		TextView messageView = (TextView) dialog.findViewById(R.id.tv_dialog_message);
		Button okButton = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		// Only delcollection sets the OK label. For login only the message changes, and any other
		// type keeps the layout's texts.
		if (dialogType.equals("delcollection")) {
			messageView.setText("确认删除该收藏吗?");
			okButton.setText("确定");
		} else if (dialogType.equals("login")) {
			messageView.setText("添加自选股需登录后方可使用，是否现在登录？");
		}
		dialog.show();
		// Both buttons get listeners that hold this activity and the dialog.
		okButton.setOnClickListener(new ConfirmClickListener(this, dialog));
		((Button) dialog.findViewById(R.id.btn_dialog_cancel)).setOnClickListener(new DialogDismissListener(this, dialog));
	}

	class ShareListener implements FrontiaSocialShareListener {

		@Override
		public void onSuccess() {
			// 分享完成，无需处理
		}
	}
}
