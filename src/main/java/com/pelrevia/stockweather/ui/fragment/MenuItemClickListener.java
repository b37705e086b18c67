/*
 * Handles taps on LeftMenuV1's personal-center grid by position, reading and setting the menu's
 * clickable flag, login state and user fields directly. Because setupGrid lays out five cells when
 * logged in and three when not, positions 0 to 2 branch on loginState to reach the entry actually
 * shown there, while positions 3 and 4 exist only in the logged-in grid. Logged-in launches reuse
 * the menu's shared personalIntent and add the phone and password as extras.
 */
package com.pelrevia.stockweather.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.pelrevia.stockweather.ui.fragment.person.MyPointsActivity;
import com.pelrevia.stockweather.ui.fragment.person.PayListActivity;
import com.pelrevia.stockweather.ui.fragment.person.PersonalFeedbackActivity;
import com.pelrevia.stockweather.ui.fragment.person.SetingsActivity;

class MenuItemClickListener implements OnItemClickListener {
	
	final LeftMenuV1 menu;
	
	MenuItemClickListener(LeftMenuV1 menuv1){
		this.menu=menuv1;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Logged in: 0 points, 1 transaction records, 2 message center, 3 feedback, 4 settings.
		// Logged out: 0 message center, 1 feedback, 2 settings.
		switch (position) {
		case 0:
			// Clearing the flag blocks a second launch from repeated taps until the menu's
			// onResume sets it again.
			if(menu.clickable){
				menu.clickable=false;
				if(menu.loginState==0){
					menu.personalIntent.setClass(menu.getActivity(), MyPointsActivity.class);
					menu.personalIntent.putExtra("points", menu.points);
					menu.personalIntent.putExtra("phone", menu.phone);
					menu.personalIntent.putExtra("password", menu.password);
					menu.startActivity(menu.personalIntent);
				}else{
					Intent intent = new Intent();
					// Starts the message-list activity by its fully qualified name from another
					// package, so no compile-time class is needed; the new-task flag is added.
					intent.setClassName(menu.getActivity().getBaseContext(), "com.baidu.android.pushservice.richmedia.MediaListActivity");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					menu.startActivity(intent);
				}
			}
			break;
		case 1:
			if(menu.clickable){
				menu.clickable=false;
				if(menu.loginState==0){
					menu.personalIntent.setClass(menu.getActivity(), PayListActivity.class);
					menu.personalIntent.putExtra("phone", menu.phone);
					menu.personalIntent.putExtra("password", menu.password);
					menu.startActivity(menu.personalIntent);
				}else{
					menu.startActivity(new Intent(menu.getActivity(),PersonalFeedbackActivity.class));
				}
			}
			break;
		case 2:
			if(menu.clickable){
				menu.clickable=false;
				if(menu.loginState==0){
					Intent intent = new Intent();
					intent.setClassName(menu.getActivity().getBaseContext(), "com.baidu.android.pushservice.richmedia.MediaListActivity");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					menu.startActivity(intent);
				}else{
					menu.startActivity(new Intent(menu.getActivity(),SetingsActivity.class));
				}
			}
			break;
		case 3:
			if(menu.clickable){
				menu.clickable=false;
				// Position 3 only appears when logged in, so it goes straight to feedback with the
				// user's phone and password.
				menu.personalIntent.setClass(menu.getActivity(), PersonalFeedbackActivity.class);
				menu.personalIntent.putExtra("phone", menu.phone);
				menu.personalIntent.putExtra("password", menu.password);
				menu.startActivity(menu.personalIntent);
			}
			break;
		case 4:
			if(menu.clickable){
				menu.clickable=false;
				menu.startActivity(new Intent(menu.getActivity(),SetingsActivity.class));
			}
			break;
		}
	}

}
