package com.lanmenix.motivation.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * AlarmReceiver broadcast receiver that gets the intent when the alarm manager sends it and responds to it by showing the notification.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("alarm", "onReceive triggered " + intent);
        // onReceive runs on the main thread, so the notification is built there without extra
        // work.
        NotificationScheduler.showNotification(context);
    }


}
