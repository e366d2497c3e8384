package unnamed;

import android.util.Log;

/**
 * Stand-in for the PeanutLabs survey SDK (not here): only logs the user id it is given.
 */
public final class PeanutLabsSession {

    private PeanutLabsSession() {
    }

    public static void setUserId(String userId) {
        Log.d("PeanutLabsSession", "User " + userId);
    }
}
