package com.lanmenix.motivation.alarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.lanmenix.motivation.MainActivity;
import com.lanmenix.motivation.R;

import java.util.Calendar;

/**
 * Notification Scheduler that takes your Notification Time (from settings)
 * and Activity and turns on (or resets) the alarm. (receiver)
 * The alarm goes to the AlarmReceiver which fires the reminder notification.
 */

public class NotificationScheduler {

    private static final String CHANNEL_ID = "notify_001";
    private static final int DAILY_REMINDER_REQUEST_CODE = 1;

    /**
     * Method that takes your Notification Time (from settings)
     * and Activity and turns on (or resets) the alarm. (receiver)
     */
    public static void setReminder(final Context context, Class<?> cls, final int hour, final int min) {
        final Calendar calendar = Calendar.getInstance();

        final Calendar calendarFinal = Calendar.getInstance();

        calendarFinal.set(Calendar.HOUR_OF_DAY, hour);
        calendarFinal.set(Calendar.MINUTE, min);
        calendarFinal.set(Calendar.SECOND, 0);
        // cancel already scheduled reminders
        cancelReminder(context, cls);

        if (calendarFinal.before(calendar)) {
            calendarFinal.add(Calendar.DATE, 1);
        }

        // Enable a receiver

        final ComponentName receiver = new ComponentName(context, cls);
        final PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        final Intent intent = new Intent(context, cls);
        // The request code, target class and flags must match those in cancelReminder, or the
        // cancel would not find this alarm.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE);
        final AlarmManager am =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // schedule for daily reminders
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendarFinal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }


    static void showNotification(Context context) {

        // Prepare intent which is triggered if the
        // notification is selected
        final Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Build the stack of activities forward the notification to get us there.
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(MainActivity.class);

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(intent);
        // Same request code as the alarm, but this is an activity PendingIntent, so the two do not
        // collide.
        final PendingIntent pIntent = stackBuilder.getPendingIntent(DAILY_REMINDER_REQUEST_CODE, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Create notification builder
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);

        // Channels exist only from API 26. Creating an existing channel ID again does not
        // duplicate it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            final int importance = NotificationManager.IMPORTANCE_DEFAULT;
            final NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Reminder", importance);
            notificationChannel.setDescription("Reminder channel");

            notificationManager.createNotificationChannel(notificationChannel);
        }

        final String header = "Reminder:";

        // Builds notification with message and title
        final Notification notification = builder.setContentTitle(header)
                .setContentText(context.getResources().getString(R.string.reminder)).setAutoCancel(true)
                .setSmallIcon(R.drawable.excelicon)
                .setContentIntent(pIntent)
                .build();


        // Sending notification
        notificationManager.notify(1, notification);
    }

    /**
     * Public method to turn off the notifications.
     */
    public static void cancelReminder(final Context context, Class<?> cls) {

        // Disable a receiver
        final ComponentName receiver = new ComponentName(context, cls);
        final PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        final Intent intent = new Intent(context, cls);
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE);
        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
        // Cancelling the PendingIntent as well as the alarm removes it from the system.
        pendingIntent.cancel();
    }


}
