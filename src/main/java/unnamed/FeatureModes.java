/*
 * Holds the display enum for the offers page, which FeatureFlags.getOffersMode reads.
 */
package unnamed;

/**
 * The ways the main screen can show its offers page.
 */
public final class FeatureModes {

    private FeatureModes() {
    }

    public enum Mode {
        TABBED,
        FEED
    }
}
