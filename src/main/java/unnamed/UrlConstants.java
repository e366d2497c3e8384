/*
 * A constant holder only; the private constructor blocks instances.
 */
package unnamed;

/**
 * Paths of the server's pages, joined to the API base by AppUtils.buildUrl.
 */
public final class UrlConstants {
    public static final String PRIVACY_POLICY = "privacy-policy";

    private UrlConstants() {
    }
}
