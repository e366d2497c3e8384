package unnamed;

import com.melrolor.rewardscore.R;

/**
 * The app's drawables.
 */
public final class DrawableIds {
    public static final int arrow_down = R.drawable.arrow_down;
    public static final int arrow_up = R.drawable.arrow_up;
    public static final int dot_selected = R.drawable.dot_selected;
    public static final int dot_unselected = R.drawable.dot_unselected;
    public static final int ic_facebook_icon = R.drawable.ic_facebook_icon;
    public static final int ic_google = R.drawable.ic_google;
    public static final int ic_menu_icon = R.drawable.ic_menu_icon;
    public static final int ic_notification = R.drawable.ic_notification;

    private DrawableIds() {
    }
}
