/*
 * Covers PhoneVerificationActivity, reached by tapping a denomination on the redeem screen while
 * the signed-in user is unverified, and one failure path of its presenter. The main test walks a
 * whole flow: local rejection of a short number, a code request, a resend with its countdown, a
 * wrong code, a change of number, and the correct code read from the server. After that the redeem
 * screen must have received the verification result. Each test assigns screen before using the
 * helpers, which all read it.
 */
package com.melrolor.rewardscore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestServer.idleUntil;
import static unnamed.TestServer.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.PayoutOptionsGroup;
import com.melrolor.rewardscore.models.responses.UserUpdatePhoneNumberResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TestServer;
import unnamed.VerificationNavigator;

@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private TestServer server;
    /**
     * Null until a test opens the activity; submit, shown and text throw NullPointerException if
     * used before that.
     */
    private PhoneVerificationActivity screen;

    @Before
    public void signIn() throws Exception {
        server = TestServer.start();
        AppData.getInstance().updateUser(server.signIn("zoe@mail.example"));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The same input and submit button serve both the number and the code, and what a submit does
     * depends on which step the screen is in.
     */
    private void submit(String input) {
        ((EditText) screen.findViewById(R.id.verificationInput)).setText(input);
        screen.findViewById(R.id.verificationSubmit).performClick();
    }

    private boolean shown(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aNumberIsVerifiedWithTheServersCodeAndTheRedeemScreenHearsOfIt() throws Exception {
        PayoutOptionsGroup giftCard = server.item("payout_options", 1, PayoutOptionsGroup.class);
        RewardOptionsActivity redeem = open(RewardOptionsActivity.class, new Intent(app, RewardOptionsActivity.class).putExtra("redeem", giftCard));
        View banner = redeem.findViewById(R.id.phone_verification_banner);
        // The banner is visible before verification, which is why the row click below opens
        // verification instead of a redeem dialog.
        assertEquals(View.VISIBLE, banner.getVisibility());
        ((RecyclerView) redeem.findViewById(R.id.recyclerViewRedeem)).getChildAt(0).performClick();
        // Robolectric records the started intent without launching it, so the test opens the
        // verification screen itself with that intent, keeping the redeem screen's flow tag.
        Intent intent = shadowOf(redeem).getNextStartedActivity();
        assertEquals("reward_options_screen_tag", intent.getStringExtra(VerificationNavigator.FLOW_TAG));
        screen = open(PhoneVerificationActivity.class, intent);

        submit("12");
        assertEquals(app.getString(R.string.phone_number_invalid), text(R.id.verificationError));
        assertTrue(shown(R.id.verificationError));
        // An empty record list shows that the two-digit number was rejected on the device without
        // any request reaching the server.
        assertEquals(0, server.server.records().size());

        submit("5550100");
        // The resend button appearing is the sign that the server accepted the number and sent a
        // code.
        idleUntil(() -> shown(R.id.verificationResend));
        screen.findViewById(R.id.verificationResend).performClick();
        idleUntil(() -> shown(R.id.verificationTimer));
        // The actual timer text is passed as the failure message so a mismatch shows what was
        // displayed.
        assertTrue(text(R.id.verificationTimer), text(R.id.verificationTimer).startsWith("You can ask for a new code in"));

        // Chooses whichever of two codes differs from the one the server issued, so the submission
        // is wrong whatever code was generated.
        submit("0000".equals(server.server.smsCode("5550100")) ? "1111" : "0000");
        idleUntil(() -> shown(R.id.verificationError));
        assertEquals(app.getString(R.string.sms_code_invalid), text(R.id.verificationError));

        screen.findViewById(R.id.verificationChangeNumber).performClick();
        // Changing the number returns to number entry, with the country picker shown again.
        assertTrue(shown(R.id.verificationCountry));
        submit("5550111");
        idleUntil(() -> shown(R.id.verificationResend));
        // The code is read for the second number, since the one sent to the first number does not
        // apply.
        submit(server.server.smsCode("5550111"));
        // The activity finishing is the signal that verification succeeded.
        idleUntil(screen::isFinishing);

        assertTrue(AppData.getInstance().getUser().isUserVerified());
        assertEquals("+1 5550111", AppData.getInstance().getUser().getFormattedNumber());
        // The redeem screen gets the outcome as its result (extra 3 and RESULT_OK) and hides its
        // banner without being reopened.
        assertEquals(3, shadowOf(redeem).getResultIntent().getIntExtra("phone_verification_key", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(redeem).getResultCode());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void aFailedNumberChangeWithoutAUserShowsTheError() {
        screen = open(PhoneVerificationActivity.class, new Intent(app, PhoneVerificationActivity.class)
                .putExtra(VerificationNavigator.FLOW_TAG, "profile_modify_tag"));
        // The presenter is called directly with a response parsed from JSON that sets only success
        // to false, leaving every other field at its default.
        screen.presenter.onPhoneUpdated(new Gson().fromJson("{\"success\":false}", UserUpdatePhoneNumberResponse.class));
        assertEquals(app.getString(R.string.phone_number_invalid), text(R.id.verificationError));
        assertTrue(shown(R.id.verificationError));
    }
}
