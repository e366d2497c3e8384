/*
 * Base for the numbered onboarding pages, with an empty View as its own view. On every resume,
 * including after Back pops the stack, it sets OnboardingNavigator.current to its position minus
 * one (page 1 is index 0 of SCREENS). It then tells the parent fragment, which must implement
 * OnboardingView.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * An onboarding page (1 to 5). Its texts are the onboarding screen's; when the page shows, also
 * after Back, it tells the screen its position.
 */
public abstract class OnboardingPage extends Fragment {

    private final int position;

    protected OnboardingPage(int position) {
        this.position = position;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        OnboardingNavigator.current = position - 1;
        ((OnboardingView) getParentFragment()).onPageChanged(position);
    }
}
