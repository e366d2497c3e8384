/*
 * Copies both values out of the config when it is built, and is Serializable so it can travel in a
 * fragment's argument Bundle.
 */
package unnamed;

import com.melrolor.rewardscore.utils.config.ConfigManager;

/**
 * The app's own rate-us dialog's settings: from which rating the user is sent to the store, and
 * the store page.
 */
public class RateUsConfig implements java.io.Serializable {

    public final int minRatingThreshold;
    public final String playStoreUrl;

    public RateUsConfig(ConfigManager uiConfig) {
        minRatingThreshold = uiConfig.getMinRatingThreshold();
        playStoreUrl = uiConfig.getPlayStoreUrl();
    }
}
