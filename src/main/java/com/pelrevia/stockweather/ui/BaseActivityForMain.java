/*
 * Sets up a left sliding menu for the main screen when it is created. The behind view is inflated
 * from the menu frame layout and filled with a LeftMenuV1 fragment. Sliding is enabled, with a
 * shadow, a resource-based offset, no behind scrolling and a partial fade.
 */
package com.pelrevia.stockweather.ui;

import android.os.Bundle;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.ui.fragment.LeftMenuV1;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public class BaseActivityForMain extends SlidingFragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSlidingMenu();
	}
	

	private void initSlidingMenu() {
		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		sm.setMode(SlidingMenu.LEFT);
		setBehindContentView(R.layout.left_menu_frame);
		
		sm.setSlidingEnabled(true);
		sm.setTouchModeAbove(1);

		// set the shadow
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadowright);

		// show the left menu
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.left_menu_frame,
						new LeftMenuV1()).commit();

		sm.setBehindOffsetRes(R.dimen.slidingmenu_cocoa);
		// set the alpha and scale
		sm.setBehindScrollScale(0.0f);
		sm.setFadeDegree(0.25f);
	}
}
