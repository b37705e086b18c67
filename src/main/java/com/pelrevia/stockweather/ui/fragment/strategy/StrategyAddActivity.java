/*
 * Lets the user tick entries in three segments of grouped items before going on to
 * StrategyAddSetActivity. initData creates empty lists and starts StrategyAddLoadTask.
 * fillAdapters then splits tabTops entries 0, 1 and 2 into a group list and a per-group child list
 * for each segment, and builds one RootItemExpandableAdapter for each with type 0, 1 or 2.
 * Switching the radio segment sends that same index to StrategyAddHandler. The next button hands
 * the adapters' checkStates and the child lists to the next screen. saveTabs writes tabTops
 * through the three DAOs.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.ItemTabDao;
import com.pelrevia.stockweather.database.RootItemDao;
import com.pelrevia.stockweather.database.RootTabTopDao;
import com.pelrevia.stockweather.model.ItemTab;
import com.pelrevia.stockweather.model.RootItem;
import com.pelrevia.stockweather.model.RootTabTop;
import com.pelrevia.stockweather.model.StrategyVO;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.ui.adapter.RootItemExpandableAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新建策略
 */
public class StrategyAddActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	@SuppressWarnings("unused")
	private static String TAG = "StrateAddActivity";

	private RadioGroup segmentGroup;
	private RadioButton daoshiButton, tecButton, baseButton;
	/**
	 * For each segment, the child list at index i belongs to the group item at index i.
	 */
	private List<RootItem> daoshiItems, baseItems, tecItems;
	private List<List<ItemTab>> daoshiTabs, baseTabs, tecTabs;
	private RootTabTopDao rootTabDao;
	private RootItemDao rootItemDao;
	private ItemTabDao itemTabDao;
	/**
	 * These stay null until fillAdapters runs, and onClick checks for that before reading
	 * checkStates.
	 */
	RootItemExpandableAdapter daoshiAdapter, baseAdapter, tecAdapter;
	ExpandableListView listView;
	private TextView nextText;

	ArrayList<RootTabTop> tabTops = new ArrayList<RootTabTop>();

	private StrategyVO strategy;

	String name = "";

	private List<List<Boolean>> daoshiChecked = new ArrayList<List<Boolean>>();
	private List<List<Boolean>> baseChecked = new ArrayList<List<Boolean>>();
	private List<List<Boolean>> tecChecked = new ArrayList<List<Boolean>>();
	private List<HashMap<Integer, Boolean>> daoshiSelection = new ArrayList<HashMap<Integer, Boolean>>();
	private List<HashMap<Integer, Boolean>> baseSelection = new ArrayList<HashMap<Integer, Boolean>>();
	private List<HashMap<Integer, Boolean>> tecSelection = new ArrayList<HashMap<Integer, Boolean>>();

	Handler strategyAddHandler = new StrategyAddHandler(this);

	boolean loaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public void initView() {
		context = this;
		setContentView(R.layout.strategy_new);
		rootTabDao = new RootTabTopDao(context);
		rootItemDao = new RootItemDao(context);
		itemTabDao = new ItemTabDao(context);

		segmentGroup = (RadioGroup) findViewById(R.id.rg_segment);
		tecButton = (RadioButton) findViewById(R.id.rb_tec);
		baseButton = (RadioButton) findViewById(R.id.rb_base);
		daoshiButton = (RadioButton) findViewById(R.id.rb_daoshi);
		listView = (ExpandableListView) findViewById(R.id.expandableListView1);
		nextText = (TextView) findViewById(R.id.tv_next);
		context = this;

	}

	@Override
	public void initData() {
		strategy = new StrategyVO();
		daoshiItems = new ArrayList<RootItem>();
		baseItems = new ArrayList<RootItem>();
		tecItems = new ArrayList<RootItem>();
		daoshiTabs = new ArrayList<List<ItemTab>>();
		baseTabs = new ArrayList<List<ItemTab>>();
		tecTabs = new ArrayList<List<ItemTab>>();
		loadData();

	}

	/**
	 * Indices 0, 1 and 2 are read, so a non-empty tabTops must hold at least three entries. The
	 * child lists are appended to rather than replaced, which keeps one entry per group in the
	 * same order as its item list.
	 */
	final void fillAdapters() {
		if (tabTops != null && tabTops.size() > 0) {
			daoshiItems = tabTops.get(0).getListRootItem();
			baseItems = tabTops.get(1).getListRootItem();
			tecItems = tabTops.get(2).getListRootItem();

			for (int i = 0; i < daoshiItems.size(); i++) {
				List<ItemTab> tabs = daoshiItems.get(i).getItem();
				this.daoshiTabs.add(tabs);
			}
			for (int i = 0; i < baseItems.size(); i++) {
				List<ItemTab> tabs = baseItems.get(i).getItem();
				this.baseTabs.add(tabs);
			}
			for (int i = 0; i < tecItems.size(); i++) {
				List<ItemTab> tabs = tecItems.get(i).getItem();
				this.tecTabs.add(tabs);
			}
			if (daoshiItems != null && baseItems != null && tecItems != null
					&& daoshiTabs != null && baseTabs != null && tecTabs != null) {
				daoshiAdapter = new RootItemExpandableAdapter(context,
						daoshiItems, daoshiTabs, 0);
				baseAdapter = new RootItemExpandableAdapter(context, baseItems,
						baseTabs, 1);
				tecAdapter = new RootItemExpandableAdapter(context, tecItems,
						tecTabs, 2);
			}
			tecButton.setText(tabTops.get(2).getRootTab());
			baseButton.setText(tabTops.get(1).getRootTab());
			daoshiButton.setText(tabTops.get(0).getRootTab());
			// The first segment's adapter is shown at the start, with the default group arrow
			// removed.
			listView.setGroupIndicator(null);
			listView.setAdapter(daoshiAdapter);
		}
	}

	/**
	 * Returns false only when an exception is thrown. An insert that returns false just skips that
	 * level and still returns true.
	 */
	final boolean saveTabs() {
		boolean flag = true;
		try {
			// 保存至3个表中
			if (rootTabDao.saveRootTabTops(tabTops)) {
				for (int i = 0; i < tabTops.size(); i++) {
					RootTabTop top = tabTops.get(i);
					// Each top is read back by its rootTab text to get its stored id, and every
					// one of its root items is then updated with that id.
					RootTabTop topVO = rootTabDao.getRootTabTop(top.getRootTab());
					// 插入ROOTITEM表中
					List<RootItem> items = top.getListRootItem();
					if (rootItemDao.insertAll(items)) {
						for (int j = 0; j < items.size(); j++) {
							RootItem item = items.get(j);
							// The row found by display name supplies the RootItemId written into
							// each of this item's tabs.
							RootItem item_new = rootItemDao
									.getRootItemByDispName(item.getDispName());
							item.setRootTabTopId(topVO.getId());
							rootItemDao.update(item);
							// 插入ITEMTAB表
							List<ItemTab> tabs = item.getItem();
							if (itemTabDao.insertAll(tabs)) {
								for (int k = 0; k < tabs.size(); k++) {
									ItemTab tab = tabs.get(k);
									tab.setRootItemId(item_new.getId());
									itemTabDao.update(tab);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	/** 加载策略指标 */
	private void loadData() {
		new StrategyAddLoadTask(this).execute();
	}

	@Override
	public void initEvent() {
		findViewById(R.id.ll_left).setOnClickListener(this);
		nextText.setOnClickListener(this);
		segmentGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Sends 0, 1 or 2 in the same order as the tabTops indices and adapter types used in
		// fillAdapters.
		switch (checkedId) {
		case R.id.rb_daoshi:
			strategyAddHandler.sendEmptyMessage(0);
			break;
		case R.id.rb_base:
			strategyAddHandler.sendEmptyMessage(1);
			break;
		case R.id.rb_tec:
			strategyAddHandler.sendEmptyMessage(2);
			break;
		}
	}

	/**
	 * Looks up keys 0 to size-1 in each map and returns true if any of them maps to true. For
	 * example, [{0:false,1:true}] gives true and [{0:false}] gives false.
	 */
	private boolean hasSelection(List<HashMap<Integer, Boolean>> list) {
		boolean selected = false;
		for (int i = 0; i < list.size(); i++) {
			HashMap<Integer, Boolean> set = list.get(i);
			for (int j = 0; j < set.size(); j++) {
				if (set.get(j)) {
					selected = true;
				}
			}
		}
		return selected;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_left:
			finish();
			break;
		case R.id.tv_next:
			// Tapping next before loading has built the adapters does nothing.
			if (daoshiAdapter == null || baseAdapter == null || tecAdapter == null) {
				break;
			}
			List<HashMap<Integer, Boolean>> daoshiStates = daoshiAdapter.checkStates;
			List<HashMap<Integer, Boolean>> baseStates = baseAdapter.checkStates;
			List<HashMap<Integer, Boolean>> tecStates = tecAdapter.checkStates;
			// Only the third segment's states are checked, so the other two may have nothing
			// ticked.
			if (hasSelection(tecStates)) {
				Intent intent = new Intent(this, StrategyAddSetActivity.class);
				// The keys MAP0–MAP2 and LIST0–LIST2 must match what
				// StrategyAddSetActivity.initData reads. State list i and child list i still refer
				// to the same group.
				intent.putExtra("MAP0", (Serializable) daoshiStates);
				intent.putExtra("MAP1", (Serializable) baseStates);
				intent.putExtra("MAP2", (Serializable) tecStates);
				intent.putExtra("LIST0", (Serializable) this.daoshiTabs);
				intent.putExtra("LIST1", (Serializable) this.baseTabs);
				intent.putExtra("LIST2", (Serializable) this.tecTabs);
				startActivity(intent);
			} else {
				showCustomToast(context, R.drawable.tips_warning, "请至少勾选技术指标因子");
			}
			break;
		}
	}

}
