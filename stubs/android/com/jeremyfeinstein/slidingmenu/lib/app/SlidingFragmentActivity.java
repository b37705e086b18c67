package com.jeremyfeinstein.slidingmenu.lib.app;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Stand-in for the SlidingMenu library's SlidingFragmentActivity, which no registry serves. A
 * FragmentActivity with a SlidingMenu: setBehindContentView gives the menu its view, and in
 * onPostCreate the window's views (with the action bar when sliding it is enabled, else only the
 * content) become the menu's above view. findViewById also looks in the menu, so fragments can be
 * put into its containers before it is attached.
 */
public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu slidingMenu;
	private View behindView;
	private boolean slidingActionBar = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		attachMenu();
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void setBehindContentView(int layoutResID) {
		behindView = getLayoutInflater().inflate(layoutResID, null);
		slidingMenu.setMenu(behindView);
	}

	/** true: the action bar slides with the content; false: only the content slides. */
	public void setSlidingActionBarEnabled(boolean enabled) {
		slidingActionBar = enabled;
	}

	public void toggle() {
		slidingMenu.toggle();
	}

	@Override
	public <T extends View> T findViewById(int id) {
		T view = super.findViewById(id);
		if (view == null && behindView != null) {
			view = behindView.findViewById(id);
		}
		return view;
	}

	// 把窗口 (或内容区) 的视图移入菜单的上层视图, 再把菜单放回原处
	private void attachMenu() {
		if (slidingMenu.getParent() != null) {
			return;
		}
		ViewGroup parent = slidingActionBar ? (ViewGroup) getWindow().getDecorView()
				: (ViewGroup) findViewById(android.R.id.content);
		FrameLayout above = new FrameLayout(this);
		TypedArray background = getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		above.setBackground(background.getDrawable(0));
		background.recycle();
		while (parent.getChildCount() > 0) {
			View child = parent.getChildAt(0);
			parent.removeViewAt(0);
			above.addView(child);
		}
		slidingMenu.setContent(above);
		parent.addView(slidingMenu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
