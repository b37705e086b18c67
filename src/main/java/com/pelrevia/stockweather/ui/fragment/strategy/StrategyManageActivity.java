/*
 * Lists strategies handed over by the launching activity and lets the user move one to the top or
 * delete it. initView takes the security code and the strategy list from the intent extras, and
 * initData wraps that list in a StrategyManagerAdapter connected to a StrategyManageHandler.
 * moveToTop and deleteAt take positions in that same list; deleting goes through a confirmation
 * dialog carrying the request parameters.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.DatabaseDao;
import com.pelrevia.stockweather.model.StrategyResultVO;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.ui.adapter.StrategyManagerAdapter;
import com.pelrevia.stockweather.view.DragListViewStra;
import com.pelrevia.stockweather.view.buy.DeleteConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class StrategyManageActivity extends BaseActivity {
	
	private DragListViewStra dragListView;
	private Handler handler;
	private DatabaseDao strategyStore;
	private DeleteConfirmDialog deleteDialog;
	StrategyManagerAdapter adapter;
	private String name="";
	private String code="";
	ArrayList<StrategyResultVO> strategyList;
	private ArrayList<StrategyResultVO> rml;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public void initView() {
		strategyList = new ArrayList<StrategyResultVO>();
		rml = new ArrayList<StrategyResultVO>();
		setContentView(R.layout.strategy_manager);
		context=this;
		// getExtras returns null when the intent carries no extras, so this activity must be
		// started with both "SECCODE" and "LIST".
		code=this.getIntent().getExtras().getString("SECCODE");
		// Replaces the empty list created above; the adapter and the position-based methods all
		// share this instance.
		strategyList=(ArrayList<StrategyResultVO>)this.getIntent().getExtras().get("LIST");
		dragListView = (DragListViewStra)findViewById(R.id.lv);
	}
	@SuppressLint("HandlerLeak")
	@Override
	public void initData() {
		strategyStore=new DatabaseDao(context);
		handler=new StrategyManageHandler(this);
		adapter=new StrategyManagerAdapter(context, strategyList,handler);
		dragListView.setAdapter(adapter);
	}
	/**
	 * move item to top
	 * @param position
	 */
	void moveToTop(int position) {
		// Read before the move so the toast names the strategy that was moved.
		StrategyResultVO copy = strategyList.get(position);
		adapter.moveItem(position, 0);
		showToast(copy.getStyName()+"  已置顶");
	}
	/**
	 * delete item with position
	 * @param position
	 */
	final void deleteAt(int position) {
		// position indexes strategyList, the same list the adapter displays.
		final StrategyResultVO s = strategyList.get(position);
		requestDelete(s);
	}
	/**
	 * asks the user to confirm deleting the strategy
	 * @param s
	 */
	private void requestDelete(final StrategyResultVO s) {
		// The endpoint is the configured host plus the delete path, with the stored token, empty
		// by default, and the strategy's fid as the id.
		String uri=properties.getProperty("host_port") + properties.getProperty("delUserStrategy");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", uri);
		params.put("token", prefs.getString("JDYTO", ""));
		params.put("id", s.getFid());
		// Mode 1 is passed here; the result comes back through the handler and the callback.
		deleteDialog=new DeleteConfirmDialog(context,s, params, 1, handler, new StrategyManageCallback(this));
		deleteDialog.show();
	}
	@Override
	public void initEvent() {
		findViewById(R.id.ll_left).setOnClickListener(this);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.demo, menu);
		return true;
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			case R.id.ll_left:
				finish();
				break;
		}
	}
}
