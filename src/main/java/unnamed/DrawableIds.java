package unnamed;

import com.melrolor.rewardscore.R;

/**
 * The app's drawables.
 */
public final class DrawableIds {
    public static final int arrow_down = R.drawable.arrow_down;
    public static final int arrow_up = R.drawable.arrow_up;

    private DrawableIds() {
    }
}
