/*
 * Starts PhoneVerificationActivity with the flow tag stored as an intent extra under FLOW_TAG,
 * tells whether a user still has to verify, and lets a presenter finish the screen this navigator
 * was built with. open and openVerification do the same thing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.melrolor.rewardscore.activity.PhoneVerificationActivity;
import com.melrolor.rewardscore.models.User;

/**
 * Opens the phone verification screen for a flow (its tag tells the screen where it was opened
 * from and what for), and closes that screen for its presenter.
 */
public class VerificationNavigator {

    public static final String FLOW_TAG = "flow_tag";

    private final Activity screen;

    public VerificationNavigator(Activity screen) {
        this.screen = screen;
    }

    public static void openVerification(Activity activity, String flowTag) {
        activity.startActivity(new Intent(activity, PhoneVerificationActivity.class).putExtra(FLOW_TAG, flowTag));
    }

    public static void open(Activity activity, String flowTag) {
        openVerification(activity, flowTag);
    }

    /**
     * A user the server asks to verify a phone number who has not done so yet.
     */
    public static boolean needsVerification(User user) {
        // Both flags must agree: an unverified user whose verification isn't required gives false,
        // and so does a verified user who is asked to verify.
        return user.isVerificationRequired() && !user.isUserVerified();
    }

    public void close() {
        // Finishes the activity passed to the constructor, not whichever screen is in front.
        screen.finish();
    }
}
