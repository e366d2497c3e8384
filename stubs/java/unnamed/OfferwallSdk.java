package unnamed;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the offerwall SDKs behind the SDK-based earn options (not here): opening one shows
 * nothing and only logs which offerwall was asked for and for whom.
 */
public final class OfferwallSdk {

    private OfferwallSdk() {
    }

    public static void show(Activity activity, String userId, int offerwallId) {
        Log.d("OfferwallSdk", "Offerwall " + offerwallId + " for user " + userId);
    }
}
