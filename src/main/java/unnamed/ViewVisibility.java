package unnamed;

/**
 * What the main screen's toolbar shows.
 */
public final class ViewVisibility {

    private ViewVisibility() {
    }

    public static CharSequence getToolbarTitle() {
        return ContextHolder.getContext().getString(StringIds.app_name);
    }
}
