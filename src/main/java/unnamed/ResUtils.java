/*
 * Looks up a string resource through ContextHolder, which must already hold a context.
 */
package unnamed;

/**
 * Reads the app's strings where no context is at hand.
 */
public final class ResUtils {

    private ResUtils() {
    }

    public static String getString(int resId) {
        return ContextHolder.getContext().getString(resId);
    }
}
