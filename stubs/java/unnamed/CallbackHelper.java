package unnamed;

import android.content.Intent;

/**
 * Stand-in for the outside SDKs' activity-result hook (not here): a screen hands it every result
 * it gets, and no SDK waits for one, so it does nothing.
 */
public final class CallbackHelper {

    private CallbackHelper() {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
