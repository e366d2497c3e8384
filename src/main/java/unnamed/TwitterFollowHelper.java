/*
 * Opens the app's Twitter profile: the configured page id is appended to the Twitter base URL, and
 * the URI goes to AppUtils.openUri from the held activity.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.melrolor.rewardscore.utils.config.ConfigManager;

/**
 * Opens the app's Twitter page (the twitter_page_id config).
 */
public class TwitterFollowHelper {

    private final Activity activity;

    public TwitterFollowHelper(Activity activity) {
        this.activity = activity;
    }

    public void open() {
        AppUtils.openUri(activity, Uri.parse("https://twitter.com/" + ConfigManager.getInstance().getTwitterPageId()));
    }
}
