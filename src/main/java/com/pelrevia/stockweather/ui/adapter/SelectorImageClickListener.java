/*
 * On click, shows a short toast of "点击了图片" followed by the row position, so position 2 shows
 * "点击了图片2".
 */
package com.pelrevia.stockweather.ui.adapter;

import android.view.View;
import android.widget.Toast;

class SelectorImageClickListener implements View.OnClickListener {
	
	final StrategySelectorAdapter owner;
	private final int position;
	
	SelectorImageClickListener(StrategySelectorAdapter owner, int pos){
		this.owner=owner;
		this.position=pos;
	}
	
	@Override
	public void onClick(View v) {
		Toast.makeText(owner.context,"点击了图片"+position, Toast.LENGTH_SHORT).show();
	}

}
