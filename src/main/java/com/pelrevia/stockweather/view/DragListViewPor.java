/*
 * Connects the shared drag-sort list to PortfolioManagerAdapter: the dragged row is marked with
 * setSelectedPosition, moves go to moveItem, and drag messages go to a DragListViewPorHandler.
 */
package com.pelrevia.stockweather.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.pelrevia.stockweather.ui.adapter.PortfolioManagerAdapter;

/**
 * 自选股管理的拖拽排序列表（PorftfolioManageActivity），适配器为 PortfolioManagerAdapter。
 */
public class DragListViewPor extends DragListViewBase {
	/**
	 * One handler per list, created with this view.
	 */
	private final DragListViewPorHandler handler = new DragListViewPorHandler(this);

	public DragListViewPor(Context context) {
		this(context, null);
	}

	public DragListViewPor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	Handler getDragHandler() {
		return handler;
	}

	@Override
	void setDraggedRow(int position) {
		((PortfolioManagerAdapter) getAdapter()).setSelectedPosition(position);
	}

	@Override
	void moveRow(int from, int to) {
		((PortfolioManagerAdapter) getAdapter()).moveItem(from, to);
	}
}
