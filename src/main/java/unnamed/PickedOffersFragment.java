/*
 * Onboarding page numbered 2, built from the shared onboarding page with no behaviour of its own.
 */
package unnamed;

/**
 * Onboarding page 2: picked offers.
 */
public class PickedOffersFragment extends OnboardingPage {

    public static final String TAG = "PickedOffersFragment";

    public PickedOffersFragment() {
        super(2);
    }
}
