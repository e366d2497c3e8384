package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's interstitial loader (not here): a screen creates one for itself; it
 * loads no ad.
 */
public class AdLoader {

    public AdLoader(Activity activity) {
    }
}
