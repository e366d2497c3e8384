package unnamed;

import com.melrolor.rewardscore.R;

/**
 * The app's colours.
 */
public final class ColorResources {
    public static final int colorRefresh = R.color.colorRefresh;

    private ColorResources() {
    }
}
