/*
 * Uses GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
 */
package unnamed;

import android.view.View;

/**
 * Shows or removes a view.
 */
public final class Visibility {

    private Visibility() {
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
