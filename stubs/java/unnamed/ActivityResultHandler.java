package unnamed;

import android.content.Intent;

/**
 * Stand-in for the outside SDKs' activity-result hook (not here): a screen hands it every result
 * it gets, and no SDK waits for one, so it does nothing.
 */
public final class ActivityResultHandler {

    private ActivityResultHandler() {
    }

    public static void handleResult(int requestCode, int resultCode, Intent data) {
    }
}
