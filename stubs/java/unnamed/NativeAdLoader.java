package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's native ad loader (not here): a screen makes one to preload an ad; it
 * loads none.
 */
public class NativeAdLoader {

    public NativeAdLoader(Activity activity) {
    }
}
