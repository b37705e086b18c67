/*
 * Confirms a finished purchase by showing the strategy's name, the credit spent and the credit
 * left; the cancel button hides it. The values arrive through the constructor and are written to
 * the views in onCreate.
 */
package com.pelrevia.stockweather.view.buy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.StrategyResultVO;

public class BuySuccessDialog extends Dialog implements View.OnClickListener {
	
	private Context context;
	private int credit = 0;
	private int consumed = 0;
	private TextView nameView;
	private TextView consumedView;
	private TextView remainView;
	private StrategyResultVO strategy;

	public BuySuccessDialog(Context context, int credit, StrategyResultVO strategy, int consumed) {
		super(context, R.style.CustomeDialog);
		this.context = context;
		this.credit = credit;
		this.strategy = strategy;
		this.consumed = consumed;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog_buy_suc);
		consumedView = (TextView) findViewById(R.id.tv_xiaofei);
		remainView = (TextView) findViewById(R.id.tv_remain);
		this.nameView = (TextView) findViewById(R.id.tv_name);
		// Without a strategy, the name view keeps its layout text.
		if(strategy!=null){
			nameView.setText(strategy.getStyName());
		}
		consumedView.setText(consumed+"");
		// The remaining credit is computed here rather than read back: credit 100 with 30 consumed
		// shows 70.
		remainView.setText((credit - consumed) + "");
		findViewById(R.id.btn_cancle).setOnClickListener(this);
		findViewById(R.id.btn_look).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancle: {
			hide();
			break;
		}
		}
	}

}
