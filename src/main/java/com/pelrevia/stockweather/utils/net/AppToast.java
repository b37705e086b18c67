/*
 * Wraps a Toast whose custom view is a dark rounded bar holding an icon and white text. create
 * builds it, show and cancel pass through to the Toast, and the icon and text views are kept in
 * fields so setIcon and setText still change a toast that is already showing.
 */
package com.pelrevia.stockweather.utils.net;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 带图标的自定义Toast：图标和文字可在show()之后更新
 */
public class AppToast {

	private final Toast toast;
	private final ImageView iconView;
	private final TextView textView;

	private AppToast(Context context, String text, int duration) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// 12 dp in pixels; e.g. density 2 gives pad 24, so vertical padding 12 and corner radius
		// 24.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad / 2, pad, pad / 2);
		GradientDrawable bg = new GradientDrawable();
		// Alpha 0xCC keeps the background partly see-through.
		bg.setColor(0xCC333333);
		bg.setCornerRadius(pad);
		layout.setBackground(bg);
		iconView = new ImageView(context);
		layout.addView(iconView);
		textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		textView.setPadding(pad / 2, 0, 0, 0);
		textView.setText(text);
		layout.addView(textView);
		// A Toast built with setView instead of makeText needs its view and duration set
		// explicitly.
		toast = new Toast(context);
		toast.setView(layout);
		toast.setDuration(duration);
	}

	public static AppToast create(Context context, String text, int duration) {
		return new AppToast(context, text, duration);
	}

	public void show() {
		toast.show();
	}

	public void cancel() {
		toast.cancel();
	}

	public void setIcon(int resId) {
		iconView.setImageResource(resId);
	}

	public void setText(String text) {
		textView.setText(text);
	}
}
