package unnamed;

import com.melrolor.rewardscore.R;

/**
 * The app's styles.
 */
public final class StyleResources {
    public static final int AlertDialogTheme = R.style.AlertDialogTheme;

    private StyleResources() {
    }
}
