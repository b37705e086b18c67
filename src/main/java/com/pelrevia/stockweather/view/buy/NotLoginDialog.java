/*
 * Tells the user a login is needed: the login button starts LoginActivity from the given context
 * and then hides the dialog, while cancel only hides it.
 */
package com.pelrevia.stockweather.view.buy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.ui.LoginActivity;

public class NotLoginDialog extends Dialog implements View.OnClickListener {
	
	
	private Context context;
	
	public NotLoginDialog(Context context) {
		super(context, R.style.CustomeDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog_buy_notlogin);
		// Set in onCreate; cancel hides the dialog through this reference.
		this.self = this;
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_cancle).setOnClickListener(this);
	}

	private NotLoginDialog self;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_login:{
				this.context.startActivity(new Intent(this.context, LoginActivity.class));
				hide();
				break;
			}
			case R.id.btn_cancle:{
				self.hide();
				break;
			}
		}
	}

}
