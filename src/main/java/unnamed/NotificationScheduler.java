/*
 * Sets and cancels RTC_WAKEUP repeating alarms that broadcast to TimerCompleteAlarmReceiver, with
 * schedule a plain alias of scheduleRepeatingAlarm. Both paths build their PendingIntent through
 * alarmIntent. Android matches PendingIntents without comparing extras, so the request code alone
 * tells alarms apart. Scheduling again with the same code but another tag replaces the earlier
 * alarm and its tag, and cancelAlarm with that code cancels it whatever tag is passed.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.melrolor.rewardscore.broadcastManagers.TimerCompleteAlarmReceiver;

/**
 * Repeating alarms for TimerCompleteAlarmReceiver: the tag goes in the intent's EXTRA_TEXT, and
 * the request code tells the alarms apart, so an alarm is cancelled with the same tag and code.
 */
public final class NotificationScheduler {

    /** The daily alarm has been set in this process. */
    public static boolean scheduled;

    private NotificationScheduler() {
    }

    public static void scheduleRepeatingAlarm(Context context, long triggerAt, long interval, String tag, int requestCode) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // triggerAt is wall-clock milliseconds and interval is in milliseconds; RTC_WAKEUP wakes
        // the device when the alarm fires.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, interval, alarmIntent(context, tag, requestCode));
    }

    public static void schedule(Context context, long triggerAt, long interval, String tag, int requestCode) {
        scheduleRepeatingAlarm(context, triggerAt, interval, tag, requestCode);
    }

    public static void cancelAlarm(Context context, String tag, int requestCode) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent(context, tag, requestCode));
    }

    private static PendingIntent alarmIntent(Context context, String tag, int requestCode) {
        Intent intent = new Intent(context, TimerCompleteAlarmReceiver.class).putExtra(Intent.EXTRA_TEXT, tag);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
