/*
 * A volatile static field, so a value written by a background thread is seen by readers on other
 * threads.
 */
package unnamed;

/**
 * The device id the main screen looks up in the background once it has started.
 */
public final class UserUtils {

    public static volatile String deviceId;

    private UserUtils() {
    }
}
