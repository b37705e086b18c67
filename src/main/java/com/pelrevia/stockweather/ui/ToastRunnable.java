/*
 * Shows a long toast with the given message using the activity's context and keeps it in
 * activity.toast. As a Runnable, it can be posted to run on the main thread.
 */
package com.pelrevia.stockweather.ui;

import android.widget.Toast;

class ToastRunnable implements Runnable {

    final BaseActivity activity;
    private final String message;

    ToastRunnable(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.toast = Toast
                .makeText(activity.context, message, Toast.LENGTH_LONG);
        activity.toast.show();
    }
}
