package unnamed;

import android.util.Log;

/**
 * Stand-in for the error reporting of the crash reporting service (not here): reported
 * exceptions are only logged.
 */
public final class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void logException(Exception exception) {
        Log.w(TAG, "Logged exception", exception);
    }

    public static void report(Exception exception) {
        Log.w(TAG, "Reported exception", exception);
    }
}
