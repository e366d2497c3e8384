/*
 * Opens the native offers screen with the chosen earn option in the Intent extras under
 * earn_option_key.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.melrolor.rewardscore.activity.nativeOffersActivity.NativeOffersActivity;
import com.melrolor.rewardscore.models.BaseEarnOption;

/**
 * Starts an earn option whose offers the server lists: the native offers screen shows them.
 */
public final class ServerTaskLauncher {

    private ServerTaskLauncher() {
    }

    public static void launch(Context context, BaseEarnOption earnOption) {
        // No new-task flag is set, so the context passed in should be an activity.
        context.startActivity(new Intent(context, NativeOffersActivity.class).putExtra("earn_option_key", earnOption));
    }
}
