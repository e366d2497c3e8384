/*
 * Keeps one start time in a static field, where 0 means no session is running.
 */
package unnamed;

/**
 * Times the user's session on the main screen: it starts when init succeeds and stops when the
 * screen is paused, and the time is logged.
 */
public final class SessionTimer {

    private static long startedAt;

    private SessionTimer() {
    }

    public static void start() {
        startedAt = System.currentTimeMillis();
    }

    public static void stop() {
        if (startedAt > 0) {
            // Counts whole seconds by integer division, so 95,400 ms logs 95 s; a second stop
            // without a new start logs nothing.
            DebugLogger.log("SessionTimer", "Session " + (System.currentTimeMillis() - startedAt) / 1000 + " s");
            startedAt = 0;
        }
    }
}
