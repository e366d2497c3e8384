/*
 * Turns a colour resource id into its colour int. It reads ContextHolder, so it works only after
 * that holder is set.
 */
package unnamed;

import androidx.core.content.ContextCompat;

/**
 * Colours of the app's resources, read through the application context.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(ContextHolder.getContext(), colorRes);
    }
}
