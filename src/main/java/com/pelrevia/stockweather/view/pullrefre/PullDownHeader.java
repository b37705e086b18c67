/*
 * Builds its views in code: an arrow and a small progress spinner of the same size side by side,
 * then a column with a tip text and a time text. setState picks one of three looks: spinner with
 * the refreshing text, arrow turned up with the release text, or arrow down with the pull text for
 * every other value. setTimeText shows or hides the time line.
 */
package com.pelrevia.stockweather.view.pullrefre;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrevia.stockweather.R;

/**
 * 下拉刷新的头部：左边箭头或进度圈，右边提示文字和上次刷新时间。
 * PullDownScrollView 按拉动的状态调用 setState。
 */
public class PullDownHeader extends LinearLayout {
	/** 未拉动或刷新完成 */
	static final int STATE_DONE = 0;
	/** 下拉中，还没过刷新线 */
	static final int STATE_PULL = 1;
	/** 已过刷新线，松手即刷新 */
	static final int STATE_RELEASE = 2;
	/** 刷新中 */
	static final int STATE_REFRESHING = 3;

	private final ImageView arrowView;
	private final ProgressBar progressBar;
	private final TextView tipView;
	private final TextView timeView;
	/**
	 * -1 matches no state, so the constructor's setState(STATE_DONE) is not skipped and sets the
	 * first texts.
	 */
	private int state = -1;

	public PullDownHeader(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// 10 dp in pixels; e.g. density 3 gives 30.
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);

		int iconSize = (int) (24 * getResources().getDisplayMetrics().density);
		arrowView = new ImageView(context);
		arrowView.setImageResource(android.R.drawable.arrow_down_float);
		// Arrow and spinner are the same size and only one is visible at a time, so state changes
		// do not shift the texts.
		addView(arrowView, new LayoutParams(iconSize, iconSize));
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		addView(progressBar, new LayoutParams(iconSize, iconSize));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		tipView = new TextView(context);
		timeView = new TextView(context);
		// setTextSize(float) takes scaled pixels, so this is 12 sp.
		timeView.setTextSize(12);
		// Stays hidden until setTimeText gets a non-empty value.
		timeView.setVisibility(View.GONE);
		texts.addView(tipView);
		texts.addView(timeView);
		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = pad;
		addView(texts, textParams);
		setState(STATE_DONE);
	}

	void setState(int newState) {
		// Move events call this many times with the same state; returning early avoids resetting
		// views on each one.
		if (state == newState) {
			return;
		}
		state = newState;
		switch (newState) {
		case STATE_REFRESHING:
			arrowView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			tipView.setText(R.string.refreshing);
			break;
		case STATE_RELEASE:
			arrowView.setVisibility(View.VISIBLE);
			arrowView.setRotation(180);// 箭头朝上
			progressBar.setVisibility(View.GONE);
			tipView.setText(R.string.release_to_refresh);
			break;
		// STATE_DONE, STATE_PULL and any unknown value share this look.
		default:
			arrowView.setVisibility(View.VISIBLE);
			arrowView.setRotation(0);
			progressBar.setVisibility(View.GONE);
			tipView.setText(R.string.pull_to_refresh);
			break;
		}
	}

	/** 上次刷新时间，空串时不显示 */
	void setTimeText(String text) {
		timeView.setText(text);
		timeView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}
}
