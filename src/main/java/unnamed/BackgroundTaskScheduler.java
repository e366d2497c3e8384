/*
 * One shared instance is built when the class loads. Callers reach it only through getInstance,
 * because the constructor is private, and schedule returns at once.
 */
package unnamed;

import android.content.Context;

/**
 * Sets up the app's background work after a reboot. The one scheduled work the app has is the
 * daily check-in alarm, which BootReceiver sets again itself, so there is nothing more to set.
 */
public final class BackgroundTaskScheduler {

    private static final BackgroundTaskScheduler instance = new BackgroundTaskScheduler();

    private BackgroundTaskScheduler() {
    }

    public static BackgroundTaskScheduler getInstance() {
        return instance;
    }

    public void schedule(Context context) {
    }
}
