/*
 * Run by the handler after MainIndexFM.showToast's delay; it creates a long toast with the
 * fragment's context and stores it in fm.toast so the next showToast can cancel it.
 */
package com.pelrevia.stockweather.ui.fragment;

import android.widget.Toast;

 class ToastRunnable implements Runnable {

		private final String text;
		final MainIndexFM fm;
		
		ToastRunnable(MainIndexFM fm,String ss) {
			text = ss;
			this.fm=fm;
		}

		@Override
		public void run() {
			fm.toast = Toast.makeText(fm.context, text, Toast.LENGTH_LONG);
			fm.toast.show();
		}
}
