/*
 * Turns the ticked entries from StrategyAddActivity into plane objects, builds a StrategyVO from
 * them, and saves it once a valid name is entered. initData reads the three state lists and three
 * child lists from the intent extras. For each ticked key it copies fields from the matching
 * ItemTab into a BasePlane or TecPlane, and calls CommonUtils.buildStrategy when both the base and
 * tec lists are non-empty. onClick checks the name and then starts StrategyAddSaveTask.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.StrategyDao;
import com.pelrevia.stockweather.model.BasePlane;
import com.pelrevia.stockweather.model.ItemTab;
import com.pelrevia.stockweather.model.StrategyVO;
import com.pelrevia.stockweather.model.TecPlane;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新建策略
 * 
 * @ClassName StrategyAddSetActivity
 */
public class StrategyAddSetActivity extends BaseActivity {
	@SuppressWarnings("unused")
	private static String TAG = "StrategyAddSetActivity";

	EditText nameEdit;

	String strategyName = "";
	
	StrategyDao strategyDao;
	
	/**
	 * Starts as an empty StrategyVO and is only replaced when buildStrategy is called.
	 */
	StrategyVO strategy;

	List<TecPlane> daoshiPlanes, tecPlanes;
	List<BasePlane> basePlanes;

	private List<List<ItemTab>> daoshiTabs = new ArrayList<List<ItemTab>>();
	private List<List<ItemTab>> baseTabs = new ArrayList<List<ItemTab>>();
	private List<List<ItemTab>> tecTabs = new ArrayList<List<ItemTab>>();
	private List<HashMap<Integer, Boolean>> daoshiSelection = new ArrayList<HashMap<Integer, Boolean>>();
	private List<HashMap<Integer, Boolean>> baseSelection = new ArrayList<HashMap<Integer, Boolean>>();
	private List<HashMap<Integer, Boolean>> tecSelection = new ArrayList<HashMap<Integer, Boolean>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initView() {
		setContentView(R.layout.strategy_new_setting);
		context = this;
		nameEdit = (EditText) findViewById(R.id.et);

	}

	@Override
	public void initData() {
		// Any failure here, such as a missing extra or a bad index, is printed. strategy then
		// keeps the empty StrategyVO created below.
		try {
			strategy = new StrategyVO();
			strategyDao = new StrategyDao(context);
			// The casts are unchecked and depend on StrategyAddActivity putting exactly these list
			// types under these keys.
			daoshiSelection = (List<HashMap<Integer, Boolean>>) getIntent()
					.getExtras().get("MAP0");
			baseSelection = (List<HashMap<Integer, Boolean>>) getIntent()
					.getExtras().get("MAP1");
			tecSelection = (List<HashMap<Integer, Boolean>>) getIntent()
					.getExtras().get("MAP2");
			daoshiTabs = (List<List<ItemTab>>) getIntent().getExtras().get(
					"LIST0");
			baseTabs = (List<List<ItemTab>>) getIntent().getExtras().get(
					"LIST1");
			tecTabs = (List<List<ItemTab>>) getIntent().getExtras().get("LIST2");

			daoshiPlanes = new ArrayList<TecPlane>();
			basePlanes = new ArrayList<BasePlane>();
			tecPlanes = new ArrayList<TecPlane>();
			// Map i describes child list i, and key j refers to tab j in that group. For example,
			// {0:true,1:false,2:true} for group 0 turns tabs 0 and 2 into BasePlanes.
			for (int i = 0; i < baseSelection.size(); i++) {
				List<ItemTab> tabs_temp = baseTabs.get(i);
				HashMap<Integer, Boolean> set_temp = baseSelection.get(i);
				for (int j = 0; j < set_temp.size(); j++) {
					Boolean flag = set_temp.get(j);
					BasePlane base_temp = new BasePlane();
					if (flag) {
						// Base planes copy dbfield and weight as they are. The two TecPlane loops
						// below copy only the fields that are not null, and select as well.
						base_temp.setDbfield((tabs_temp.get(j).getDbfield()));
						base_temp.setWeight(tabs_temp.get(j).getWeight());
						basePlanes.add(base_temp);
					}
				}
			}
			for (int i = 0; i < tecSelection.size(); i++) {
				List<ItemTab> tabs_temp = tecTabs.get(i);
				HashMap<Integer, Boolean> set_temp = tecSelection.get(i);
				for (int j = 0; j < set_temp.size(); j++) {
					Boolean flag = set_temp.get(j);
					if (flag) {
						TecPlane tec = new TecPlane();
						if (tabs_temp.get(j).getDbfield() != null) {
							tec.setDbfield(tabs_temp.get(j).getDbfield());
						}
						if (tabs_temp.get(j).getWeight() != null) {
							tec.setWeight(tabs_temp.get(j).getWeight());
						}
						if (tabs_temp.get(j).getSelect() != null) {
							tec.setSelect(tabs_temp.get(j).getSelect());
						}
						tecPlanes.add(tec);
					}
				}
			}

			for (int i = 0; i < daoshiSelection.size(); i++) {
				List<ItemTab> tabs_temp = daoshiTabs.get(i);
				HashMap<Integer, Boolean> set_temp = daoshiSelection.get(i);
				for (int j = 0; j < set_temp.size(); j++) {
					Boolean flag = set_temp.get(j);
					if (flag) {
						TecPlane tec = new TecPlane();
						if (tabs_temp.get(j).getDbfield() != null) {
							tec.setDbfield(tabs_temp.get(j).getDbfield());
						}
						if (tabs_temp.get(j).getWeight() != null) {
							tec.setWeight(tabs_temp.get(j).getWeight());
						}
						if (tabs_temp.get(j).getSelect() != null) {
							tec.setSelect(tabs_temp.get(j).getSelect());
						}
						// Entries from the first segment also become TecPlane objects, but are
						// kept in a list of their own.
						daoshiPlanes.add(tec);
					}
				}
			}

			// The first segment's list may be empty. With no base or no tec entries, strategy
			// stays blank.
			if (basePlanes.size() > 0 && tecPlanes.size() > 0) {
				strategy = CommonUtils.buildStrategy(daoshiPlanes,
						basePlanes, tecPlanes);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void initEvent() {
		findViewById(R.id.ll_left).setOnClickListener(this);
		findViewById(R.id.tv_next).setOnClickListener(this);
	}

	private void saveStrategy() {
		new StrategyAddSaveTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_left:
			finish();
			break;
		case R.id.tv_next:
			// Names longer than five characters are rejected, as counted by String.length, so a
			// six-character name shows the second toast.
			if (TextUtils.isEmpty(nameEdit.getText().toString())) {
				showToast("策略名称不能为空");
			} else if(nameEdit.getText().toString().length()>5){
				showToast("策略名称不能超过5个字");
			}else  {
				saveStrategy();
			}
			break;
		}
	}

}
