/*
 * Only passes page number 4 to OnboardingPage; TAG gives it a fixed name.
 */
package unnamed;

/**
 * Onboarding page 4: claim rewards.
 */
public class ClaimRewardsFragment extends OnboardingPage {

    public static final String TAG = "ClaimRewardsFragment";

    public ClaimRewardsFragment() {
        super(4);
    }
}
