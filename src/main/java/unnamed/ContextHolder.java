/*
 * Keeps one static application context for code outside components; getContext gives null until
 * setContext runs.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the application context for code that has none of its own. MyApp sets it in onCreate,
 * before anything reads it.
 */
public final class ContextHolder {

    private static Context context;

    private ContextHolder() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        // Keeping the application context rather than the one passed keeps an activity from being
        // held for the life of the process.
        context = appContext.getApplicationContext();
    }
}
