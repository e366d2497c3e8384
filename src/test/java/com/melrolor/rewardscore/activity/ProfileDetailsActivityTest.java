/*
 * Exercises ProfileDetailsActivity with a user signed in on a fresh TestServer and the profile
 * screen already open before every test. The tests check how fields and optional sections follow
 * the user and ConfigManager, and how the verify row and the phone-verified analytics event
 * refresh the screen. They also cover storing a PayPal email through the server, the label naming
 * the sign-in provider, and logout. The helpers read the current profile field, so tests that
 * reopen the screen reassign it before reading views.
 */
package com.melrolor.rewardscore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestServer.idleUntil;
import static unnamed.TestServer.open;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.managers.SharedPreferenceManager;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.User;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import unnamed.AnalyticsEvent;
import unnamed.AnalyticsTracker;
import unnamed.TestServer;
import unnamed.VerificationNavigator;

@RunWith(RobolectricTestRunner.class)
public class ProfileDetailsActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private TestServer server;
    private ProfileDetailsActivity profile;

    @Before
    public void signIn() throws Exception {
        server = TestServer.start();
        AppData.getInstance().updateUser(server.signIn("ava@mail.example"));
        // Opened with no intent, because the screen takes everything from AppData and the server.
        profile = open(ProfileDetailsActivity.class, null);
    }

    @After
    public void stop() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    /** Clicks the view, types into the dialog it opens and confirms. */
    private void enter(int id, String input) {
        profile.findViewById(id).performClick();
        // The click has just shown an input AlertDialog, so the latest dialog is that one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(input);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void showsTheSignedInUserAndThePhoneSectionAsTheConfigSays() {
        assertEquals("Ava Stone", text(R.id.tv_name));
        assertEquals("ava@mail.example", text(R.id.tv_email));
        // Coin figures are shown with thousands separators, while the payout total is a plain
        // decimal.
        assertEquals("4,200", text(R.id.textViewTotalEarnedCoins));
        assertEquals("9,800", text(R.id.textViewCoinTotals));
        assertEquals("2.5", text(R.id.textViewPayoutTotal));
        assertEquals("1", text(R.id.textViewUserId));
        assertEquals("United States", text(R.id.textViewCountry));
        // The account was created 200 days ago on the server; the same milliseconds-per-day
        // arithmetic gives the expected member-since date.
        long created = System.currentTimeMillis() - 200 * 86400000L;
        assertEquals(new SimpleDateFormat("MMM d, yyyy").format(created), text(R.id.textViewMemberSince));
        // With no PayPal email or phone stored, both rows show their add prompts, the phone edit
        // button is hidden and the user is shown as unverified.
        assertEquals(app.getString(R.string.profile_add_paypal_email), text(R.id.textViewAddEmail));
        assertEquals(app.getString(R.string.profile_add_phone_number), text(R.id.textViewPhoneNumber));
        assertEquals(View.GONE, profile.findViewById(R.id.phoneNumberEditBtn).getVisibility());
        assertEquals(app.getString(R.string.user_verify), text(R.id.textViewUserVerify));
        assertEquals(View.GONE, profile.findViewById(R.id.userVerifiedImg).getVisibility());

        // The config singleton is changed in place, but only a newly opened screen reads it, so
        // the profile is reopened before checking.
        ConfigManager.getInstance().configs.get("phone_number_enabled").setValue(false);
        profile = open(ProfileDetailsActivity.class, null);
        assertEquals(View.GONE, profile.findViewById(R.id.textViewPhoneNumber).getVisibility());
    }

    @Test
    public void verifyOpensVerificationAndAVerifiedPhoneShowsOnItsEvent() {
        profile.findViewById(R.id.textViewUserVerify).performClick();
        assertEquals("profile_verify_tag", shadowOf(profile).getNextStartedActivity().getStringExtra(VerificationNavigator.FLOW_TAG));

        // A user with verification_status 2 and a formatted number replaces the current one in
        // AppData before the PHONE_VERIFIED event is tracked; the assertions after it check the
        // open screen was refreshed.
        AppData.getInstance().updateUser(new Gson().fromJson("{\"phone_number\":\"5550100\",\"phone_country_code\":\"1\","
                + "\"formatted_number\":\"+1 5550100\",\"verification_status\":2}", User.class));
        AnalyticsTracker.track(AnalyticsEvent.PHONE_VERIFIED);
        assertEquals(app.getString(R.string.user_verified), text(R.id.textViewUserVerify));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.userVerifiedImg).getVisibility());
        assertEquals("+1 5550100", text(R.id.textViewPhoneNumber));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.phoneNumberEditBtn).getVisibility());
        // The profile reports the verification as its own result with the same extra value 3 that
        // the verification flow gives the redeem screen.
        assertEquals(3, shadowOf(profile).getResultIntent().getIntExtra("phone_verification_key", 0));
    }

    @Test
    public void payPalEmailIsStoredOnTheServerOrItsRefusalShown() {
        enter(R.id.textViewAddEmail, "ava.pay@mail.example");
        // Waits for the field to show the new address, which follows the server's acceptance.
        idleUntil(() -> text(R.id.textViewAddEmail).equals("ava.pay@mail.example"));
        assertEquals(app.getString(R.string.paypal_email_updated), ShadowToast.getTextOfLatestToast());
        // Reopening shows the address is stored, not just typed into the view.
        profile = open(ProfileDetailsActivity.class, null);
        assertEquals("ava.pay@mail.example", text(R.id.textViewAddEmail));

        enter(R.id.textViewAddEmail, "ava.pay");
        // An address without a domain is refused by the server, and the field keeps the previously
        // stored email.
        idleUntil(() -> "Please enter a valid PayPal email address.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ava.pay@mail.example", text(R.id.textViewAddEmail));
    }

    @Test
    public void namesTheProviderTheUserSignedInWith() {
        LoginActivity login = open(LoginActivity.class, null);
        login.signIn("facebook");
        // The login activity finishing marks sign-in done; the profile is reopened afterwards so
        // it reads the new user's provider.
        idleUntil(login::isFinishing);
        profile = open(ProfileDetailsActivity.class, null);
        assertEquals("Logged in via Facebook", text(R.id.textViewLoggedInVia));
    }

    @Test
    public void logoutSignsOutAndStartsTheAppAgain() {
        profile.findViewById(R.id.textViewLogout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the logout confirmation before its
        // effects are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(AppData.getInstance().getUser());
        assertEquals("", SharedPreferenceManager.getAuthToken());
        assertTrue(profile.isFinishing());
        // After logout the user is cleared, the token emptied, the profile finished and the app
        // restarted at SplashActivity.
        assertEquals(SplashActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
