/*
 * Full-screen onboarding host: onCreate places an OnboardingFragment in the container, and the
 * back key first unwinds navigation nested inside that fragment before closing the activity.
 */
package com.melrolor.rewardscore.activity;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melrolor.rewardscore.R;
import java.util.List;

import unnamed.DebugLogger;
import unnamed.ExceptionLogger;
import unnamed.OnboardingFragment;

public class OnBoardingActivity extends AppCompatActivity {

    /**
     * Looks for a visible top-level fragment whose child manager holds more than one back-stack
     * entry, then pops through the manager of its visible child, which is that child manager. With
     * one entry or none, or after a logged IllegalStateException, the default back behaviour runs.
     */
    @Override
    public void onBackPressed() {
        FragmentManager activityFragmentManager = getSupportFragmentManager();
        if (activityFragmentManager != null) {
            try {
                List<Fragment> fragments = activityFragmentManager.getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment.isVisible()) {
                        FragmentManager fragmentManager = fragment.getChildFragmentManager();
                        if (fragmentManager.getBackStackEntryCount() > 1) {
                            List<Fragment> childFragments = fragmentManager.getFragments();
                            for (Fragment childFragment : childFragments) {
                                FragmentManager childFragmentManager = childFragment.getFragmentManager();
                                if (childFragment.isVisible() && childFragmentManager != null) {
                                    childFragmentManager.popBackStack();
                                    return;
                                }
                            }
                        }
                    }
                }
            } catch (IllegalStateException exception) {
                DebugLogger.log("OnBoardingActivity", exception.toString());
                ExceptionLogger.logException(exception);
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_on_boarding);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, new OnboardingFragment())
                .commit();
    }
}
