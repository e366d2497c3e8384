package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's full-screen ads (not here): shows nothing.
 */
public final class InterstitialAds {

    private InterstitialAds() {
    }

    public static void show(Activity activity, TrackerHelper trackerHelper, InviteManager inviteManager) {
    }
}
