/*
 * Static view helpers: tinting an image from a colour resource, and supplying the toolbar title,
 * which is always the app name read through ContextHolder's context.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import com.melrolor.rewardscore.R;

/**
 * Helpers for how views look, and what the main screen's toolbar shows.
 */
public final class ViewVisibility {

    private ViewVisibility() {
    }

    public static void applyTint(ImageView view, int colorRes) {
        // The colour is resolved against the view's own context, so themed colour resources follow
        // that context.
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), colorRes)));
    }

    public static CharSequence getToolbarTitle() {
        return ContextHolder.getContext().getString(R.string.app_name);
    }
}
