/*
 * Onboarding page that passes its index, 5, to OnboardingPage; TAG names it.
 */
package unnamed;

/**
 * Onboarding page 5: invite friends.
 */
public class InviteFriendsFragment extends OnboardingPage {

    public static final String TAG = "InviteFriendsFragment";

    public InviteFriendsFragment() {
        super(5);
    }
}
