/*
 * The single entry point through which the onboarding screen gets started.
 */
package unnamed;

/**
 * Starts the onboarding screen.
 */
public interface OnboardingPresenter {
    void start();
}
