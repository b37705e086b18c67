/*
 * Hides a PullDownHeader above its content with a negative top margin and shows it by changing
 * that margin while the finger pulls down. A downward drag is taken over only when a header
 * exists, no refresh runs and no child can still scroll up; half the finger distance then sets the
 * margin and the header state. A release with the whole header visible starts the refresh, which
 * lasts until setRefreshTimeText hides the header again.
 */
package com.pelrevia.stockweather.view.pullrefre;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器：竖直排列，布局里的滚动内容在下面，setRefreshHeader 给的头部插在最上面，
 * 平时用负的上边距藏起来。内容已滚到顶时继续下拉，头部随手指（一半的距离）露出；
 * 整个头部露出后松手即进入刷新并回调 OnRefreshListener，setRefreshTimeText 结束刷新。
 */
public class PullDownScrollView extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh(PullDownScrollView view);
	}

	private PullDownHeader header;
	private OnRefreshListener refreshListener;
	private int headerHeight;
	/**
	 * Mirrors the header's state; the release check and canPull read it here.
	 */
	private int state = PullDownHeader.STATE_DONE;
	private final int touchSlop;
	private float downY;
	/**
	 * True once a pull passed the touch slop; from then on this view consumes the gesture.
	 */
	private boolean dragging;

	public PullDownScrollView(Context context) {
		this(context, null);
	}

	public PullDownScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setRefreshHeader(PullDownHeader newHeader) {
		if (header != null) {
			removeView(header);
		}
		header = newHeader;
		// Measured once with no limits so its natural height is known before layout and can serve
		// as the hiding margin.
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = -headerHeight;
		// Index 0 puts it above the content in this vertical layout.
		addView(header, 0, params);
	}

	/**
	 * 结束刷新：收起头部，并把 text 作为上次刷新时间显示在头部。
	 */
	public void setRefreshTimeText(String text) {
		// Nothing to reset before setRefreshHeader has been called.
		if (header == null) {
			return;
		}
		header.setTimeText(text);
		setState(PullDownHeader.STATE_DONE);
		setHeaderMargin(-headerHeight);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a downward move beyond the slop is taken from the children; upward moves and
			// pulls while content can still scroll stay with them.
			if (canPull() && ev.getY() - downY > touchSlop) {
				dragging = true;
			}
			break;
		}
		// Once true, the rest of the gesture goes to onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (header == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 没有子视图接手按下事件时从这里开始
			downY = ev.getY();
			// Claiming the down event makes the following moves arrive here when no child took it.
			return true;
		case MotionEvent.ACTION_MOVE:
			float distance = ev.getY() - downY;
			if (!dragging && canPull() && distance > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				// e.g. header 100: distance 150 gives -25 (still pulling), distance 240 gives 20
				// (release to refresh).
				int margin = (int) (distance / 2) - headerHeight;
				// Clamped so pulling back up never hides the header more than fully.
				setHeaderMargin(Math.max(margin, -headerHeight));
				setState(margin >= 0 ? PullDownHeader.STATE_RELEASE : PullDownHeader.STATE_PULL);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				// RELEASE is set only when the last move showed the whole header.
				if (state == PullDownHeader.STATE_RELEASE) {
					startRefresh();
				} else {
					setState(PullDownHeader.STATE_DONE);
					setHeaderMargin(-headerHeight);
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		setState(PullDownHeader.STATE_REFRESHING);
		// Margin 0 keeps the whole header shown during the refresh.
		setHeaderMargin(0);
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	private void setState(int newState) {
		state = newState;
		header.setState(newState);
	}

	private void setHeaderMargin(int margin) {
		LayoutParams params = (LayoutParams) header.getLayoutParams();
		params.topMargin = margin;
		header.setLayoutParams(params);
	}

	/** 有头部、不在刷新中、内容已到顶时才能下拉 */
	private boolean canPull() {
		// No new pull can start during a refresh, so onRefresh cannot fire again before it ends.
		if (header == null || state == PullDownHeader.STATE_REFRESHING) {
			return false;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Any child that can still scroll up, nested ones included, takes priority over the
			// pull.
			if (child != header && canScrollUp(child)) {
				return false;
			}
		}
		return true;
	}

	/** 内容或其中任一可见的子视图还能往上滚（PullRefreshLayout 也用） */
	public static boolean canScrollUp(View view) {
		// Hidden views are skipped, so a hidden scrolling view does not block the pull.
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view.canScrollVertically(-1)) {
			return true;
		}
		// Searched recursively, since the scrolling view may sit deep inside the content.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (canScrollUp(group.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}
}
