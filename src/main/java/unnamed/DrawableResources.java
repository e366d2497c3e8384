package unnamed;

import com.melrolor.rewardscore.R;

/**
 * The app's drawables.
 */
public final class DrawableResources {
    public static final int round_corner_dialog_bg = R.drawable.round_corner_dialog_bg;

    private DrawableResources() {
    }
}
