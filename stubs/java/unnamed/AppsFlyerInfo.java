package unnamed;

/**
 * Stand-in for the install attribution SDK's id (the SDK is not here). No attribution runs, so
 * the id stays unset and the device info leaves it out.
 */
public final class AppsFlyerInfo {

    public static String appsFlyerId;

    private AppsFlyerInfo() {
    }
}
