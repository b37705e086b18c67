/*
 * Sorts list rows by dragging the move handle: interception starts a drag, each move shifts the
 * dragged row to the row under the finger through moveRow, and release sends the final position to
 * the subclass handler. A snapshot of the row is drawn over the list at the finger while
 * setDraggedRow marks the real row. The public result methods clear the drag look, bring the
 * dropped row into view and apply edge scrolling.
 */
package com.pelrevia.stockweather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.pelrevia.stockweather.R;

/**
 * 拖拽排序列表（DragListViewPor / DragListViewStra 共用）：按住行里的 iv_move 拖动，
 * 手指经过哪一行，被拖的行就移到哪里（adapter.moveItem），原位置留空白，
 * 被拖的行画成跟着手指的浮动图。拖到上下边缘时列表自动滚动（4098，arg1 为滚动像素），
 * 松手后通知 handler（4097，arg1 为放下的位置）。
 */
abstract class DragListViewBase extends ListView {
	private static final int MSG_DROP = 4097;
	private static final int MSG_SCROLL = 4098;

	/**
	 * INVALID_POSITION whenever no drag runs; touch handling and dispatchDraw both test it.
	 */
	private int dragPosition = INVALID_POSITION;
	private Bitmap dragBitmap;
	private int dragY;
	/** 手指与被拖行顶部的距离 */
	private int dragOffset;
	/** 自动滚动的边缘区高度与每次滚动的距离 */
	private final int edge;
	private final int scrollStep;
	private final Paint dragPaint = new Paint();

	DragListViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// e.g. density 2 gives an 80 px edge zone and a 16 px step.
		edge = (int) (40 * density);
		scrollStep = (int) (8 * density);
		// About 70% opaque, so rows under the floating image show through.
		dragPaint.setAlpha(180);
	}

	/** 结束拖动、刷新列表的 handler（DragListViewPorHandler / DragListViewStraHandler） */
	abstract Handler getDragHandler();

	/** 告诉适配器哪一行正在被拖（-1 表示没有），那一行画成空白 */
	abstract void setDraggedRow(int position);

	/** 把 from 行移到 to */
	abstract void moveRow(int from, int to);

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int position = pointToPosition(x, y);
			if (position != INVALID_POSITION) {
				// pointToPosition gives an adapter position; subtracting the first visible one
				// gives the child index.
				View row = getChildAt(position - getFirstVisiblePosition());
				View handle = row.findViewById(R.id.iv_move);
				if (handle != null && handle.getVisibility() == View.VISIBLE) {
					Rect rect = new Rect();
					handle.getDrawingRect(rect);
					// The handle's rect starts in its own coordinates and is converted to the
					// list's so it can be compared with the touch point.
					offsetDescendantRectToMyCoords(handle, rect);
					if (rect.contains(x, y)) {
						startDrag(position, row, y);
						// Intercepting the down event sends the rest of the gesture to
						// onTouchEvent, so the list neither scrolls nor clicks during the drag.
						return true;
					}
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			dragY = (int) ev.getY();
			followFinger();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		}
		return true;
	}

	private void startDrag(int position, View row, int y) {
		dragPosition = position;
		dragY = y;
		// Keeps the grab point fixed on the image; e.g. touch at 130 on a row whose top is 100
		// draws the image 30 px above the finger.
		dragOffset = y - row.getTop();
		// Bitmaps cannot have a zero size, so a row not yet laid out drags without an image.
		if (row.getWidth() > 0 && row.getHeight() > 0) {
			dragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
			row.draw(new Canvas(dragBitmap));
		}
		setDraggedRow(position);
		((BaseAdapter) getAdapter()).notifyDataSetChanged();
	}

	/** 被拖的行移到手指所在的行，手指在边缘时继续滚动 */
	private void followFinger() {
		// The horizontal middle is used so only the finger's height decides the target row.
		int target = pointToPosition(getWidth() / 2, dragY);
		if (target != INVALID_POSITION && target != dragPosition) {
			moveRow(dragPosition, target);
			// The dragged row now sits at target, so the next move starts from there.
			dragPosition = target;
			setDraggedRow(target);
			((BaseAdapter) getAdapter()).notifyDataSetChanged();
		}
		Handler handler = getDragHandler();
		// e.g. height 800, edge 80: y 50 scrolls up, y 750 scrolls down, anything between gives 0.
		int step = dragY < edge ? -scrollStep : dragY > getHeight() - edge ? scrollStep : 0;
		// At most one scroll message waits at a time; onLoadMoreResult calls followFinger again,
		// which queues the next step while the finger stays in the edge zone.
		if (step != 0 && !handler.hasMessages(MSG_SCROLL)) {
			handler.sendMessageDelayed(handler.obtainMessage(MSG_SCROLL, step, 0), 30);
		}
		invalidate();
	}

	private void stopDrag() {
		int dropped = dragPosition;
		// Cleared before messaging so further touches go back to the ListView and late scroll
		// replies are ignored.
		dragPosition = INVALID_POSITION;
		Handler handler = getDragHandler();
		// A pending edge scroll is dropped so the list stops moving after release.
		handler.removeMessages(MSG_SCROLL);
		handler.obtainMessage(MSG_DROP, dropped, 0).sendToTarget();
	}

	/** 松手后：去掉浮动图和空白行 */
	public void onRefreshComplete() {
		dragBitmap = null;
		setDraggedRow(-1);
		((BaseAdapter) getAdapter()).notifyDataSetChanged();
		invalidate();
	}

	/** 放下的行不在可见范围时滚过去 */
	public void onRefreshResult(int position) {
		// Scrolls only when the dropped row is off screen, so a visible drop does not jump.
		if (position < getFirstVisiblePosition() || position > getLastVisiblePosition()) {
			setSelection(position);
		}
	}

	/** 拖到边缘时滚动 distance 像素，露出更多的行 */
	public void onLoadMoreResult(int distance) {
		// A scroll reply that arrives after the drag ended does nothing.
		if (dragPosition != INVALID_POSITION) {
			scrollListBy(distance);
			// The scroll changed which row lies under the finger, so the target is looked up
			// again.
			followFinger();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragBitmap != null && dragPosition != INVALID_POSITION) {
			// Drawn after the children so it floats above them.
			canvas.drawBitmap(dragBitmap, 0, dragY - dragOffset, dragPaint);
		}
	}
}
