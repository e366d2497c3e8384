/*
 * Handles alarm broadcasts and branches on the tag carried in the intent's EXTRA_TEXT. The
 * "everyday_notification" tag shows a daily check-in reminder and updates the stored check-in
 * state. The "user_restricted" tag posts a notification that opens LoginActivity. Any other tag
 * does nothing.
 */
package com.melrolor.rewardscore.broadcastManagers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.activity.LoginActivity;
import com.melrolor.rewardscore.managers.SharedPreferenceManager;

import unnamed.AppUtils;
import unnamed.DebugLogger;
import unnamed.NotificationHelper;
import unnamed.NotificationScheduler;

public class TimerCompleteAlarmReceiver extends BroadcastReceiver {

    public static final String TAG = "TimerCompleteAlarmReceiver";

    @Override

    public void onReceive(Context context, Intent intent) {

        String tag = intent.getStringExtra(Intent.EXTRA_TEXT);
        DebugLogger.debug(TAG, "tag " + tag);

        switch (tag) {
            case "everyday_notification":
                int attempts = SharedPreferenceManager.getCheckInReminderCount();
                DebugLogger.debug(TAG, "Alarm triggered: TAG_DAILY_SCHEDULE");
                DebugLogger.debug(TAG, "Total Attempts: " + attempts);

                // Up to seven reminders are handled. For example, with a stored count of 6 the
                // seventh notification is shown and the count becomes 7. The next alarm then takes
                // the else branch.
                if (attempts < 7) {

                    if (SharedPreferenceManager.isDailyNotificationEnabled()) {
                        String title = context.getString(R.string.daily_check_in_available_title);
                        String message = context.getString(R.string.daily_check_in_available_message);
                        // The notification always receives the reminder number after this one
                        // (count plus one). It is skipped when the user has disabled daily
                        // notifications, but the rest of this branch still runs.
                        NotificationHelper.showCheckInNotification(context, title, message, attempts + 1);
                    }

                    Intent updateUI = new Intent("update_ui_action");
                    Bundle extras = new Bundle();
                    extras.putBoolean("update_daily_bonus_ui", true);
                    updateUI.putExtras(extras);

                    // Local broadcast so any open screen listening for "update_ui_action" can
                    // refresh its daily bonus state.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(updateUI);

                    SharedPreferenceManager.incrementCheckInReminderCount();
                    // The next check-in is set 86400000 ms (24 hours) after now, and the bonus is
                    // marked unclaimed for that window.
                    long nextDailyBonusTime = AppUtils.getCurrentTime() + 86400000;
                    SharedPreferenceManager.setNextCheckInTime(nextDailyBonusTime);
                    SharedPreferenceManager.setDailyBonusClaimed(false);

                    DebugLogger.debug(TAG, "System time: " + AppUtils.getCurrentTime());
                    DebugLogger.debug(TAG, "Server Time diff: " + SharedPreferenceManager.getPremiumTime());
                    DebugLogger.debug(TAG, "Next Check In Time: " + nextDailyBonusTime);
                    DebugLogger.debug(TAG, "Next Check In Alarm Time: " + AppUtils.formatTime((nextDailyBonusTime - SharedPreferenceManager.getPremiumTime()) / 1000));
                } else {
                    NotificationScheduler.cancelAlarm(context, "everyday_notification", 103);
                    // Storing 0 also stops BootReceiver from re-arming the alarm after a reboot.
                    SharedPreferenceManager.setNextCheckInTime(0);
                }

                break;

            case "user_restricted":
                String title = context.getString(R.string.access_available_title);
                String message = context.getString(R.string.access_available_message);

                Intent loginIntent = new Intent(context, LoginActivity.class);
                NotificationHelper.showNotification(context, loginIntent, title, message);
                break;
        }
    }

}
