/*
 * Covers the start of the app: where SplashActivity hands off for a given stored session, the five
 * onboarding pages hosted by OnBoardingActivity and by LoginActivity, and signing in or losing a
 * session through a TestServer. Only the tests that talk to the server start one, and every test's
 * splash check reads the session flags in SharedPreferenceManager.
 */
package com.melrolor.rewardscore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.managers.SharedPreferenceManager;
import com.melrolor.rewardscore.models.AppData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.OnboardingFragment;
import unnamed.SocialSignIn;
import unnamed.TestServer;

/** The start (splash), the onboarding pages and sign-in through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private TestServer server;

    @After
    public void stop() {
        // Tests that never start the server leave the field null.
        if (server != null) {
            server.stop();
        }
    }

    private static String splashOpens() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling runs the splash's posted hand-off, after which it must have finished and started
        // exactly the next screen returned here.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensSignInUnlessTheSessionIsValid() {
        // No token gives sign-in; a token with a complete profile gives the main screen; an
        // expired session gives sign-in again and also clears the token.
        assertEquals(LoginActivity.class.getName(), splashOpens());
        SharedPreferenceManager.setAuthToken("token");
        SharedPreferenceManager.setProfileComplete(true);
        assertEquals(MainActivity.class.getName(), splashOpens());
        SharedPreferenceManager.setSessionExpired(true);
        assertEquals(LoginActivity.class.getName(), splashOpens());
        assertEquals("", SharedPreferenceManager.getAuthToken());
    }

    private static OnboardingFragment onboarding(Activity host) {
        // Idling first lets the host commit its onboarding fragment into R.id.container.
        shadowOf(Looper.getMainLooper()).idle();
        return (OnboardingFragment) ((OnBoardingActivity) host).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void next(OnboardingFragment pages, int times) {
        for (int i = 0; i < times; i++) {
            pages.nextButton.performClick();
            // Each page change is posted, so the looper is idled after every click.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void nextAndBackMoveThroughThePagesAndTheEndGivesTheTutorialsResult() {
        OnBoardingActivity tutorial = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        OnboardingFragment pages = onboarding(tutorial);
        assertEquals("Earn coins", pages.heading.getText().toString());
        // Four steps move from page 1 to page 5, where the button reads CLOSE, with one dot per
        // page.
        next(pages, 4);
        assertEquals("Invite friends", pages.heading.getText().toString());
        assertEquals("CLOSE", pages.nextButtonText.getText().toString());
        assertEquals(5, pages.dotsLayout.getChildCount());
        pages.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back returns to page 4 and restores NEXT; two more steps reach page 5 and then close,
        // finishing with RESULT_OK.
        assertEquals("Claim rewards", pages.heading.getText().toString());
        assertEquals("NEXT", pages.nextButtonText.getText().toString());
        next(pages, 2);
        assertTrue(tutorial.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tutorial).getResultCode());
    }

    @Test
    public void theEndOfSignInsOnboardingSignsTheLocalAccountInAndOpensTheMainScreen() throws Exception {
        server = TestServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        OnboardingFragment pages = onboarding(login);
        next(pages, 4);
        // Inside sign-in the last page reads LETS BEGIN, and one more step reveals the sign-in
        // options.
        assertEquals("LETS BEGIN", pages.nextButtonText.getText().toString());
        next(pages, 1);
        TextView google = login.findViewById(R.id.login_options_google);
        assertTrue(google.isShown());
        google.performClick();
        TestServer.idleUntil(login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The Google option here signs in the local account, marks the profile complete with a
        // live session, and afterwards the splash sends the user straight to the main screen.
        assertEquals(SocialSignIn.LOCAL_ACCOUNT, AppData.getInstance().getUser().getEmail());
        assertTrue(SharedPreferenceManager.isProfileComplete() && !SharedPreferenceManager.isSessionExpired());
        assertEquals(MainActivity.class.getName(), splashOpens());
    }

    @Test
    public void anUnknownTokenEndsTheSessionAndTheNextStartOpensSignIn() throws Exception {
        server = TestServer.start();
        SharedPreferenceManager.setAuthToken("unknown");
        SharedPreferenceManager.setProfileComplete(true);
        // The splash checks only the stored flags, so even an unknown token still leads to the
        // main screen.
        assertEquals(MainActivity.class.getName(), splashOpens());
        TestServer.open(MainActivity.class, null);
        // The main screen's request is refused for the unknown token, which marks the session
        // expired and shows the toast; the next splash therefore opens sign-in.
        TestServer.idleUntil(SharedPreferenceManager::isSessionExpired);
        assertEquals("Your session has expired. Please sign in again.", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), splashOpens());
    }
}
