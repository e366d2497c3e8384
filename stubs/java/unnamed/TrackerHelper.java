package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's tracker of the main screen (not here): holds nothing. It is made on a
 * background thread, so it must not need a Looper.
 */
public class TrackerHelper {

    public TrackerHelper(Activity activity) {
    }
}
