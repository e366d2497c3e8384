/*
 * Static navigation state for onboarding. SCREENS names the six pages in order, current indexes
 * the page shown, and showScreen replaces the host's child container with the page, tagged and
 * back-stacked by its class's simple name. getNextScreen and prepareNextScreen clamp at the last
 * entry. The pages set current themselves as they resume, so it stays right after Back.
 */
package unnamed;

import android.transition.ChangeBounds;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melrolor.rewardscore.R;
import java.util.Map;

/**
 * Moves the onboarding screen through its pages (1 to 5, then the login options), each on the
 * screen's back stack, so Back returns to the page before. The page shown sets the position.
 */
public final class OnboardingNavigator {

    static final String[] SCREENS = {EarnCoinsFragment.TAG, PickedOffersFragment.TAG, CompleteOffersFragment.TAG,
            ClaimRewardsFragment.TAG, InviteFriendsFragment.TAG, LoginOptionsFragment.TAG};

    /** A page's text slides in: Next and Back wait. */
    public static boolean isAnimating;
    public static boolean navigationEnabled = true;
    /** Index in SCREENS of the page shown. */
    static int current;

    private OnboardingNavigator() {
    }

    /** Puts the page in the host's page container, on the back stack, with the shared views. */
    public static void showScreen(Fragment host, Fragment page, Map<View, String> sharedViews) {
        FragmentTransaction transaction = host.getChildFragmentManager().beginTransaction();
        if (sharedViews != null) {
            for (Map.Entry<View, String> shared : sharedViews.entrySet()) {
                transaction.addSharedElement(shared.getKey(), shared.getValue());
            }
        }
        // The fragment and its back stack entry share this tag, so popping by that name returns to
        // the page.
        String tag = page.getClass().getSimpleName();
        transaction.replace(R.id.onboarding_container, page, tag).addToBackStack(tag).commit();
    }

    /** As showScreen, and the shared views move to their places on the new page. */
    public static void showWithTransition(Fragment host, Fragment page, Map<View, String> sharedViews) {
        page.setSharedElementEnterTransition(new ChangeBounds());
        showScreen(host, page, sharedViews);
    }

    public static String getNextScreen() {
        // Example: with current at 5, min(6, 5) keeps index 5, so the login options page is its
        // own next screen.
        return SCREENS[Math.min(current + 1, SCREENS.length - 1)];
    }

    public static void prepareNextScreen() {
        current = Math.min(current + 1, SCREENS.length - 1);
    }

    /** The pages share no views with each other. */
    public static Map<View, String> getSharedViews() {
        return null;
    }
}
