/*
 * Schedules a one-shot wake-up broadcast. scheduleAlarm wraps the given action in an intent,
 * registers it with the system alarm service for an absolute wall-clock time in milliseconds, and
 * keeps the resulting pending intent on the instance.
 */
package com.pelrevia.stockweather.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmScheduler {
	private Context context;
	private PendingIntent pendingIntent;
	private Boolean alarmSet;
	public AlarmScheduler(Context context){
		this.context = context;
	}
	public void scheduleAlarm(String action,long time){  
        Intent intent = new Intent(action);  
        // With request code 0 and FLAG_UPDATE_CURRENT, a second call with the same action gets the
        // same pending intent, so the alarm service replaces the earlier alarm instead of adding
        // another.
        pendingIntent = PendingIntent.getBroadcast(context, 0,  
                                                   intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);  
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);      
        am.set(AlarmManager.RTC_WAKEUP,time,pendingIntent);      
        alarmSet = true;  
    }  
}
