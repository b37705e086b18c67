/*
 * Handles a tap on a row's add icon. It swaps the icon for the status text at once, then sends the
 * owning adapter's handler a message with what 99 and the row position as its object.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AddStockClickListener implements View.OnClickListener {
	
	final StockSelfAdapter owner;
	private final TextView statusView;
	private final ImageView addIcon;
	private final int position;
	
	AddStockClickListener(StockSelfAdapter owner,TextView statusView,ImageView addIcon, int position){
		this.owner=owner;
		this.statusView=statusView;
		this.addIcon=addIcon;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		statusView.setVisibility(View.VISIBLE);
		addIcon.setVisibility(View.GONE);
		
		owner.handler.sendMessage(owner.handler.obtainMessage(99, position));
	}

}
