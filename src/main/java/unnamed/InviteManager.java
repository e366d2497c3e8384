/*
 * Holds only the Activity reference, as a public final field that the ads code can read.
 */
package unnamed;

import android.app.Activity;

/**
 * The main screen's invite helper, handed to the ads; it keeps the screen it belongs to.
 */
public class InviteManager {

    public final Activity activity;

    public InviteManager(Activity activity) {
        this.activity = activity;
    }
}
