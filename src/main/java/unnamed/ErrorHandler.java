/*
 * Turns an Error into a long toast on the shared application context, and for a global error first
 * flags the stored session as expired.
 */
package unnamed;

import android.widget.Toast;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.managers.SharedPreferenceManager;
import com.melrolor.rewardscore.models.Error;

/**
 * The app-wide answer to an error no screen handles. The user is shown its friendly message. A
 * global error (status 300, or one of the codes ApiClient lists) means the server will not go on
 * with this session: it is marked expired, so the next start sends the user to sign in again.
 */
public final class ErrorHandler {

    private ErrorHandler() {
    }

    public static void report(Error error) {
        // The one-argument form treats the error as not global, so the session flag is left as it
        // is.
        report(error, false);
    }

    public static void report(Error error, boolean global) {
        if (global) {
            SharedPreferenceManager.setSessionExpired(true);
        }
        String message = error.getFriendlyMessage();
        // A null or empty friendly message falls back to the generic error string, so the toast
        // always has text.
        if (message == null || message.isEmpty()) {
            message = ResourceUtils.getString(R.string.generic_error);
        }
        Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
