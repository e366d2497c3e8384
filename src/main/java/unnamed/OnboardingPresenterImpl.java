/*
 * Wires the onboarding view's next, back and login buttons in one start call, while the view it
 * holds does the actual setup.
 */
package unnamed;

/**
 * Binds the onboarding screen's buttons when it starts.
 */
public class OnboardingPresenterImpl implements OnboardingPresenter {

    private final OnboardingView view;

    public OnboardingPresenterImpl(OnboardingView view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.setupNextButton();
        view.setupBackButton();
        view.setupLoginButtons();
    }
}
