/*
 * Asks the user to confirm a deletion and, on confirm, runs DeleteConfirmTask, which posts the
 * caller's params and reports the result. kind selects the wording shown, and, in the task, the
 * type the target is cast to: 0 for a stock, 1 for a strategy, and any other value for a
 * self-built strategy. The caller also supplies the handler and the callback that receive the
 * outcome.
 */
package com.pelrevia.stockweather.view.buy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.utils.DownloadCallback;

import java.util.HashMap;

public class DeleteConfirmDialog extends Dialog implements View.OnClickListener {
	
	/**
	 * The item being deleted; DeleteConfirmTask casts it according to kind and sends it in the
	 * handler message.
	 */
	Object target;
	Context context;
	HashMap<String, String> params;
	int kind = 0;
	/**
	 * Raw reply, written by DeleteConfirmTask's background step.
	 */
	String resultJson = "";
	Handler handler;
	/**
	 * Set to this in onCreate; the task hides the dialog through it.
	 */
	DeleteConfirmDialog self;
	DownloadCallback callback;
	
	public DeleteConfirmDialog(Context context, Object target, HashMap<String, String> params,
									int kind, Handler handler, DownloadCallback callback) {
		super(context, R.style.CustomeDialog);
		this.context = context;
		this.params = params;
		this.kind = kind;
		this.handler = handler;
		this.target = target;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog_del);
		this.titleView = (TextView) findViewById(R.id.tv_title);
		this.contentView = (TextView) findViewById(R.id.tv_content);
		if(kind==0){
			this.titleView.setText("确认删除该股票吗?");
		}else if(kind==1){
			this.titleView.setText("确认删除该策略吗?");
		}else{
			this.titleView.setText("确认删除自建策略吗？");
			this.contentView.setText("删除后将无法看到该策略的详细信息");
		}
		
		self = this;
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		findViewById(R.id.btn_cancle).setOnClickListener(this);
	}

	private TextView titleView;
	
	private TextView contentView;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_confirm:{
			submit();
			break;
		}
		case R.id.btn_cancle:{
			hide();
			break;
		}
		}
	}
	
	private void submit(){
		DeleteConfirmTask task = new DeleteConfirmTask(this);
		task.execute();
	}

}
