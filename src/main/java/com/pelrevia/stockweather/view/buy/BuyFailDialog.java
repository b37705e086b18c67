/*
 * Shown when a purchase request gets an empty reply. Cancel hides it; retry opens a new BuyDialog
 * for the same strategy, with a BuyFailCallback that updates the strategy on success.
 * BuyRequestTask passes the typed day count as days and the plan code as period.
 */
package com.pelrevia.stockweather.view.buy;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.StrategyResultVO;

import java.util.Properties;

public class BuyFailDialog extends Dialog implements View.OnClickListener {
	
	private Context context;
	private int days = 0;
	private String lastJson = "";
	private int period = 0;
	private int price = 0;
	private int credit;
	public Properties settings;
	public SharedPreferences prefs;

	public BuyFailDialog(Context context, int credit, StrategyResultVO strategy,
			Properties settings, SharedPreferences prefs, int days, int period) {
		super(context, R.style.CustomeDialog);
		this.context = context;
		this.credit = credit;
		this.strategy = strategy;
		this.settings = settings;
		this.prefs = prefs;
		// Plan code, later passed back to BuyDialog as buyDays so the retry posts the same week,
		// month, quarter or half item.
		this.period = period;
		this.days = days;
		// price stays 0 if the strategy or its price is missing or not a number.
		parsePrice(strategy);
	}
	
	private void parsePrice(StrategyResultVO strategy){
		if(strategy !=null && strategy.getPrice()!=null){
			// A price such as "6.9" truncates to 6; a parse failure is logged and leaves price at
			// 0.
			try{
				// the price comes parsed as a double ("6.0")
				price = (int) Double.parseDouble(strategy.getPrice());
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private BuyFailDialog self;
	
	StrategyResultVO strategy;
	
	BuyDialog buyDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog_buy_fail);
		findViewById(R.id.btn_cancle).setOnClickListener(this);
		findViewById(R.id.btn_try).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_cancle:{
			hide();
			break;
		}
		case R.id.btn_try:{
			// period goes in as the retry's plan code, and the retry's success runs
			// BuyFailCallback.
			buyDialog = new BuyDialog(this.context, 1000, strategy, settings, prefs, period, null, new BuyFailCallback(this));
			buyDialog.show();
			break;
		}
		}
	}

}
