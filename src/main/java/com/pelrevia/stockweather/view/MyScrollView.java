/*
 * A ScrollView that declines to intercept a drag once its accumulated horizontal travel exceeds
 * its vertical travel, which leaves such gestures to its children. In every other case
 * ScrollView's own interception logic decides.
 */
package com.pelrevia.stockweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private float xDistance, yDistance, xLast, yLast;

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Each ACTION_DOWN restarts both totals at zero and pins the reference point used by
            // later moves.
            xDistance = yDistance = 0f;
            xLast = ev.getX();
            yLast = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            final float curX = ev.getX();
            final float curY = ev.getY();

            // 累加相对于按下位置的偏移，横向为主时不拦截
            xDistance += Math.abs(curX - xLast);
            yDistance += Math.abs(curY - yLast);

            // Ties, including a purely vertical move, go on to ScrollView's interception check.
            if (xDistance > yDistance) {
                return false;
            }
            break;
        default:
            break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
