package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's display call (not here): it would show whichever of the two loaders
 * holds an ad; they hold none, so it shows nothing.
 */
public final class AdDisplayHelper {

    private AdDisplayHelper() {
    }

    public static void showAd(Activity activity, NativeAdLoader nativeAdLoader, AdLoader adLoader) {
    }
}
