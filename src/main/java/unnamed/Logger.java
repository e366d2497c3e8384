/*
 * Thin static wrappers over android.util.Log: error maps to Log.e and warn maps to Log.w, each
 * with the caller's tag.
 */
package unnamed;

import android.util.Log;

/**
 * Warnings and errors of the config registry.
 */
public final class Logger {

    private Logger() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
