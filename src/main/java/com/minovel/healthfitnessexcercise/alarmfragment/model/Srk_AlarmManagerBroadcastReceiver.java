/*
 * setAlarmRepeat and setOnetimeOnDay compute the first due time from today's date at hours:min and
 * register a broadcast PendingIntent built by getPendingIntent. cancelAlarm rebuilds the same
 * PendingIntent from the request code to remove it. When an alarm fires, onReceive reads the title
 * and request code back from the extras and uses the code both for the tap intent and as the
 * notification id.
 */
package com.minovel.healthfitnessexcercise.alarmfragment.model;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.minovel.healthfitnessexcercise.R;
import com.minovel.healthfitnessexcercise.Srk_MainActivity;

import java.util.Calendar;

/**
 * Schedules, cancels and receives the reminder alarms. Each alarm is a broadcast to this receiver
 * whose PendingIntent is told apart by its request code; a due alarm posts a notification that
 * opens the main screen.
 */
public class Srk_AlarmManagerBroadcastReceiver extends BroadcastReceiver {

    public static final String EXTRA_TITLE = "ALARM_TITLE";
    public static final String EXTRA_REQUEST_CODE = "ALARM_REQUEST_CODE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(EXTRA_TITLE);
        // 0 is used when the extra is missing.
        int requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, 0);

        Intent mainIntent = new Intent(context, Srk_MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using the alarm's request code keeps each reminder's tap intent separate;
        // FLAG_UPDATE_CURRENT refreshes the extras of one that exists.
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_workout)
                .setContentTitle(title)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the request code, so a reminder firing again replaces its own notification
        // while different reminders appear side by side.
        notificationManager.notify(requestCode, builder.build());
    }

    /**
     * Weekly alarm at hours:min on weekday day (java.util.Calendar numbering, 1 = Sunday .. 7 =
     * Saturday), first due at its next occurrence.
     */
    public void setAlarmRepeat(Context context, String title, int requestCode, int hours, int min, int day) {
        long now = System.currentTimeMillis();
        Calendar calendar = getTimeToday(now, hours, min);
        // Days until the wanted weekday, always 0 to 6: for Monday (2) seen on a Thursday (5), (2
        // - 5 + 7) % 7 = 4.
        int daysAhead = (day - calendar.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, daysAhead);
        // On the wanted weekday with the time already passed, or exactly now, daysAhead is 0 and
        // the alarm moves a week ahead.
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 7);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY * 7, getPendingIntent(context, title, requestCode));
    }

    /**
     * One alarm at the next hours:min: today if that time is still ahead, otherwise tomorrow.
     */
    public void setOnetimeOnDay(Context context, int rmId, String title, int requestCode, int hours, int min) {
        long now = System.currentTimeMillis();
        Calendar calendar = getTimeToday(now, hours, min);
        // At 10:00, a 09:30 reminder gets tomorrow 09:30; a time equal to now also moves to
        // tomorrow.
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), getPendingIntent(context, title, requestCode));
    }

    public void cancelAlarm(Context context, int requestCode) {
        // The title extra does not take part in matching, so the same code finds the scheduled
        // PendingIntent.
        PendingIntent pendingIntent = getPendingIntent(context, null, requestCode);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // Cancelling the PendingIntent itself also removes it from the system, so a later
        // getBroadcast with this code creates a fresh one.
        pendingIntent.cancel();
    }

    private Calendar getTimeToday(long now, int hours, int min) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, min);
        // Seconds and milliseconds are zeroed so the alarm falls on the exact minute and the
        // comparison with now does not depend on the current second.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private PendingIntent getPendingIntent(Context context, String title, int requestCode) {
        Intent intent = new Intent(context, Srk_AlarmManagerBroadcastReceiver.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
