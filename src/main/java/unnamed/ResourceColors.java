package unnamed;

import com.melrolor.rewardscore.R;

/**
 * The app's colours (ColorIds under another name).
 */
public final class ResourceColors {

    public static final int basicCategory = R.color.basicCategory;

    private ResourceColors() {
    }
}
