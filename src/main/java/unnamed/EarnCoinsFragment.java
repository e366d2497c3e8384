/*
 * Only passes page number 1 to OnboardingPage; TAG gives it a fixed name.
 */
package unnamed;

/**
 * Onboarding page 1: earn coins.
 */
public class EarnCoinsFragment extends OnboardingPage {

    public static final String TAG = "EarnCoinsFragment";

    public EarnCoinsFragment() {
        super(1);
    }
}
