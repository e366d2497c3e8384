/*
 * Only passes page number 3 to OnboardingPage; TAG gives the page a fixed name.
 */
package unnamed;

/**
 * Onboarding page 3: complete offers.
 */
public class CompleteOffersFragment extends OnboardingPage {

    public static final String TAG = "CompleteOffersFragment";

    public CompleteOffersFragment() {
        super(3);
    }
}
