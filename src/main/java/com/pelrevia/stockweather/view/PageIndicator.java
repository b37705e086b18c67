/*
 * Marker type for page indicators; it adds nothing beyond ViewPager's page-change callbacks.
 */
package com.pelrevia.stockweather.view;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
