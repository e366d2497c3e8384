package unnamed;

/**
 * Stand-in for the ad SDK's set-up on the main screen (not here): nothing to set up.
 */
public final class AdSdkHelper {

    private AdSdkHelper() {
    }

    public static void initialize() {
    }
}
