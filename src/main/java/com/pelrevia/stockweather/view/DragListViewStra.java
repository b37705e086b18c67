/*
 * Connects the shared drag-sort list to StrategyManagerAdapter: the dragged row is marked with
 * setDragPosition, moves go to moveItem, and drag messages go to a DragListViewStraHandler.
 */
package com.pelrevia.stockweather.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.pelrevia.stockweather.ui.adapter.StrategyManagerAdapter;

/**
 * 策略管理的拖拽排序列表（StrategyManageActivity），适配器为 StrategyManagerAdapter。
 */
public class DragListViewStra extends DragListViewBase {
	/**
	 * One handler per list, created with this view.
	 */
	private final DragListViewStraHandler handler = new DragListViewStraHandler(this);

	public DragListViewStra(Context context) {
		this(context, null);
	}

	public DragListViewStra(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	Handler getDragHandler() {
		return handler;
	}

	@Override
	void setDraggedRow(int position) {
		((StrategyManagerAdapter) getAdapter()).setDragPosition(position);
	}

	@Override
	void moveRow(int from, int to) {
		((StrategyManagerAdapter) getAdapter()).moveItem(from, to);
	}
}
