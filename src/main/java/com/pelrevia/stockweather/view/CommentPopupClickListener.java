/*
 * Handles taps on the four comment popup buttons: it dismisses the popup first, then maps the
 * tapped view's id to a fixed index and passes that item of popup.items, with the index, to
 * popup.listener.
 */
package com.pelrevia.stockweather.view;

import android.view.View;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.ActionItemH;

class CommentPopupClickListener implements View.OnClickListener{
	
	final CommentPopup popup;
	
	CommentPopupClickListener(CommentPopup popup){
		this.popup = popup;
	}

    @Override
    public void onClick(View view) {
        popup.dismiss();
            
        // Index n needs at least n + 1 items and a non-null listener; a view with any other id
        // only dismisses the popup.
        switch (view.getId()) {
			case R.id.tv_zan:{
				popup.listener.onAction(popup.items.get(0), 0);
				break;
			}
			case R.id.tv_cai:{
				popup.listener.onAction(popup.items.get(1), 1);
				break;
			}
			case R.id.tv_content:{
				popup.listener.onAction(popup.items.get(2), 2);
				break;
			}
			case R.id.tv_relay:{
				popup.listener.onAction(popup.items.get(3), 3);
				break;
			}
		}
		
    }
}
