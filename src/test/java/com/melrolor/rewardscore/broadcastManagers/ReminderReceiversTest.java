/*
 * Calls TimerCompleteAlarmReceiver and BootReceiver directly through onReceive with hand-built
 * intents, then reads posted notifications, the intents saved in PendingIntents and the scheduled
 * alarms through Robolectric shadows. The string in EXTRA_TEXT selects what the timer receiver
 * does. The check-in count, the next check-in time and the enabled flag live in
 * SharedPreferenceManager, and the receiver reads and advances them, so each step of the first
 * test depends on the state left by the one before.
 */
package com.melrolor.rewardscore.broadcastManagers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melrolor.rewardscore.activity.LoginActivity;
import com.melrolor.rewardscore.activity.MainActivity;
import com.melrolor.rewardscore.managers.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.NotificationScheduler;

/** The daily check-in alarm, the sign-in notice and the alarm set again after a reboot. */
@RunWith(RobolectricTestRunner.class)
public class ReminderReceiversTest {

    /**
     * Initialised per test instance, after Robolectric has set up the application for that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /**
     * No broadcast is sent; onReceive runs at once on this thread, so its effects can be asserted
     * on the next line.
     */
    private void alarm(String tag) {
        new TimerCompleteAlarmReceiver().onReceive(app, new Intent().putExtra(Intent.EXTRA_TEXT, tag));
    }

    private Intent opens(Notification notification) {
        // Returns the intent wrapped by the notification's PendingIntent, which tells which
        // activity a tap would open.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void checkInRemindersShowUntilSevenThenTheAlarmStops() {
        // Schedules with 1000, which comes back as notification_id, and a repeat of 86400000 ms,
        // one day.
        NotificationScheduler.schedule(app, 1000, 86400000L, "everyday_notification", 103);
        alarm("everyday_notification");
        Intent open = opens(shadowOf(notifications).getAllNotifications().get(0));
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("notification_intent", false));
        assertEquals(1000, open.getIntExtra("notification_id", 0));
        // The first alarm is day 1, and the stored reminder count rises from 0 to 1.
        assertEquals(1, open.getIntExtra("daily_notification_day", 0));
        assertEquals(1, SharedPreferenceManager.getCheckInReminderCount());
        // The next check-in is stored about one day ahead of now, allowing 60 seconds of slack for
        // test run time.
        assertTrue(Math.abs(SharedPreferenceManager.getNextCheckInTime() - System.currentTimeMillis() - 86400000L) < 60000);

        // With reminders disabled no second notification appears, yet the count still advances to
        // 2.
        SharedPreferenceManager.setDailyNotificationEnabled(false);
        alarm("everyday_notification");
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(2, SharedPreferenceManager.getCheckInReminderCount());

        // At a count of 7 nothing is posted, the stored next check-in time is reset to 0 and the
        // alarm is cancelled, even with reminders enabled.
        SharedPreferenceManager.setCheckInReminderCount(7);
        SharedPreferenceManager.setDailyNotificationEnabled(true);
        alarm("everyday_notification");
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(0, SharedPreferenceManager.getNextCheckInTime());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void userRestrictedNoticeOpensSignIn() {
        alarm("user_restricted");
        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(LoginActivity.class.getName(), opens(notice).getComponent().getClassName());
    }

    @Test
    public void afterABootThePendingCheckInAlarmIsSetAgain() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        new BootReceiver().onReceive(app, boot);
        // With no stored next check-in time, boot schedules nothing.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        SharedPreferenceManager.setNextCheckInTime(5000000);
        SharedPreferenceManager.setPremiumTime(2000);
        new BootReceiver().onReceive(app, boot);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // Trigger time is the stored next check-in minus premium time: 5000000 - 2000 = 4998000,
        // repeating daily.
        assertEquals(4998000, alarm.getTriggerAtMs());
        assertEquals(86400000L, alarm.getIntervalMs());
        // The rescheduled alarm fires TimerCompleteAlarmReceiver with the check-in tag, the same
        // path as the first test.
        Intent fires = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(TimerCompleteAlarmReceiver.class.getName(), fires.getComponent().getClassName());
        assertEquals("everyday_notification", fires.getStringExtra(Intent.EXTRA_TEXT));
    }
}
