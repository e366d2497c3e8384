package unnamed;

import android.app.Activity;
import android.content.Context;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.utils.config.ConfigManager;

/**
 * Shared helpers of the app.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }

    public static long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The API base URL (the api_url config, or while that is empty the default in the app's
     * resources) joined with the path, with one slash between them.
     */
    public static String buildUrl(String path) {
        String base = ConfigManager.getInstance().getApiUrl();
        if (base == null || base.isEmpty()) {
            base = ContextHolder.getContext().getString(R.string.api_base_url);
        }
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        return base.endsWith("/") || path.startsWith("/") ? base + path : base + "/" + path;
    }

    /** True only for an activity that is neither finishing nor destroyed: one that can show a dialog. */
    public static boolean isContextAlive(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
