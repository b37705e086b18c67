/*
 * Shows the stock list passed in the "LIST" extra in a draggable list and manages it. The adapter
 * receives the same handler that the delete dialog gets. pinToTop and removeStockAt take list
 * positions and are package-visible. Leaving through the header back or the back key returns
 * result 111 when edited is true, and no result otherwise.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.StockSelfDao;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.ui.adapter.PortfolioManagerAdapter;
import com.pelrevia.stockweather.view.DragListViewPor;
import com.pelrevia.stockweather.view.buy.DeleteConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class PorftfolioManageActivity extends BaseActivity{

	private DragListViewPor listView;
	ArrayList<StockSelf> stocks;
	PortfolioManagerAdapter adapter;
	
	private Handler manageHandler;
	StockSelfDao	stockDao;
	
	private DeleteConfirmDialog deleteDialog;
	private String pendingText ="";
	boolean	edited;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_portlo_manager);
		context =this;
		// Unchecked cast. The intent must carry extras, and "LIST" must hold an ArrayList of
		// StockSelf.
		stocks=(ArrayList<StockSelf>) getIntent().getExtras().get("LIST");
		
		listView = (DragListViewPor) findViewById(R.id.lv);
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initData() {
		
		stockDao=new StockSelfDao(context);
		
		manageHandler=new PortfolioManageHandler(this);
		// The handler is created before the adapter because the adapter is given it.
		adapter = new PortfolioManagerAdapter(context,stocks,manageHandler);
		listView.setAdapter(adapter);
	}

	
	/**
	 * 置顶
	 * @param position
	 */
	final void pinToTop(int position) {
		// The stock is read before the move, so the toast names the one that was pinned.
		StockSelf stock = stocks.get(position);
		adapter.moveItem(position, 0);
		showCustomToast(context, R.drawable.tips_success, stock.getStocksName()+"  已置顶");
	}
	
	/**
	 * 删除股票
	 * @param position
	 */
	final void removeStockAt(int position){
		removeStock(stocks.get(position));
	}
	
	/**
	 * 通过服务器删除股票
	 * @param stock
	 */
	final void removeStock(StockSelf stock){
		String url=properties.getProperty("host_port")+properties.getProperty("delStockByUser");
		// Request parameters for the dialog: the endpoint, the saved "JDYTO" token (empty if
		// absent) and the stock code.
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("url", url);
		map.put("token", prefs.getString("JDYTO", ""));
		map.put("seccode", stock.getStockCode());
		
		// Deletion waits for the confirm dialog, which gets the handler and a callback bound to
		// this stock.
		deleteDialog = new DeleteConfirmDialog(context, stock,map,0, manageHandler,new PortfolioManageCallback(this, stock));

		deleteDialog.show();
	}
	
	@Override
	public void initEvent() {
		findViewById(R.id.ll_back).setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.ll_back:
			if(edited){
				setResult(111);
				finish();
			}else{
				finish();
			}
			break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		// Key code 4 is the back key. The result is set before finish so the caller receives it.
		case 4:
			if(edited){
				setResult(111);
				finish();
			}else{
				finish();
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.demo, menu);
		return true;
	}

}
