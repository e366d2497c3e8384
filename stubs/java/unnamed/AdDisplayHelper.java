package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's display call (not here): the loaders load nothing, so it shows
 * nothing.
 */
public final class AdDisplayHelper {

    private AdDisplayHelper() {
    }

    public static void showAd(Activity activity, NativeAdLoader nativeAdLoader, AdLoader adLoader) {
    }
}
