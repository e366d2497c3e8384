package unnamed;

/**
 * Shared helpers of the app.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }

    public static long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
