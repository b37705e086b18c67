/*
 * Serves a list of prepared views as ViewPager pages through the View-container callbacks. It adds
 * each page's view on demand and removes it on release, and each view is its own page key.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private List<View> views;

	public ViewPagerAdapter() {
	}

	/**
	 * The list is held, not copied, so later changes to it change the pages.
	 */
	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return this.views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	  public int getItemPosition(Object object) {
	    // Defers to the base class, which reports every page as unchanged, so notifyDataSetChanged
	    // does not rebuild existing pages.
	    return super.getItemPosition(object);
	  }

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(this.views.get(position));
	}

	/**
	 * Appends the page after the pager's existing children and returns the view as its key.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(this.views.get(position));
		return this.views.get(position);
	}
}
