/*
 * Serves a fixed list of ready-made views as the pages of a ViewPager, adding a page's view to the
 * pager when it is needed and removing it when it is released. Each page's key object is the view
 * itself, which is why isViewFromObject compares by identity.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ADPagerAdapter extends PagerAdapter {

	private List<View> views;

	// context
	private Context context;

	public ADPagerAdapter(Context context, List<View> views) {
		this.context = context;
		this.views = views;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	/**
	 * Inserts the page at child index 0 and returns that same view as the page key.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}
}
