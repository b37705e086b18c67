/*
 * Lets the user type a stock code, remembers it in a history list kept by the app, and moves on to
 * StrategySelectTodoActivity. initData loads that history, hides its container when it is empty,
 * and binds it to a StockHistoryAdapter. On Next, the input is checked, a name/code entry is
 * appended unless the code is already present, the list is saved, message 1 goes to the handler,
 * and the next screen opens. Typing and the clear button are handled by separate listener classes.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.ui.adapter.StockHistoryAdapter;
import com.pelrevia.stockweather.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class StrategySelectStockActivity extends BaseActivity {
	
	private LinearLayout listContainer;
	private ListView stockListView;
	ImageView clearButton;
	EditText queryInput;
	private TextView cancelView,nextView,historyView;
	
	List<ContentValues> stockValues;
	StockHistoryAdapter stockAdapter;
	Handler handler=new StrategySelectStockHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		setContentView(R.layout.strategy_select_stock);
		context=this;
		cancelView = (TextView)findViewById(R.id.tv_cancle);
		nextView = (TextView)findViewById(R.id.tv_next);
		historyView = (TextView)findViewById(R.id.tv_his);
		stockListView = (ListView)findViewById(R.id.lv);
		listContainer = (LinearLayout)findViewById(R.id.ll_lv);
		
		queryInput = (EditText)findViewById(R.id.query);
		clearButton = (ImageView)findViewById(R.id.search_clear);
	}
	
	@Override
	public void initData() {
		context=this;
		stockValues = new ArrayList<ContentValues>();
		// This replaces stockValues with the app's stored history, so the adapter created next is
		// bound to the loaded list and not to the empty one.
		updateListVisibility();
		stockAdapter = new StockHistoryAdapter(context, stockValues);
		stockListView.setAdapter(stockAdapter);
		// Run after setAdapter so the list height is measured from the loaded rows.
		CommonUtils.setListViewHeight(stockListView,stockAdapter);
	}

	/**
	 *  if empty, then dont use list
	 */
	private void updateListVisibility() {
		// The list comes from app.getStockHistory; a null return would throw on size().
		stockValues = app.getStockHistory();
		if(stockValues.size() ==0)listContainer.setVisibility(View.GONE);
		else listContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void initEvent() {
		cancelView.setOnClickListener(this);
		nextView.setOnClickListener(this);
		queryInput.addTextChangedListener(new StrategySelectStockTextWatcher(this));
		clearButton.setOnClickListener(new StrategySelectStockClearListener(this));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			case R.id.tv_cancle:
				finish();
				break;
			case R.id.tv_next:
				addStock();
				break;
		}
	}

	/**
	 *  添加下一步与 收藏
	 */
	private void addStock() {
		// Empty input only shows a toast and does not open the next screen.
		if(TextUtils.isEmpty(queryInput.getText().toString())){
			showToast("请输入股票代码");
		}else{
			String code=queryInput.getText().toString();
			String name=stockNameFor(code);
			// A code already in the history is not added again, but the next screen still opens.
			if(!isStockAdded(code)){
				ContentValues values = new ContentValues();
				values.put("name", name);
				values.put("code", code);
				// Appends to the same list the adapter shows, then saves it and signals the
				// handler with what = 1.
				stockValues.add(values);
				app.saveStockHistory(stockValues);
				Message msg = new Message();
				msg.what=1;
				handler.sendMessage(msg);
			}
			startActivity(new Intent(this,StrategySelectTodoActivity.class));
		}
		
	}

	private String stockNameFor(String code) {
		// A fixed set of codes map to preset names; any other non-empty code gets a suffix, so
		// "000001" becomes "000001股票", and an empty code gives "".
		return !TextUtils.isEmpty(code)?(code.equals("BABA")?"阿里巴巴":code.equals("600600")?"青岛啤酒":
			code.equals("600601")?"方正科技":code.equals("600536")?"中国软件":code.equals("601519")?"大智慧":
				code.equals("002471")?"中超电缆":code.equals("600837")?"海通证券":code.equals("300088")?"长信科技":code+"股票"):"";
	}

	private boolean isStockAdded(String code) {
		boolean result=false;
		for(ContentValues v:stockValues){
			// Each stored entry must hold a "code" value; an entry without one makes get return
			// null and the comparison throw.
			if(v.get("code").equals(code)){
				result=true;
				break;
			}
		}
		return result;
	}
}
