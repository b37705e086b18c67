/*
 * Shows a short toast with the Content's getPersonOne() text, using the owning ContentAdapter's
 * context; the Content is fixed when the listener is built for a row.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.pelrevia.stockweather.model.Content;

class PersonOneClickListener implements View.OnClickListener {
	
	final ContentAdapter owner;
	private final Content content;
	
	PersonOneClickListener(ContentAdapter owner, Content content){
		this.owner=owner;
		this.content=content;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(owner.context,content.getPersonOne(), Toast.LENGTH_SHORT).show();	
	}

}
