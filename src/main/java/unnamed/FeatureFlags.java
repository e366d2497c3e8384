/*
 * Reads build-time switches from resources through the shared application context. Each call reads
 * the resource again, because nothing is cached here.
 */
package unnamed;

import com.melrolor.rewardscore.R;

/**
 * The build's feature settings, kept in the app's resources (values/main_screen.xml).
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    public static FeatureModes.Mode getOffersMode() {
        // valueOf needs the offers_mode string to match TABBED or FEED exactly; any other value
        // throws IllegalArgumentException.
        return FeatureModes.Mode.valueOf(ContextHolder.getContext().getString(R.string.offers_mode));
    }

    public static boolean isCustomDrawerIconEnabled() {
        return ContextHolder.getContext().getResources().getBoolean(R.bool.custom_drawer_icon_enabled);
    }

    public static boolean isBottomIconTintEnabled() {
        return ContextHolder.getContext().getResources().getBoolean(R.bool.bottom_icon_tint_enabled);
    }

    public static boolean isNavIconTintEnabled() {
        return ContextHolder.getContext().getResources().getBoolean(R.bool.nav_icon_tint_enabled);
    }
}
