package unnamed;

import android.util.Log;

/**
 * Stand-in for the crash reporting service (not here): exceptions are only logged.
 */
public final class ExceptionLogger {

    private ExceptionLogger() {
    }

    public static void logException(Throwable throwable) {
        Log.e("ExceptionLogger", "Logged exception", throwable);
    }
}
