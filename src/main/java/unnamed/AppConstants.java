package unnamed;

/**
 * The app's constants: paths of the server's pages, joined to the API base by AppUtils.buildUrl.
 */
public final class AppConstants {
    public static final String TERMS_OF_SERVICE_PATH = "terms-of-service";
    public static final String FAQ_PATH = "faq";

    private AppConstants() {
    }
}
