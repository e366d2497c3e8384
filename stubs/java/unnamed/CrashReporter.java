package unnamed;

import android.util.Log;

/**
 * Stand-in for the crash reporting service (not here): recorded exceptions are only logged.
 */
public final class CrashReporter {

    private static final String TAG = "CrashReporter";
    private static final CrashReporter instance = new CrashReporter();

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return instance;
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Logged exception", throwable);
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "Recorded exception", throwable);
    }
}
