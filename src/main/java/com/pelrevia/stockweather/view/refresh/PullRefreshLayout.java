/*
 * Stacks every child in the same padded area, treats the first as the content and paints the
 * refresh indicator over them in dispatchDraw. All visual change goes through offset: setOffset
 * stores it, moves the content by it in mode 0 and redraws, and touch handling, setRefreshing and
 * setRefreshMode all call it. While refreshing, each draw advances angle by 12 degrees and
 * schedules the next frame 30 ms later, so the spin lasts until setRefreshing(false) sets offset
 * to 0.
 */
package com.pelrevia.stockweather.view.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.pelrevia.stockweather.view.pullrefre.PullDownScrollView;

/**
 * 下拉刷新布局：包着一个内容视图（布局里的第一个子视图）。内容已滚到顶时继续下拉，
 * 顶部画出刷新指示器；拉过刷新线（64dp）松手即进入刷新并回调 OnRefreshListener，
 * setRefreshing(false) 结束刷新。
 * 指示器样式（setRefreshStyle）：0 Material 弧线，1 一圈圆点，2 水滴，3 彩色圆环。
 * 模式（setRefreshMode）：0 内容随手指下移，指示器在露出的空白里；1 内容不动，指示器盖在内容上滑下来。
 */
public class PullRefreshLayout extends ViewGroup {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public static final int STYLE_MATERIAL = 0;
	public static final int STYLE_CIRCLES = 1;
	public static final int STYLE_WATER_DROP = 2;
	public static final int STYLE_RING = 3;

	public static final int MODE_MOVE_CONTENT = 0;
	public static final int MODE_PINNED_CONTENT = 1;

	/**
	 * Indicator colours; each style picks from them by index.
	 */
	private static final int[] COLORS = { 0xFFC93437, 0xFF375BF1, 0xFFF7D23E, 0xFF34A350 };

	private OnRefreshListener refreshListener;
	private int refreshStyle = STYLE_MATERIAL;
	private int refreshMode = MODE_MOVE_CONTENT;
	/**
	 * Set by a release past the line or by setRefreshing; blocks new pulls and keeps the indicator
	 * spinning.
	 */
	private boolean refreshing;
	/** 当前下拉的距离（像素） */
	private float offset;
	/** 刷新线 */
	private final int threshold;
	private final int touchSlop;
	private float downY;
	private boolean dragging;
	/** 刷新中转动的角度 */
	private int angle;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public PullRefreshLayout(Context context) {
		this(context, null);
	}

	public PullRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 64 dp; e.g. density 2 gives 128 px.
		threshold = (int) (64 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * true 时显示刷新中的指示器（不回调监听器），false 时收起并结束刷新。
	 */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		// Starting and ending both restart the spin from 0 degrees.
		angle = 0;
		setOffset(refreshing ? threshold : 0);
	}

	public void setRefreshStyle(int style) {
		refreshStyle = style;
		invalidate();
	}

	public void setRefreshMode(int mode) {
		refreshMode = mode;
		// Reapplies the current offset so the content's translation matches the new mode.
		setOffset(offset);
	}

	private View getContent() {
		// Only this first child is moved and checked for scrolling; other children stay put.
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				// First pass finds the largest child to size this view where the spec allows.
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
				width = Math.max(width, child.getMeasuredWidth());
				height = Math.max(height, child.getMeasuredHeight());
			}
		}
		width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Second pass forces every visible child to exactly the inner size, so all of them fill
		// the same area.
		int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(childWidth, childHeight);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Every child starts at the top-left inside the padding; the content moves by
			// translation, not layout.
			child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Takes over only downward moves beyond the slop while the content is at its top and
			// no refresh runs.
			if (canPull() && ev.getY() - downY > touchSlop) {
				dragging = true;
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			// Claiming the down event lets later moves arrive here when no child took the touch.
			return true;
		case MotionEvent.ACTION_MOVE:
			float distance = ev.getY() - downY;
			if (!dragging && canPull() && distance > touchSlop) {
				dragging = true;
			}
			// e.g. threshold 128: a 200 px pull gives offset 100, short of the line, 300 gives
			// 150, and anything past 512 stays at 256; upward moves give 0.
			if (dragging) {
				// 手指移动距离的一半，最多两倍刷新线
				setOffset(Math.max(0, Math.min(distance / 2, threshold * 2)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				// Past the line the indicator snaps back to it and refreshing starts; otherwise it
				// hides.
				if (offset >= threshold) {
					refreshing = true;
					setOffset(threshold);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				} else {
					setOffset(0);
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void setOffset(float newOffset) {
		offset = newOffset;
		View content = getContent();
		if (content != null) {
			// In pinned mode the content stays still and only the indicator moves.
			content.setTranslationY(refreshMode == MODE_MOVE_CONTENT ? offset : 0);
		}
		invalidate();
	}

	/** 不在刷新中、内容已到顶时才能下拉 */
	private boolean canPull() {
		View content = getContent();
		// Uses the same recursive check as PullDownScrollView, so nested scrolling views also
		// block the pull.
		return !refreshing && content != null && !PullDownScrollView.canScrollUp(content);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Nothing shows at rest, and returning here also stops the spin loop once offset is 0.
		if (offset <= 0) {
			return;
		}
		// Share of the refresh line reached, capped at 1; e.g. offset 64 with threshold 128 gives
		// 0.5.
		float progress = Math.min(1f, offset / threshold);
		// e.g. threshold 128 gives radius 32 and stroke width 8.
		float radius = threshold * 0.25f;
		float cx = getWidth() / 2f;
		// 模式0在露出的空白中间，模式1从上面滑下来盖在内容上
		float cy = getPaddingTop() + (refreshMode == MODE_MOVE_CONTENT ? offset / 2 : offset - threshold / 2f);
		// At offset 128 both modes put the centre 64 below the top padding; at 64, mode 0 gives 32
		// and mode 1 gives 0, so the pinned indicator slides down from above.
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setStrokeWidth(radius / 4);
		paint.setAlpha(255);
		switch (refreshStyle) {
		case STYLE_CIRCLES:
			drawCircles(canvas, cx, cy, radius, progress);
			break;
		case STYLE_WATER_DROP:
			drawWaterDrop(canvas, cx, cy, radius, progress);
			break;
		case STYLE_RING:
			drawRing(canvas, progress);
			break;
		default:
			paint.setStyle(Paint.Style.STROKE);
			// While refreshing the colour changes every 90 degrees of angle; e.g. angle 200 gives
			// index 2.
			paint.setColor(COLORS[refreshing ? (angle / 90) % COLORS.length : 0]);
			// Pulling grows an arc from the top up to 300 degrees (e.g. progress 0.5 gives 150);
			// refreshing draws a fixed 270-degree arc starting at angle.
			canvas.drawArc(oval, refreshing ? angle : -90, refreshing ? 270 : 300 * progress, false, paint);
			break;
		}
		if (refreshing) {
			// 12 degrees per frame, so one turn takes 30 frames of at least 30 ms each.
			angle = (angle + 12) % 360;
			postInvalidateDelayed(30);
		}
	}

	/** 一圈8个圆点：下拉时逐个出现，刷新时亮点绕圈转 */
	private void drawCircles(Canvas canvas, float cx, float cy, float radius, float progress) {
		paint.setStyle(Paint.Style.FILL);
		// ceil shows the first dot as soon as the pull starts; e.g. progress 0.3 shows 3 dots.
		int shown = refreshing ? 8 : (int) Math.ceil(8 * progress);
		// angle stays below 360, so the lit dot index runs 0 to 7 and moves on every 45 degrees.
		int lit = angle / 45;
		for (int i = 0; i < shown; i++) {
			// Dot i sits i times 45 degrees clockwise from the top.
			double a = Math.toRadians(i * 45 - 90);
			paint.setColor(COLORS[i % COLORS.length]);
			// setColor also sets alpha, so the dimming has to come after it.
			paint.setAlpha(!refreshing || i == lit ? 255 : 90);
			canvas.drawCircle(cx + (float) (radius * Math.cos(a)), cy + (float) (radius * Math.sin(a)), radius / 5, paint);
		}
	}

	/** 水滴：下拉时变大，超过刷新线后往上拉出尾巴；刷新时里面有白色弧线在转 */
	private void drawWaterDrop(Canvas canvas, float cx, float cy, float radius, float progress) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(COLORS[1]);
		// Grows with the pull; at the line and while refreshing r equals radius.
		float r = radius * progress;
		canvas.drawCircle(cx, cy, r, paint);
		if (!refreshing && offset > threshold) {
			// e.g. threshold 128, offset 200: stretch 36 lifts the oval's top to r plus 36 above
			// the centre.
			float stretch = (offset - threshold) / 2;
			canvas.drawOval(new RectF(cx - r * 0.6f, cy - r - stretch, cx + r * 0.6f, cy), paint);
		}
		if (refreshing) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xFFFFFFFF);
			RectF inner = new RectF(oval);
			// Inset by a third of the radius so the white arc sits inside the filled drop.
			inner.inset(radius / 3, radius / 3);
			canvas.drawArc(inner, angle, 270, false, paint);
		}
	}

	/** 四色圆环：下拉时逐段画出，刷新时整体转动 */
	private void drawRing(Canvas canvas, float progress) {
		paint.setStyle(Paint.Style.STROKE);
		// e.g. progress 0.6 gives sweep 216: the segments at 0 and 90 are full, the one at 180
		// covers 36 degrees and the one at 270 is skipped.
		float sweep = 360 * progress;
		for (int i = 0; i < COLORS.length; i++) {
			float start = i * 90;
			if (start >= sweep) {
				break;
			}
			paint.setColor(COLORS[i]);
			// -90 starts at the top; angle stays 0 outside a refresh and turns all four segments
			// together during one.
			canvas.drawArc(oval, start + angle - 90, Math.min(90, sweep - start), false, paint);
		}
	}
}
