/*
 * After the device finishes booting, re-arms the repeating daily check-in alarm from the stored
 * next check-in time and reschedules background tasks. A stored time of 0 means no reminder is
 * pending, so the alarm is skipped in that case. The background scheduling runs after every boot
 * broadcast.
 */
package com.melrolor.rewardscore.broadcastManagers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrolor.rewardscore.managers.SharedPreferenceManager;

import unnamed.BackgroundTaskScheduler;
import unnamed.DebugLogger;
import unnamed.NotificationScheduler;

public class BootReceiver extends BroadcastReceiver {
    public static final String TAG = "BootReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLogger.debug(TAG, "onReceive: " + intent);
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            long nextCheckInTime = SharedPreferenceManager.getNextCheckInTime();
            if (nextCheckInTime > 0) {
                long triggerAt = nextCheckInTime;
                if (!SharedPreferenceManager.isOnboarded()) {
                    // When the user is not onboarded, the stored premium time offset is
                    // subtracted, moving the first trigger earlier by that amount.
                    triggerAt -= SharedPreferenceManager.getPremiumTime();
                }
                // Uses the same tag and request code (103) that TimerCompleteAlarmReceiver cancels
                // with, so both refer to the same alarm.
                NotificationScheduler.scheduleRepeatingAlarm(context, triggerAt, 86400000L, "everyday_notification", 103);
            }

            DebugLogger.info(TAG, "BOOT RECEIVER CALLED ");

            BackgroundTaskScheduler.getInstance().schedule(context);

        }
    }
}
