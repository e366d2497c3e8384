/*
 * Static wrappers over android.util.Log: log and debug both write at debug level, and info writes
 * at info level.
 */
package unnamed;

import android.util.Log;

/**
 * Debug logging of the app.
 */
public final class DebugLogger {

    private DebugLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
