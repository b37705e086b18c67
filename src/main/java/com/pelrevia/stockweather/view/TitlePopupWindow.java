/*
 * A focusable, outside-touchable popup that holds a list of ActionItemV rows. addItem collects
 * items and marks the list stale; showAnchored rebuilds the adapter only when items were added
 * since the last show, then places the popup near the right screen edge just below the anchor. Row
 * clicks go through TitleItemClickListener, which reads the package-private items and listener
 * fields.
 */
package com.pelrevia.stockweather.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.ActionItemV;
import com.pelrevia.stockweather.utils.CommonUtils;

import java.util.ArrayList;

public class TitlePopupWindow extends PopupWindow {

	Context context;
	private ListView listView;
	protected final int margin = 10;
	private int screenHeight;
	private int screenWidth;
	private boolean needsRefresh;
	private Rect anchorRect = new Rect();
	private final int[] location = new int[2];
	ArrayList<ActionItemV> items = new ArrayList<ActionItemV>();
	OnActionItemClickListener listener;
	private int gravity = 0;

	public TitlePopupWindow(Context context) {
		this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public TitlePopupWindow(Context context, int width, int height) {
		this.context = context; 
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		screenWidth = CommonUtils.getScreenWidth(this.context);
		screenHeight = CommonUtils.getScreenHeight(this.context);
		setWidth(width);
		setHeight(height);
		// A non-null background is set because PopupWindow relies on one for outside touches and
		// Back to dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		View container = LayoutInflater.from(this.context).inflate(R.layout.title_popup, null);
		setContentView(container);
		initListView();
	}

	private void initListView() {
		listView = (ListView) getContentView().findViewById(R.id.title_list);
		listView.setOnItemClickListener(new TitleItemClickListener(this));
	}

	/**
	 * 在anchor控件下方靠屏幕右侧显示PopupWindow
	 * 
	 * @param anchor 被点击后弹出窗口的控件
	 */
	public void showAnchored(View anchor) {
		anchor.getLocationOnScreen(location);
		anchorRect.set(location[0], location[1], location[0]
				+ anchor.getWidth(), location[1] + anchor.getHeight());
		if (needsRefresh) {
			refreshAdapter();
		}
		
		// With gravity 0 these are offsets from the screen's top-left. getWidth returns the width
		// passed to the constructor: 400 on a 1080 px screen gives x = 870, while WRAP_CONTENT
		// (-2) gives x = screenWidth − 9.
		showAtLocation(anchor, gravity, screenWidth - margin - getWidth()/2, anchorRect.bottom);
	}

	private void refreshAdapter() {
		// Cleared before rebuilding, so later shows reuse the adapter until another item is added.
		needsRefresh = false;
		listView.setAdapter(new ActionItemAdapter(this));
	}
	
	public void addItem(ActionItemV actionItem) {
		// Null items are dropped without error and do not mark the list stale.
		if (actionItem != null) {
			items.add(actionItem);
			needsRefresh = true;
		}
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public static interface OnActionItemClickListener {
		void onItemClick(ActionItemV actionItem, int position);
	}
}
