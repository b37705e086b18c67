/*
 * On click, sends the StrategyManagerAdapter's handler a fresh message with what 33 and the row
 * position boxed as its object.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.os.Message;
import android.view.View;

class PositionClickListener implements View.OnClickListener {
	
	final StrategyManagerAdapter owner;
	private final int position;
	
	PositionClickListener(StrategyManagerAdapter owner, int pos){
		this.owner=owner;
		this.position=pos;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.obj = position;
		msg.what = 33;
		owner.handler.sendMessage(msg);
	}
}
