/*
 * Holds only static constants and LoadState; the private constructor prevents instances.
 */
package unnamed;

/**
 * The app's constants: paths of the server's pages, joined to the API base by AppUtils.buildUrl,
 * and the states of a screen that loads a list.
 */
public final class AppConstants {
    /**
     * A relative path without a slash; buildUrl adds one when the base lacks it.
     */
    public static final String TERMS_OF_SERVICE_PATH = "terms-of-service";
    public static final String FAQ_PATH = "faq";

    public enum LoadState {
        LOADING,
        LOADED,
        EMPTY_RESPONSE,
        NO_INTERNET,
        ERROR
    }

    private AppConstants() {
    }
}
