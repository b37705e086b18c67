/*
 * A CheckBox drawn as a sliding switch: a track bitmap with a thumb bitmap drawn at thumbX, with
 * its checked state kept in its own field. A tap toggles through performClick. A drag moves the
 * thumb, and on release it animates toward the side the thumb is past the middle of. Each
 * animation frame goes through postOnHandler as a 16 ms delayed message. At either end, animateTo
 * posts a CheckedStateRunnable with the target state after 10 ms. setChecked snaps the thumb,
 * picks the track, and notifies the listeners once.
 */
package com.pelrevia.stockweather.utils.net;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pelrevia.stockweather.R;

public class UISwitchButton extends CheckBox {
	/**
	 * Slide speed in px per second at density 1; it is scaled by density into animationSpeed.
	 */
	private final float baseSlidePx = 350;

	/**
	 * Used when either size attribute is missing or not positive.
	 */
	private final int defaultWidth = 90;
	private final int defaultHeight = 50;
	/**
	 * Full opacity; a disabled switch uses 85 of 255.
	 */
	private final int enabledAlpha = 255;

	private Bitmap trackOnBitmap;
	private Bitmap trackOffBitmap;
	private Bitmap thumbNormalBitmap;
	private Bitmap thumbPressedBitmap;

	private Bitmap thumbBitmap;
	private Bitmap trackBitmap;
	private float trackWidth;
	private float thumbWidth;

	private float bitmapHeight;
	private float animationPosition;
	private float animationStep;
	private float touchDownX;
	private float touchDownY;
	private Paint paint;
	private RectF trackRect;

	private int clickTimeout;
	private int touchSlop;
	private int alpha = enabledAlpha;

	/**
	 * This field is the switch's state: isChecked and setChecked use it instead of CheckBox's.
	 */
	private boolean checked;
	/**
	 * Prevents a listener that calls setChecked from triggering a nested round of notifications.
	 */
	private boolean broadcasting;
	private float touchStartX;
	private float minX;
	private float maxX;
	private float thumbX;
	/**
	 * The side chosen by the last move event; it is used when a drag is released.
	 */
	private boolean swipeTargetState;

	private ClickRunnable clickRunnable;

	private CompoundButton.OnCheckedChangeListener checkedListener;
	private CompoundButton.OnCheckedChangeListener internalCheckedListener;

	private float animationSpeed;
	private boolean animating;

	public UISwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public UISwitchButton(Context context) {
		this(context, null);
	}

	public UISwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFromAttributes(context, attrs);
	}

	private void initFromAttributes(Context context, AttributeSet attrs) {
		int width = 0;
		int height = 0;

		paint = new Paint();
		paint.setColor(Color.WHITE);

		final Resources resources = context.getResources();

		final TypedArray tArray = context.obtainStyledAttributes(attrs,
				R.styleable.SwitchButton);
		// Style indices 0 and 1 are read as width and height in pixels.
		width = tArray.getDimensionPixelSize(0, 0);
		height = tArray.getDimensionPixelSize(1, 0);
		tArray.recycle();

		if ((width <= 0) || (height <= 0)) {
			width = defaultWidth;
			height = defaultHeight;
		} else {
			// Forces a 1.8:1 ratio by shrinking one side: 200x100 becomes 180x100, and 90x60
			// becomes 90x50.
			if ((float) width / height > 1.8f) {
				width = (int) (height * 1.8f);
			} else if ((float) width / height < 1.8f) {
				height = (int) (width / 1.8f);
			}
		}

		// A touch shorter than this, and within touchSlop, counts as a tap.
		clickTimeout = ViewConfiguration.getPressedStateDuration()
				+ ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		trackOnBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.switch_btn_bg_green);
		trackOffBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.switch_btn_bg_white);
		thumbNormalBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.switch_btn_normal);
		thumbPressedBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.switch_btn_pressed);

		trackOnBitmap = Bitmap.createScaledBitmap(trackOnBitmap, width, height,
				true);
		trackOffBitmap = Bitmap.createScaledBitmap(trackOffBitmap, width,
				height, true);
		// The thumb is a square of the track height, so its travel is width minus height.
		thumbNormalBitmap = Bitmap.createScaledBitmap(thumbNormalBitmap, height,
				height, true);
		thumbPressedBitmap = Bitmap.createScaledBitmap(thumbPressedBitmap,
				height, height, true);

		// Assign initial bitmaps based on current state
		thumbBitmap = thumbNormalBitmap;
		trackBitmap = checked ? trackOnBitmap : trackOffBitmap;

		trackWidth = trackOnBitmap.getWidth();
		bitmapHeight = trackOnBitmap.getHeight();
		thumbWidth = thumbNormalBitmap.getWidth();
		minX = 0;
		// Thumb travel range: 0 at off, track width minus thumb width at on.
		maxX = trackWidth - thumbWidth;
		thumbX = checked ? maxX : minX;

		// For example, density 2 gives 700 px/s, which is 11.2 px per 16 ms frame.
		animationSpeed = (int) (baseSlidePx
				* resources.getDisplayMetrics().density + 0.5f);

		// Layer bounds for onDraw; these match the measured size.
		trackRect = new RectF(0, 0, trackWidth, bitmapHeight);
	}

	@Override
	public void setEnabled(boolean enabled) {
		alpha = enabled ? enabledAlpha : 85;
		super.setEnabled(enabled);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	private void animateTo(final boolean turnOn) {
		// Applies the final state 10 ms after the animation reaches an end.
		postDelayed(new CheckedStateRunnable(this, turnOn), 10);
	}

	@Override
	public void setChecked(final boolean checked) {
		// Setting the current state again does nothing and notifies no one.
		if (this.checked != checked) {
			this.checked = checked;

			// Assign the correct ending state
			thumbX = this.checked ? maxX : minX;
			trackBitmap = this.checked ? trackOnBitmap : trackOffBitmap;

			invalidate();
			if (!broadcasting) {
				broadcasting = true;
				if (checkedListener != null) {
					checkedListener.onCheckedChanged(UISwitchButton.this,
							this.checked);
				}
				if (internalCheckedListener != null) {
					internalCheckedListener.onCheckedChanged(
							UISwitchButton.this, this.checked);
				}
				broadcasting = false;
			}
		}
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		// Kept here rather than passed to the superclass, so only this class's setChecked notifies
		// it.
		checkedListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();
		float dx = Math.abs(x - touchDownX);
		float dy = Math.abs(y - touchDownY);

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			// Stops scrolling parents from taking over the drag.
			ViewParent parnt = getParent();
			if (parnt != null) {
				parnt.requestDisallowInterceptTouchEvent(true);
			}

			touchDownX = x;
			touchDownY = y;
			thumbBitmap = thumbPressedBitmap;
			// The drag starts from the end matching the current state.
			touchStartX = checked ? maxX : minX;
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			float time = ev.getEventTime() - ev.getDownTime();

			// The thumb follows the finger's offset from the down point and is clamped to [minX,
			// maxX].
			thumbX = touchStartX + ev.getX() - touchDownX;

			if (thumbX >= maxX) {
				thumbX = maxX;
			}

			if (thumbX <= minX) {
				thumbX = minX;
			}

			// Past the middle of travel means on. For example, with track 90 and thumb 50, the
			// threshold is 45-25=20, half of maxX 40.
			swipeTargetState = thumbX > (trackWidth / 2 - thumbWidth / 2);
			break;
		}

		case MotionEvent.ACTION_UP: {
			thumbBitmap = thumbNormalBitmap;

			float time = ev.getEventTime() - ev.getDownTime();
			// A tap goes through a posted clickRunnable; if posting fails, it falls back to a
			// direct performClick.
			if ((dy < touchSlop) && (dx < touchSlop) && (time < clickTimeout)) {
				if (clickRunnable == null) {
					clickRunnable = new ClickRunnable();
				}
				if (!post(clickRunnable)) {
					performClick();
				}
			} else {
				// Release after a drag animates to the chosen side, even if that side is the
				// current state.
				startAnimation(swipeTargetState);
			}
			break;
		}
		}
		invalidate();
		// Consumes the event only when enabled, though state changes above run either way.
		return isEnabled();
	}

	@Override
	public boolean performClick() {
		// Starts an animation instead of toggling; the state changes only when the animation
		// reaches an end.
		startAnimation(!checked);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing both bitmaps in one alpha layer dims track and thumb together when disabled.
		canvas.saveLayerAlpha(trackRect, alpha, Canvas.MATRIX_SAVE_FLAG
				| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		canvas.drawBitmap(trackBitmap, 0, 0, paint);
		canvas.drawBitmap(thumbBitmap, thumbX, 0, paint);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs and always reports the track bitmap's size.
		setMeasuredDimension((int) trackWidth, (int) bitmapHeight);
	}

	private void startAnimation(boolean turningOn) {
		animating = true;
		animationStep = turningOn ? animationSpeed : -animationSpeed;
		animationPosition = thumbX;
		// The first frame runs on the calling thread; the rest come through handler messages.
		new AnimationRunnable().run();
	}

	private final class AnimationRunnable implements Runnable {
		@Override
		public void run() {
			// Rescheduling stops once stopAnimation clears the flag.
			if (animating) {
				stepAnimation();
				postOnHandler(this);
			}
		}
	}

	private void stopAnimation() {
		animating = false;
	}

	// 推进一帧滑块动画
	private void stepAnimation() {
		// Advances by one 16 ms frame at animationStep px per second; the sign sets the direction.
		animationPosition += (animationStep * 16.0f) / 1000.0f;

		// Reaching either end stops the animation, clamps the thumb, and schedules the matching
		// state.
		if (animationPosition <= minX) {
			stopAnimation();
			animationPosition = minX;
			animateTo(false);
		} else if (animationPosition >= maxX) {
			stopAnimation();
			animationPosition = maxX;
			animateTo(true);
		}
		thumbX = animationPosition;
		invalidate();
	}

	/**
	 * One handler per view; postOnHandler sends it the animation frames.
	 */
	private Handler handler = new RunnableHandler(this);

	private class ClickRunnable implements Runnable {
		@Override
		public void run() {
			performClick();
		}
	}

	public void postOnHandler(Runnable r) {
		// 通过Handler每16ms发送一次消息，循环实现动画
		Message msg = new Message();
		// Message code 1000 carries the runnable and is delivered after 16 ms.
		msg.what = 1000;
		msg.obj = r;
		handler.sendMessageDelayed(msg, 16);
	}
}
