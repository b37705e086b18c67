/*
 * A pull-to-refresh container: a vertical LinearLayout that places an inflated header above its
 * second child, a ListView. The header is hidden with a negative top margin equal to its height.
 * While the list is scrolled to its top, a downward drag on it moves the header in by half the
 * drag distance and switches between the pull and release states. Lifting the finger either
 * animates the header to margin 0 and calls the listener's onRefresh, or animates it back to
 * hidden. The header text shows how long ago the time stored under "updated_at" plus sourceId was.
 */
package com.pelrevia.stockweather.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrevia.stockweather.R;

public class RefreshableListView extends LinearLayout implements View.OnTouchListener {
	/**
	 * Suffix for the preferences key read by updateTimeText; with the initial -1, the key read is
	 * "updated_at-1".
	 */
	private int sourceId = -1;
	/**
	 * A drag sets PULL or RELEASE, RefreshTask sets REFRESHING, and only ResetTask sets DONE
	 * again; lastState lets updateHeaderState redraw only when the state changes.
	 */
	private int state = RefreshableListView.STATE_DONE;
	private int lastState = state;
	/**
	 * True while the list's first row sits flush at the top, or while the list shows no rows;
	 * updateScrollState sets it on every touch.
	 */
	private boolean atTop;

	public interface OnRefreshListener {
		public void onRefresh();
	}

	/*
	 * 头部隐藏时的上边距
	 */
	private int hiddenMargin;

	private View headerView;

	private ProgressBar progressBar;

	private OnRefreshListener refreshListener;

	private ImageView arrowView;

	private TextView descriptionView;

	private TextView updatedAtView;

	private ViewGroup.MarginLayoutParams headerParams;

	private ListView listView;

	private int touchSlop;

	/*
	 * 上一次更新时间
	 */
	private long lastUpdateTime;

	/*
	 * 上一次触控位置的Y值
	 */
	private float touchDownY;

	/*
	 * 用来使布局初始化只执行一次，也则只在onLayout(...)中执行初始化工作，避免重复
	 */
	private boolean laidOut;

	/*
	 * 状态 正在刷新
	 */
	private static final int STATE_REFRESHING = 2;

	/*
	 * 状态 下拉可以刷新
	 */
	private static final int STATE_PULL_TO_REFRESH = 0;
	/*
	 * 状态 释放立即刷新
	 */
	private static final int STATE_RELEASE_TO_REFRESH = 1;
	/*
	 * 状态 刷新完成或未刷新
	 */
	private static final int STATE_DONE = 3;

	private SharedPreferences preferences;

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Inflated without a parent, so its layout params come from addView below; onLayout later
		// casts them to MarginLayoutParams, which LinearLayout's params extend.
		headerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, null, true);
		progressBar = (ProgressBar) headerView.findViewById(R.id.progress_bar);
		arrowView = (ImageView) headerView.findViewById(R.id.arrow);
		descriptionView = (TextView) headerView.findViewById(R.id.description);
		updatedAtView = (TextView) headerView.findViewById(R.id.updated_at);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		updateTimeText();

		/*
		 * 为整个布局添加一个自定义的headerView
		 */
		setOrientation(LinearLayout.VERTICAL);
		// Index 0 puts the header before the children from XML, so getChildAt(1) in onLayout is
		// the first declared child.
		addView(headerView, 0);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs once, after the first changed layout, because the header's height is known only
		// after measuring; until then onTouch cannot run, since the list has no touch listener
		// yet.
		if (changed && !laidOut) {
			hiddenMargin = -headerView.getHeight();
			headerParams = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
			headerParams.topMargin = hiddenMargin;
			// The cast throws ClassCastException if the first declared child is not a ListView.
			listView = (ListView) getChildAt(1);
			listView.setOnTouchListener(this);
			laidOut = true;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		boolean triggerd = false;
		// atTop is refreshed first, so the gesture checks below use the list's current scroll
		// position.
		updateScrollState(e);
		if (atTop) {
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDownY = e.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Raw screen Y is used so the distance is unaffected by the list shifting as the
				// header margin changes.
				int distance = (int) (e.getRawY() - touchDownY);
				// Any move shorter than touchSlop, upward ones included, is ignored and not
				// consumed.
				if (distance <= 0 && headerParams.topMargin <= hiddenMargin
						|| distance < touchSlop) {
					return triggerd;
				}
				// During a refresh, drags leave the header where RefreshTask placed it.
				if (state != STATE_REFRESHING) {
					// The state is chosen from the margin before this move's update, so it lags
					// one event; once the margin is above 0, the header is fully visible and a
					// release will refresh.
					if (headerParams.topMargin > 0) {
						state = STATE_RELEASE_TO_REFRESH;
					} else {
						state = STATE_PULL_TO_REFRESH;
					}

					// The header moves by half the drag distance: with a 120 px header
					// (hiddenMargin -120), a 300 px drag gives margin 30, and a 240 px drag shows
					// it exactly.
					headerParams.topMargin = (distance / 2 + hiddenMargin);
					headerView.setLayoutParams(headerParams);
				}
				break;
			default:
				// Any other action, such as ACTION_UP or ACTION_CANCEL, settles the header: it
				// refreshes if the header was pulled past fully visible, otherwise it slides back.
				if (state == RefreshableListView.STATE_RELEASE_TO_REFRESH) {
					new RefreshTask().execute();
				} else if (state == RefreshableListView.STATE_PULL_TO_REFRESH) {
					new ResetTask().execute();
				}
				break;
			}
			// Consuming the event in a pull state stops the list from scrolling or showing press
			// feedback while the header moves.
			if (state == STATE_PULL_TO_REFRESH
					|| state == STATE_RELEASE_TO_REFRESH) {
				updateHeaderState();
				listView.setPressed(false);
				listView.setFocusable(false);
				listView.setFocusableInTouchMode(false);
				lastState = state;
				triggerd = true;
			}
		}
		return triggerd;
	}

	/**
	 * Once the list is off the top, the header snaps back to hidden at once, even during a
	 * refresh.
	 */
	private void updateScrollState(MotionEvent e) {
		View firstChild = listView.getChildAt(0);
		if (firstChild != null) {
			if (listView.getFirstVisiblePosition() == 0
					&& firstChild.getTop() == 0) {
				if (!atTop) {
					// Resetting touchDownY on the touch that first reaches the top makes the pull
					// distance count from there.
					touchDownY = e.getRawY();
				}
				atTop = true;
			} else {
				if (headerParams.topMargin != hiddenMargin) {
					headerParams.topMargin = hiddenMargin;
					headerView.setLayoutParams(headerParams);
				}
				atTop = false;
			}
		} else {
			// An empty list counts as being at the top, so it can always be pulled.
			atTop = true;
		}
	}

	/**
	 * Text and icons change only when state differs from lastState, so repeated moves in the same
	 * state do no work.
	 */
	private void updateHeaderState() {
		if (lastState != state) {
			if (state == STATE_PULL_TO_REFRESH) {
				descriptionView.setText(getResources().getString(R.string.pull_to_refresh));
				arrowView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				rotateArrow();
			} else if (state == STATE_RELEASE_TO_REFRESH) {
				descriptionView.setText(getResources().getString(R.string.release_to_refresh));
				arrowView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				rotateArrow();
			} else if (state == STATE_REFRESHING) {
				descriptionView.setText(getResources().getString(R.string.refreshing));
				progressBar.setVisibility(View.VISIBLE);
				arrowView.clearAnimation();
				arrowView.setVisibility(View.GONE);
			}
			updateTimeText();
		}
	}

	/**
	 * Pull turns the arrow from 180 to 360 degrees and release from 0 to 180, over 100 ms;
	 * fillAfter keeps the final angle once the animation ends.
	 */
	private void rotateArrow() {
		float pivotX = arrowView.getWidth() / 2f;
		float pivotY = arrowView.getHeight() / 2f;
		float fromDegrees = 0f;
		float toDegrees = 0f;
		if (state == STATE_PULL_TO_REFRESH) {
			fromDegrees = 180f;
			toDegrees = 360f;
		} else if (state == STATE_RELEASE_TO_REFRESH) {
			fromDegrees = 0f;
			toDegrees = 180f;
		}
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
				pivotX, pivotY);
		animation.setDuration(100);
		animation.setFillAfter(true);
		arrowView.startAnimation(animation);
	}

	private void updateTimeText() {
		String timeText = null;
		// -1 marks a key never stored; a stored time in the future yields the time-error text.
		lastUpdateTime = preferences.getLong("updated_at" + sourceId, -1);
		long time = System.currentTimeMillis() - lastUpdateTime;
		if (lastUpdateTime == -1) {
			timeText = getResources().getString(R.string.not_updated_yet);
		} else if (time < 0) {
			timeText = getResources().getString(R.string.time_error);
		} else if (time < 60000L) {
			timeText = getResources().getString(R.string.updated_just_now);
		} else if (time < 60000L * 60) {
			timeText = String.format(getResources().getString(R.string.updated_at), time / 60000L + "分钟");
		} else if (time < 60000L * 60 * 24) {
			timeText = String.format(getResources().getString(R.string.updated_at), time / (60000L * 60) + "小时");
		} else if (time < 60000L * 60 * 24 * 30) {
			timeText = String.format(getResources().getString(R.string.updated_at), time / (60000L * 60 * 24) + "天");
		} else if (time < 60000L * 60 * 24 * 30 * 12) {
			timeText = String.format(getResources().getString(R.string.updated_at), time / (60000L * 60 * 24 * 30) + "个月");
		} else {
			timeText = String.format(getResources().getString(R.string.updated_at), time / (60000L * 60 * 24 * 30 * 12) + "年");
		}
		updatedAtView.setText(timeText);
	}

	/**
	 * An interruption is printed and otherwise ignored, so the animation loop goes on.
	 */
	private void sleep(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Slides the header from its current margin to 0 in 20 px steps every 10 ms, then sets
	 * REFRESHING and calls onRefresh from doInBackground, that is, on the AsyncTask worker thread,
	 * not the UI thread.
	 */
	class RefreshTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// Starting from margin 45, it publishes 25 and 5, then 0 together with the state
			// change.
			int topMargin = headerParams.topMargin;
			while (true) {
				topMargin -= 20;
				if (topMargin <= 0) {
					topMargin = 0;
					state = STATE_REFRESHING;
					publishProgress(topMargin);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
					break;
				}
				publishProgress(topMargin);
				sleep(10);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... topMargin) {
			// updateHeaderState runs before the margin is applied, so the header text switches
			// once the state read here is REFRESHING.
			updateHeaderState();
			headerParams.topMargin = topMargin[0];
			headerView.setLayoutParams(headerParams);
		}
	}

	/**
	 * Slides the header up in 20 px steps every 10 ms until it reaches hiddenMargin; that final
	 * value is not published but applied in onPostExecute, together with STATE_DONE.
	 */
	class ResetTask extends AsyncTask<Void, Integer, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			int topMargin = headerParams.topMargin;
			while (true) {
				topMargin -= 20;
				if (topMargin <= hiddenMargin) {
					topMargin = hiddenMargin;
					break;
				}
				publishProgress(topMargin);
				sleep(10);
			}
			return topMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... topMargin) {
			headerParams.topMargin = topMargin[0];
			headerView.setLayoutParams(headerParams);
		}

		@Override
		protected void onPostExecute(Integer topMargin) {
			headerParams.topMargin = topMargin;
			headerView.setLayoutParams(headerParams);
			state = STATE_DONE;
		}
	}
}
