/*
 * Builds the page address by appending the configured page id to the Facebook base address, then
 * opens it from the Activity it holds.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.melrolor.rewardscore.utils.config.ConfigManager;

/**
 * Opens the app's Facebook page (the facebook_page_id config).
 */
public class FacebookLikeHelper {

    private final Activity activity;

    public FacebookLikeHelper(Activity activity) {
        this.activity = activity;
    }

    public void open() {
        AppUtils.openUri(activity, Uri.parse("https://www.facebook.com/" + ConfigManager.getInstance().getFacebookPageId()));
    }
}
