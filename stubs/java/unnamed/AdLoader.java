package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's full-screen ad loader (not here): a screen makes one to preload an ad;
 * it loads none.
 */
public class AdLoader {

    public AdLoader(Activity activity) {
    }
}
