/*
 * Builds a plain-text send intent from the notification's name, a space and the invite link from
 * the config, then opens the system chooser for it with no title.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.melrolor.rewardscore.models.CustomNotification;
import com.melrolor.rewardscore.utils.config.ConfigManager;

/**
 * Shares a notification's news (a "share" notification) with the app's invite link, through the
 * apps that can send text.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    public static void showShareActivity(Activity activity, CustomNotification notification) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, notification.getName() + " " + ConfigManager.getInstance().getInviteScreenShareLink());
        // The chooser asks the user for the app each time instead of using a default one.
        activity.startActivity(Intent.createChooser(send, null));
    }

    /** The share sheet answers nothing the app reads. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
