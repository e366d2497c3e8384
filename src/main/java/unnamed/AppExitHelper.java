/*
 * Holds one static method, onExit, which only calls SessionTimer.stop; the private constructor
 * prevents instances.
 */
package unnamed;

/**
 * Runs when the user leaves the app from the main screen: the session timer ends there.
 */
public final class AppExitHelper {

    private AppExitHelper() {
    }

    public static void onExit() {
        SessionTimer.stop();
    }
}
