/*
 * Dialog where the user picks how many days to buy a strategy for with credit, showing the cost as
 * price times days. The arrow buttons, and typed text checked by BuyTextWatcher and
 * BuyMessageHandler, keep the day count between 1 and credit / price. Buying requires the terms
 * checkbox and starts BuyRequestTask, which reads this dialog's fields, posts the order, and then
 * opens a success, failure or not-logged-in dialog. View fields are assigned in onCreate, so they
 * exist only once the dialog has been created.
 */
package com.pelrevia.stockweather.view.buy;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.StrategyResultVO;
import com.pelrevia.stockweather.utils.DownloadCallback;

import java.util.Properties;

public class BuyDialog extends Dialog implements View.OnClickListener {
	
	Context context;
	Handler callbackHandler;
	DownloadCallback callback;
	/**
	 * Whole credit per day, taken from the strategy's price string by parsePrice.
	 */
	int price = 0;
	/**
	 * The user's available credit; divided by price, it gives the highest allowed day count.
	 */
	int credit;
	public Properties settings;
	public SharedPreferences prefs;
	EditText editText;
	TextView oldPrice;
	TextView price2;
	private CheckBox cb;
	
	public BuyDialog(Context context, int credit, StrategyResultVO strategy,
			Properties settings, SharedPreferences prefs, int buyDays,
			Handler handler, DownloadCallback callback) {
		super(context, R.style.CustomeDialog);
		this.context = context;
		this.credit = credit;
		this.strategy = strategy;
		this.settings = settings;
		this.prefs = prefs;
		// buyDays is a plan code, not the day count in the edit text; BuyRequestTask maps it to
		// week, month, quarter or half.
		this.dayNum = buyDays;
		this.callbackHandler = handler;
		this.callback = callback;
		// price stays 0 when the strategy or its price is missing or not a number.
		parsePrice(strategy);
	}
	
	private void parsePrice(StrategyResultVO strategy){
		if(strategy !=null && strategy.getPrice()!=null){
			// Casting truncates toward zero, so "6.9" becomes 6; a parse failure is only logged.
			try{
				// the price comes parsed as a double ("6.0")
				price = (int) Double.parseDouble(strategy.getPrice());
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Set to this in onCreate so BuyRequestTask can hide the dialog through it.
	 */
	BuyDialog self;
	
	StrategyResultVO strategy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog_buy);
		this.self = this;
		TextView mine = (TextView) findViewById(R.id.tv_my_jifen);
		this.oldPrice = ((TextView) findViewById(R.id.tv_old_jifen));
		this.price2 = ((TextView) findViewById(R.id.tv_new_jifen));
		this.editText = ((EditText) findViewById(R.id.et_num));
		this.cb = ((CheckBox) findViewById(R.id.cb));
		mine.setText(credit + "");
		// Both labels start out showing the raw price string; they show totals only once the count
		// changes.
		oldPrice.setText(strategy.getPrice());
		price2.setText(strategy.getPrice());
		// BuyTextWatcher posts its validation messages to this handler.
		this.handler = new BuyMessageHandler(this);
		findViewById(R.id.btn_buy).setOnClickListener(this);
		findViewById(R.id.btn_cancle).setOnClickListener(this);
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);
		findViewById(R.id.tv_tiaokuan).setOnClickListener(this);
		this.editText.addTextChangedListener(new BuyTextWatcher(this));
	}

	/**
	 * Plan code passed in as buyDays.
	 */
	int dayNum = 0;

	/**
	 * Raw reply, written by BuyRequestTask's background step and read in its onPostExecute.
	 */
	String resultJson = "";

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_buy: {
			if(cb.isChecked()){
				submitBuy();
			}else{
				Toast.makeText(this.context, "请先勾选条款", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case R.id.btn_cancle: {
			hide();
			break;
		}
		case R.id.iv_left: {
			int value = Integer.parseInt(editText.getText().toString());
			// Only counts above 1 are lowered, for example 3 days at price 6 becomes 2 days and
			// both labels show 12. At 1, a toast says the count cannot go below 1.
			if (value > 1) {
				value--;
				editText.setText(value + "");
				oldPrice.setText((price * value) + "");
				price2.setText((value * price) + "");
				break;
			}
			Toast.makeText(this.context, "购买天数不能低于1", Toast.LENGTH_SHORT)
					.show();
			break;
		}
		case R.id.iv_right: {
			// Non-numeric text is caught and logged, and the labels stay unchanged.
			try {
				String numText = editText.getText().toString();
				// Example: credit 100 and price 6 give a cap of 16 by integer division, so a tap
				// at 16 only shows the insufficient-credit toast and returns.
				int value = Integer.parseInt(numText);
				// the day count may not go past what the credit can pay for
				if (value + 1 > (int) credit / price) {
					Toast.makeText(this.context, "您的积分不足", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				value++;
				editText.setText(value + "");
				oldPrice.setText((price * value) + "");
				price2.setText((value * price) + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		}
		
	}
	
	private void submitBuy(){
		// The URL is the host_port setting followed by the questionnairAction_save path; the
		// request and the handling of its reply live in BuyRequestTask.
		String url = this.settings.getProperty("host_port") + this.settings.getProperty("questionnairAction_save");
		BuyRequestTask task = new BuyRequestTask(this, url);
		task.execute();
	}

	/**
	 * Follow-up dialogs that BuyRequestTask creates and stores here after the reply arrives.
	 */
	BuySuccessDialog successDialog;
	BuyFailDialog failDialog;
	NotLoginDialog notLoginDialog;
	/**
	 * Created in onCreate.
	 */
	Handler handler;
}
