package unnamed;

import com.melrolor.rewardscore.R;

/**
 * The app's menus.
 */
public final class MenuIds {

    public static final int bottom_navigation_items = R.menu.bottom_navigation_items;

    private MenuIds() {
    }
}
