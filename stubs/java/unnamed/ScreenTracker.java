package unnamed;

import android.util.Log;

/**
 * Stand-in for the analytics service's screen views (not here): only logs the screen name.
 */
public final class ScreenTracker {

    private ScreenTracker() {
    }

    public static void logScreen(String screenName) {
        Log.d("ScreenTracker", "Screen " + screenName);
    }
}
