package unnamed;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the analytics services (screen and event reporting; not here), reached through
 * MyApp.getAnalytics() and MyApp.getTracker(). Its methods, added with their callers, only log
 * what they are given.
 */
public class AnalyticsService {

    private static final String TAG = "AnalyticsService";

    public void logEvent(String category, String action, String label, long value) {
        Log.d(TAG, "Event " + category + "/" + action + " " + label + " " + value);
    }

    public void logScreen(String screenName) {
        Log.d(TAG, "Screen " + screenName);
    }

    public void trackScreen(String screenName) {
        Log.d(TAG, "Screen " + screenName);
    }

    public void setUserId(int userId) {
        Log.d(TAG, "User " + userId);
    }

    public void logEvent(String category, String action, String label) {
        Log.d(TAG, "Event " + category + " / " + action + " / " + label);
    }

    public void logOpen(String screenName, Intent intent) {
        Log.d(TAG, "Open " + screenName + " " + intent);
    }
}
