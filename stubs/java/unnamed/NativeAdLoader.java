package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's native ad loader (not here): a screen creates one for itself; it
 * loads no ad.
 */
public class NativeAdLoader {

    public NativeAdLoader(Activity activity) {
    }
}
