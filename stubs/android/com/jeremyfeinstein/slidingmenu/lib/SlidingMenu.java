package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Stand-in for the SlidingMenu library's SlidingMenu (com.jeremyfeinstein.slidingmenu.lib), which
 * no registry serves. A small replacement written from the app's calls: it holds the behind view
 * (the menu, on the left) and the above view (the content). Opening moves the content to the
 * right by the width minus the behind offset; toggle() and a horizontal swipe open and close it.
 */
public class SlidingMenu extends ViewGroup {

	/** The menu lies on the left (the only side this replacement offers). */
	public static final int LEFT = 0;

	private static final int TOUCHMODE_MARGIN = 0;
	private static final int TOUCHMODE_FULLSCREEN = 1;

	private View behind;
	private View above;
	private boolean slidingEnabled = true;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int shadowWidth;
	private Drawable shadow;
	private int behindOffset;
	private float behindScrollScale = 0.33f;
	private float fadeDegree;
	private final Paint fadePaint = new Paint();

	// 内容视图右移的距离, 0 = 关闭
	private float offset;
	private boolean showing;
	private ValueAnimator animator;

	private final int touchSlop;
	private final int marginWidth;
	private float downX, downY, downOffset;
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		marginWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
		fadePaint.setColor(Color.BLACK);
	}

	/** Only LEFT is offered. */
	public void setMode(int mode) {
		if (mode != LEFT) {
			throw new IllegalArgumentException("only SlidingMenu.LEFT is supported");
		}
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	/** 0: swipes start at the left edge; 1: anywhere on the content; 2: none while closed. */
	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadow = getContext().getDrawable(resId);
		invalidate();
	}

	/** How much of the content stays visible when the menu is open. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	/** How far the menu moves along with the content: 0 = it stays put, 1 = it moves as much. */
	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
	}

	/** How dark the menu is drawn while it is covered: 0 = not at all, 1 = black. */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setMenu(View view) {
		if (behind != null) {
			removeView(behind);
		}
		behind = view;
		addView(view, 0);
	}

	public void setContent(View view) {
		if (above != null) {
			removeView(above);
		}
		above = view;
		addView(view);
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void toggle() {
		slideTo(!showing);
	}

	private int maxOffset() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private void slideTo(boolean open) {
		showing = open;
		if (animator != null) {
			animator.cancel();
		}
		float target = open ? maxOffset() : 0;
		if (getWidth() == 0) {
			setOffset(target);
			return;
		}
		animator = ValueAnimator.ofFloat(offset, target).setDuration(250);
		animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
		animator.start();
	}

	private void setOffset(float value) {
		offset = value;
		if (above != null) {
			above.setTranslationX(offset);
		}
		if (behind != null) {
			behind.setTranslationX((offset - maxOffset()) * behindScrollScale);
			behind.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (behind != null) {
			behind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY), h);
		}
		if (above != null) {
			above.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (behind != null) {
			behind.layout(0, 0, behind.getMeasuredWidth(), b - t);
		}
		if (above != null) {
			above.layout(0, 0, r - l, b - t);
		}
		if (!dragging && (animator == null || !animator.isRunning())) {
			setOffset(showing ? maxOffset() : 0);
		}
	}

	// 菜单打开时在内容上, 关闭时按 touchModeAbove 允许开始滑动
	private boolean canStartAt(float x) {
		if (showing) {
			return x >= offset;
		}
		return touchModeAbove == TOUCHMODE_FULLSCREEN || (touchModeAbove == TOUCHMODE_MARGIN && x <= marginWidth);
	}

	/** A finger goes down: where, and the offset a drag starts from. */
	private void press(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		downOffset = offset;
		dragging = false;
	}

	private boolean startsDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		return dx > touchSlop && dx > Math.abs(ev.getY() - downY) && canStartAt(downX);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!slidingEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			press(ev);
			// 菜单打开时, 点在内容上的事件由菜单处理 (关闭)
			return showing && downX >= offset;
		case MotionEvent.ACTION_MOVE:
			dragging = dragging || startsDrag(ev);
			return dragging;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!slidingEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			press(ev);
			return canStartAt(downX);
		case MotionEvent.ACTION_MOVE:
			dragging = dragging || startsDrag(ev);
			if (dragging) {
				if (animator != null) {
					animator.cancel();
				}
				setOffset(Math.max(0, Math.min(maxOffset(), downOffset + ev.getX() - downX)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				slideTo(offset > maxOffset() / 2f);
			} else if (showing && ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getX() >= offset) {
				slideTo(false);
			}
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child == above && shadow != null && offset > 0) {
			shadow.setBounds((int) offset - shadowWidth, 0, (int) offset, getHeight());
			shadow.draw(canvas);
		}
		boolean more = super.drawChild(canvas, child, drawingTime);
		if (child == behind && fadeDegree > 0 && maxOffset() > 0) {
			fadePaint.setAlpha((int) (255 * fadeDegree * (1 - offset / maxOffset())));
			canvas.drawRect(0, 0, offset, getHeight(), fadePaint);
		}
		return more;
	}
}
