/*
 * Adds no behavior of its own: the two-argument constructor, which layout inflation calls, passes
 * straight to NdgeRoseView.
 */
package com.pelrevia.stockweather.view.rose.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelrevia.stockweather.view.NdgeRoseView;

/**
 * 布局 activity_strategy 中的玫瑰图，即 NdgeRoseView
 */
public class RoseChart01View extends NdgeRoseView {

	public RoseChart01View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
