package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's start-up on the splash screen (not here): it loads nothing and runs
 * the callback, if one is given, at once.
 */
public final class AdHelper {

    private AdHelper() {
    }

    public static void initialize(Activity activity, Runnable done) {
        if (done != null) {
            done.run();
        }
    }
}
