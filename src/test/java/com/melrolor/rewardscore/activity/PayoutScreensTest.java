/*
 * Drives the payout details and redeem screens under Robolectric against a TestServer that is
 * started fresh and signed into before every test and stopped after it. The details test builds
 * RewardDetailsActivity from the server's first payout_data item and checks every bound view, then
 * the instructions dialog. The redeem test opens RewardOptionsActivity for the second
 * payout_options group and redeems twice, once with enough coins and once without. It then reads
 * the new payout back from the server to check how a just-created payout renders. Screens read the
 * user from the AppData singleton, so signIn must run before any screen opens.
 */
package com.melrolor.rewardscore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestServer.idleUntil;
import static unnamed.TestServer.open;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.PayoutData;
import com.melrolor.rewardscore.models.PayoutOptionsGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import unnamed.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PayoutScreensTest {

    /**
     * Application context used to build intents and to resolve resources such as the success color
     * for comparison.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private TestServer server;

    @Before
    public void signIn() throws Exception {
        // The server must exist before signIn, because signIn asks it for the user; updateUser
        // then puts that user into AppData, where the screens read name and balance.
        server = TestServer.start();
        AppData.getInstance().updateUser(server.signIn("ava@mail.example"));
    }

    @After
    public void stop() {
        // Stopping here lets the next test's start begin from the server's initial data, which the
        // fixed indexes and balances below depend on.
        server.stop();
    }

    private static String text(View view, int id) {
        // Throws ClassCastException if the id does not resolve to a TextView, which fails the test
        // at the lookup rather than at the assertion.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String daysAgo(int days) {
        // 86400000L is milliseconds per day, and the long literal widens days before the multiply
        // so large values cannot overflow int; for example 10 gives 864,000,000 ms before now,
        // formatted in the same pattern the screen's dates are asserted against.
        return new SimpleDateFormat("MMM d, yyyy").format(System.currentTimeMillis() - days * 86400000L);
    }

    @Test
    public void detailsShowTheServersCompletedPayoutWithItsReward() throws Exception {
        PayoutData payout = server.item("payout_data", 0, PayoutData.class);
        RewardDetailsActivity details = open(RewardDetailsActivity.class, new Intent(app, RewardDetailsActivity.class).putExtra("payout", payout));
        View root = details.getWindow().getDecorView();

        assertEquals("Gift card", text(root, R.id.textViewTitle));
        // The price and the coin cost come from the same payout, with the coin amount shown with a
        // thousands separator.
        assertEquals("$2.50", text(root, R.id.textViewCurrency));
        assertEquals("2,500", text(root, R.id.textViewCoinsAmount));
        assertEquals("Completed", text(root, R.id.statusTextView));
        // Colors are compared as resolved ARGB ints, so a completed payout must use colorSuccess
        // exactly.
        assertEquals(ContextCompat.getColor(app, R.color.colorSuccess), ((TextView) root.findViewById(R.id.statusTextView)).getCurrentTextColor());
        assertEquals(daysAgo(10), text(root, R.id.createdDateTextView));
        assertEquals(daysAgo(8), text(root, R.id.lastUpdatedDateTextView));
        assertEquals("Your gift card is ready.", text(root, R.id.messageTextView));
        assertEquals("Codes are valid for one year.", text(root, R.id.disclaimerTextView));
        // The reward-type list holds the code in the text2 view of its first row.
        assertEquals("GIFT-2468-1357", text(((RecyclerView) root.findViewById(R.id.rewardTypeRecyclerView)).getChildAt(0), android.R.id.text2));
        assertEquals("Enjoy your reward!", text(root, R.id.rewardMessageTextView));
        assertEquals("Jan 1, 2030", text(root, R.id.expiresTextView));
        // Rows of the actions list are themselves TextViews, so the child is cast directly.
        assertEquals("Redeem online", ((TextView) ((RecyclerView) root.findViewById(R.id.rewardActionsRecyclerview)).getChildAt(0)).getText().toString());

        root.findViewById(R.id.instructionsTextView).performClick();
        // The click only schedules the DialogFragment; without executing pending transactions,
        // findFragmentByTag would return null.
        details.getSupportFragmentManager().executePendingTransactions();
        Dialog dialog = ((DialogFragment) details.getSupportFragmentManager().findFragmentByTag("RewardDetailsActivity")).requireDialog();
        // The instructions dialog is an AlertDialog whose custom view is a TextView holding the
        // instructions.
        assertEquals("Open the store and enter the code.", ((TextView) shadowOf((AlertDialog) dialog).getView()).getText().toString());
    }

    /** Picks the first denomination and confirms the redeem dialog with an email. */
    private static void redeemFirst(RecyclerView list) {
        list.getChildAt(0).performClick();
        // Relies on the row click having just shown an AlertDialog, so the latest one is the
        // redeem prompt.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("ava@mail.example");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void redeemRequestsThePayoutTheServerDebitsOrShowsItsRefusal() throws Exception {
        PayoutOptionsGroup giftCard = server.item("payout_options", 1, PayoutOptionsGroup.class);
        RewardOptionsActivity redeem = open(RewardOptionsActivity.class, new Intent(app, RewardOptionsActivity.class).putExtra("redeem", giftCard));
        RecyclerView list = redeem.findViewById(R.id.recyclerViewRedeem);
        // The starting balance is 4,200 coins, and the phone banner stays hidden for this user, so
        // redeeming is not redirected to verification.
        assertEquals("4,200", text(redeem.getWindow().getDecorView(), R.id.textViewTotalEarnedCoins));
        assertEquals(View.GONE, redeem.findViewById(R.id.phone_verification_banner).getVisibility());
        assertEquals("$2.50", text(list.getChildAt(0), android.R.id.text1));

        redeemFirst(list);
        // The first redeem of the 2,500-coin denomination leaves 4,200 − 2,500 = 1,700; the lambda
        // is the condition passed to idleUntil, so the success check runs only after the debit
        // reaches AppData.
        idleUntil(() -> AppData.getInstance().getUser().getCoinsBalance() == 1700);
        assertTrue(redeem.getSupportFragmentManager().findFragmentByTag("PayoutSuccess").isAdded());
        redeemFirst(list);
        // A second redeem finds 1,700 coins against a 2,500 cost, so the server refuses, and its
        // toast gives the 800 shortfall.
        idleUntil(() -> "You need 800 more coins for this reward.".equals(ShadowToast.getTextOfLatestToast()));

        // The payout created by the first redeem is now item 0 and carries the email typed into
        // the dialog.
        PayoutData requested = server.item("payout_data", 0, PayoutData.class);
        assertEquals("ava@mail.example", requested.getEmailInput());
        RewardDetailsActivity details = open(RewardDetailsActivity.class, new Intent(app, RewardDetailsActivity.class).putExtra("payout", requested));
        assertEquals("Created", text(details.getWindow().getDecorView(), R.id.statusTextView));
        // A payout that is only created has no update date, message, reward card or instructions,
        // so each of these containers must be hidden.
        for (int id : new int[]{R.id.lastUpdatedDateContainer, R.id.messageContainer, R.id.rewardCard, R.id.instructionsTextView}) {
            assertEquals(View.GONE, details.findViewById(id).getVisibility());
        }
    }
}
