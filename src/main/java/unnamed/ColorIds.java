package unnamed;

import com.melrolor.rewardscore.R;

/**
 * The app's colours.
 */
public final class ColorIds {
    public static final int offers_feed_top_providers_view_all = R.color.offers_feed_top_providers_view_all;
    public static final int offers_feed_top_providers_view_less = R.color.offers_feed_top_providers_view_less;
    public static final int colorSuccess = R.color.colorSuccess;
    public static final int status_failed = R.color.status_failed;

    private ColorIds() {
    }
}
