/*
 * Enforces the press-back-twice rule for a MainIndexFM: on a broadcast matching its exitAction, a
 * first press, or one more than 2000 ms after the last, shows a toast and stamps lastBackTime,
 * while a quicker second press ends the process.
 */
package com.pelrevia.stockweather.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class ExitReceiver extends BroadcastReceiver {
	
	final MainIndexFM fm;
	
	ExitReceiver(MainIndexFM fm){
		this.fm=fm;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(fm.exitAction)) {
			// 与上次点击返回键时刻作差
			if (System.currentTimeMillis() - fm.lastBackTime > 2000) {
				// 大于2000ms则认为是误操作，使用Toast进行提示
				Toast.makeText(fm.getActivity(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				// 并记录下本次点击“返回键”的时刻，以便下次进行判断
				fm.lastBackTime = System.currentTimeMillis();
			} else {
				// 小于2000ms则认为是用户确实希望退出程序-调用System.exit()方法进行退出
				System.exit(0);
			}
		}
	}
}
