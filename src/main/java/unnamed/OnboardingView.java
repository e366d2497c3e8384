/*
 * The calls by which a presenter sets up the onboarding buttons, and pages report changes or
 * resume navigation.
 */
package unnamed;

/**
 * The onboarding screen as its presenter and pages drive it.
 */
public interface OnboardingView {
    void setupNextButton();

    void setupBackButton();

    /** Page 1 to 5 is shown. */
    void onPageChanged(int position);

    void setupLoginButtons();

    void resumeNavigation();
}
