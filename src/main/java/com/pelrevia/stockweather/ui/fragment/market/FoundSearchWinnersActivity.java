/*
 * Lists the condition groups of a directory and marks, for each group, the condition currently
 * chosen in keyword. initData shows any cached directory through markWinners, then always starts
 * WinnerDirectoryLoadTask. The keyword changes when the per-group screen returns or when reset is
 * pressed, and each change feeds markWinners again. The OK button passes keyword on to
 * FoundSearchResultsActivity.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.FoundWinnerDirectoryDao;
import com.pelrevia.stockweather.model.FoundWinnerDirectory;
import com.pelrevia.stockweather.model.FoundWinnersAll;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.ui.adapter.FoundWinnersAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 条件选股的目录首页：各条件组（rootTab）一行，已选条件显示在行上。目录来自 findNG，按版本缓存在
 * FoundWinnerDirectoryDao。点一行进入 FoundSearchWinnersOneActivity（请求码 1，返回新的 keyword）；
 * 确定打开选股结果，重置清空条件。启动参数：keyword、title。
 */
public class FoundSearchWinnersActivity extends BaseActivity {

	private ListView listView;
	private FoundWinnersAdapter adapter;
	private String title;

	ArrayList<FoundWinnersAll> winners = new ArrayList<FoundWinnersAll>();
	FoundWinnersAll winner;
	Intent intent;
	String keyword;
	String[] keywords;
	/**
	 * Empty when nothing is cached; otherwise it holds the cached directory's version.
	 */
	String directoryVersion = "";
	String pendingText;
	RequestResultVo result;
	ArrayList<FoundWinnerDirectory> directories;
	/**
	 * Starts as an empty directory, so markWinners returns early on its null directoryInfor until
	 * a cache or download supplies one.
	 */
	FoundWinnerDirectory directory = new FoundWinnerDirectory();
	FoundWinnerDirectoryDao winnerStore;

	@Override
	public void initView() {
		setContentView(R.layout.activity_found_winners);
		listView = (ListView) findViewById(R.id.lv_found_winners_all);
		((TextView) findViewById(R.id.tv_found_winners_title)).setText("条件选股");
	}

	@Override
	public void initData() {
		intent = getIntent();
		keyword = intent.getStringExtra("keyword");
		title = intent.getStringExtra("title");
		winnerStore = new FoundWinnerDirectoryDao(context);
		directories = winnerStore.getFoundWinnerDirectoryList();
		// 有缓存的目录先显示，再按其版本向服务器查更新
		if (directories.size() > 0) {
			// Only the first stored directory is used.
			directory = directories.get(0);
			directoryVersion = directory.getDirectoryVersion();
			markWinners();
		}
		new WinnerDirectoryLoadTask(this).execute();
	}

	@Override
	public void initEvent() {
		findViewById(R.id.ll_found_winners_left).setOnClickListener(this);
		findViewById(R.id.btn_found_winners_ok).setOnClickListener(this);
		findViewById(R.id.btn_found_winners_reset).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_found_winners_left:
			finish();
			break;
		case R.id.btn_found_winners_ok:
			intent = new Intent(this, FoundSearchResultsActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("keyword", keyword);
			// Empty id and type make the results screen search by condition, and add "0" shows it
			// as not collected.
			intent.putExtra("id", "");
			intent.putExtra("type", "");
			intent.putExtra("add", "0");
			intent.putExtra("hsid", "0");
			startActivity(intent);
			break;
		case R.id.btn_found_winners_reset:
			// Splitting an empty keyword yields one empty string, so after reset only a leaf whose
			// value or DispName is empty can still be marked.
			keyword = "";
			markWinners();
			showToast("条件已重置");
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 一级条件页返回新的 keyword
		if (requestCode == 1 && data != null) {
			// Any result code is accepted; only a non-null data Intent matters.
			keyword = data.getStringExtra("keyword");
			markWinners();
		}
	}

	void showWinners() {
		// Each call sets a new adapter over the same winners list and sets the item listener
		// again.
		adapter = new FoundWinnersAdapter(winners, context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WinnerItemClickListener(this));
	}

	/**
	 * 由当前目录和 keyword 重建各组，规则同 WinnerDirectoryLoadTask：组内叶子条件的 value 或 DispName
	 * 与某个关键字相同时，显示其 DispName。
	 */
	private void markWinners() {
		// With no directory text yet, the list is left as it is.
		if (directory.getDirectoryInfor() == null) {
			return;
		}
		try {
			keywords = keyword.split(",");
			JSONObject json = new JSONObject(directory.getDirectoryInfor());
			// getString followed by a reparse accepts list whether it is stored as an array or as
			// a string holding one.
			JSONArray jsonArray = new JSONArray(json.getString("list"));
			winners.clear();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject rootObj = jsonArray.getJSONObject(i);
				winner = new FoundWinnersAll();
				winner.setTitle(rootObj.getString("rootTab"));
				winner.setSjson(rootObj.getString("rootItem"));
				JSONArray subArray = new JSONArray(rootObj.getString("rootItem"));
				for (int j = 0; j < subArray.length(); j++) {
					JSONObject subObj = subArray.getJSONObject(j);
					// Only leaves, the entries whose Item array is empty, can be marked; a leaf
					// missing value or DispName throws and ends the parse.
					if (new JSONArray(subObj.getString("Item")).length() == 0) {
						for (int k = 0; k < keywords.length; k++) {
							// break leaves only the keyword loop, so a later matching leaf in the
							// same group replaces show: with keyword "a,b", leaf X matching a and
							// then leaf Y matching b leave Y's DispName.
							if (keywords[k].equals(subObj.getString("value")) || keywords[k].equals(subObj.getString("DispName"))) {
								winner.setShow(subObj.getString("DispName"));
								break;
							}
						}
					}
				}
				winners.add(winner);
			}
			showWinners();
		} catch (JSONException e) {
			e.printStackTrace();
			showWinners();
		}
	}
}
