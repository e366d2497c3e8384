package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the deep-link SDK that reads the launch intent (not here): finds no link and runs
 * the callback at once.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    public static void handleIntent(Activity activity, Intent intent, Runnable done) {
        done.run();
    }
}
