/*
 * Drives the main activity under Robolectric against the stub server from TestServer. Each test
 * signs an account in, opens the screen, switches pages through the bottom menu, and then waits
 * with idleUntil until each page's lists or messages are filled. start() launches a fresh server
 * for every test. stop() ends the activity controller and the server and clears the AppData
 * singleton, so every test signs in from nothing. The helpers read a TextView's text or a list
 * row's title, and they record offer clicks on the server; later assertions count those clicks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestServer.idleUntil;
import static unnamed.TestServer.ok;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.activity.MainActivity;
import com.melrolor.rewardscore.activity.RewardDetailsActivity;
import com.melrolor.rewardscore.activity.RewardOptionsActivity;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.PayoutData;
import com.melrolor.rewardscore.models.PayoutOptionsGroup;
import com.melrolor.rewardscore.models.User;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The main screen's Status, Invite, Rewards and Leaderboard pages, reached through it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainPagesTest {

    private TestServer server;
    /**
     * Set by main() or directly in a test. stop() calls pause() on it without a null check, so
     * every test must build the activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity host;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        server.stop();
        // AppData lives in a static field, so clearing it keeps one test's user and earn data out
        // of the next.
        ReflectionHelpers.setStaticField(AppData.class, "instance", null);
    }

    /**
     * Besides signing in on the server, this puts the user into AppData before the screen is
     * built, since the later asserts read the balance from AppData.
     */
    private User signIn(String account) {
        User user = server.signIn(account);
        AppData.getInstance().updateUser(user);
        return user;
    }

    /** The main screen as the app opens it for the signed-in user, once its init is done. */
    private MainActivity main() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        host = controller.get();
        // setup() returns before the asynchronous init has finished, and getInitState() stays null
        // until it has.
        idleUntil(() -> host.getInitState() != null);
        return host;
    }

    /** Shows the page through the bottom menu. */
    private void go(int item) {
        host.bottomNavigation.setSelectedItemId(item);
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }

    /**
     * RecyclerView creates holders only for laid-out rows, so the row is scrolled to and the
     * looper idled before its holder is looked up. A position that never binds yields null and
     * fails with a NullPointerException.
     */
    private static String rowTitle(Fragment page, int listId, int position) {
        RecyclerView list = page.requireView().findViewById(listId);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((PageListAdapter.RowHolder) list.findViewHolderForAdapterPosition(position)).title.getText().toString();
    }

    /**
     * Clicks the first row without scrolling or idling, so that row must already be laid out.
     */
    private static void openRow(Fragment page, int listId) {
        ((RecyclerView) page.requireView().findViewById(listId)).findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** Records a click on the offer; the offers page records its impressions beside the clicks. */
    private void click(String offerId, int clicks) {
        // The records also hold impressions, so the wait counts only the click-kind markers in
        // their JSON text. Splitting on the marker gives one more piece than there are matches:
        // two clicks give three pieces, which gives 2. The clicks argument is the running total
        // for the test, not the number this call adds.
        ApiClient.getInstance().trackOfferClick(offerId);
        idleUntil(() -> server.server.records().toString().split("\"kind\":\"click\"").length - 1 == clicks);
    }

    @Test
    public void statusListsTheStartedOffersAndLoadsThemAgainWhenShown() {
        signIn("ava@mail.example");
        click("101", 1);
        click("302", 2);
        // The status page loads when the screen opens, so it holds the two offers clicked
        // beforehand.
        StatusFragment status = main().statusFragment;
        idleUntil(() -> status.adapter.items.size() == 2);
        assertEquals(status.adapter.items.get(1).getName(), rowTitle(status, R.id.recyclerViewPage, 1));
        // A click made after the page loaded shows up only once the page is selected again and
        // reloads; the newest offer comes last, at index 2.
        click("103", 3);
        go(R.id.action_status);
        idleUntil(() -> status.adapter.items.size() == 3);
        assertEquals("103", status.adapter.items.get(2).getId());
    }

    @Test
    public void inviteSharesTheLinkTakesACodeAndListsTheReferrals() {
        String code = signIn("nia@mail.example").getReferralCode();
        // Init answers after the pages' first layout, as on a device.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        host = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RxJavaPlugins.reset();
        io.triggerActions();
        idleUntil(() -> host.getInitState() != null);
        InviteFragment invite = host.inviteFragment;
        assertEquals(code, text(invite, R.id.textViewReferralCode));
        invite.requireView().findViewById(R.id.buttonShareInvite).performClick();
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text carries the signed-in user's own code and the server's base URL with
        // invite appended.
        assertEquals("Join me and get 50 coins with my referral code " + code + ": " + server.server.baseUrl() + "invite",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        View submit = invite.requireView().findViewById(R.id.buttonSubmitReferralCode);
        // An unknown code is refused with a message, and codeResult gets non-empty text either
        // way.
        invite.codeInput.setText("NOPE");
        submit.performClick();
        idleUntil(() -> invite.codeResult.length() > 0);
        assertEquals("This referral code is not valid.", invite.codeResult.getText().toString());
        // A valid code credits 50 coins to the user held in AppData. The balance is compared as a
        // double with zero tolerance.
        invite.codeInput.setText("ava100");
        submit.performClick();
        idleUntil(() -> invite.codeResult.getText().toString().startsWith("Code accepted"));
        assertEquals(50, AppData.getInstance().getUser().getCoinsBalance(), 0);

        // Nia's next check-in pays Ava her 5 % commission.
        ok(cb -> ApiClient.getInstance().completeEarnOptionSimple(null, 1, cb::onResponse, cb::onError));
        // The session switches to the account whose code was used, and selecting the invite page
        // makes it load that account's referral and commission.
        signIn("ava@mail.example");
        go(R.id.action_invite);
        assertEquals(server.server.baseUrl() + "invite", text(invite, R.id.textViewInviteLink));
        idleUntil(() -> invite.referrals.items.size() == 1 && invite.referralEarnings.items.size() == 1);
        assertEquals("Nia", rowTitle(invite, R.id.recyclerViewReferrals, 0));
        assertEquals("Commission from Nia", rowTitle(invite, R.id.recyclerViewReferralEarnings, 0));
        // From another page, the drawer's My referrals item must select pager page 2 and scroll
        // the invite page so the top of the referrals section lies within its visible height.
        go(R.id.action_offers);
        host.navigationView.getMenu().performIdentifierAction(R.id.nav_my_referrals, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, host.viewPager.getCurrentItem());
        View page = invite.requireView();
        assertTrue(page.getScrollY() > 0 && page.findViewById(R.id.layoutReferrals).getTop() - page.getScrollY() < page.getHeight());
    }

    @Test
    public void rewardsOpensTheRedeemScreenAndThePayoutsDetails() {
        signIn("ava@mail.example");
        RewardsFragment rewards = main().rewardsFragment;
        idleUntil(() -> rewards.options.items.size() == 2 && rewards.payouts.items.size() == 1);
        assertEquals("PayPal", rowTitle(rewards, R.id.recyclerViewPayoutOptions, 0));
        openRow(rewards, R.id.recyclerViewPayoutOptions);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(RewardOptionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PayPal", ((PayoutOptionsGroup) next.getSerializableExtra("redeem")).getOption().getName());
        assertEquals("Gift card · Completed", rowTitle(rewards, R.id.recyclerViewPayouts, 0));
        openRow(rewards, R.id.recyclerViewPayouts);
        next = shadowOf(host).getNextStartedActivity();
        assertEquals(RewardDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GIFT-2468-1357", ((PayoutData) next.getSerializableExtra("payout")).getReward().getCredentials().get(0).getValue());
    }

    @Test
    public void leaderboardListsTheUsersAndLoadsTheNextPage() {
        // 51 extra accounts plus the signed-in one make 52 users. The first page holds 50, and
        // binding the last loaded row, position 49, fetches the remaining 2.
        for (int i = 0; i < 51; i++) {
            server.signIn("player" + i);
        }
        signIn("ava@mail.example");
        LeaderboardFragment board = main().leaderboardFragment;
        idleUntil(() -> board.adapter.items.size() == 50);
        assertEquals("#1 Ava Stone", rowTitle(board, R.id.recyclerViewPage, 0));
        assertEquals("Your rank: #1 with 9,800 coins", board.meView.getText().toString());
        rowTitle(board, R.id.recyclerViewPage, 49);
        idleUntil(() -> board.adapter.items.size() == 52);
    }

    @Test
    public void pagesShowTheirEmptyStateAndTheirError() {
        // This account has no started offers, referrals or payouts, so each page shows its empty
        // message.
        signIn("nia@mail.example");
        main();
        StatusFragment status = host.statusFragment;
        InviteFragment invite = host.inviteFragment;
        RewardsFragment rewards = host.rewardsFragment;
        idleUntil(() -> !text(status, R.id.textViewPageMessage).isEmpty() && !text(invite, R.id.textViewReferralsMessage).isEmpty()
                && !text(rewards, R.id.textViewPayoutsMessage).isEmpty());
        assertEquals("You have not started any offers yet.", text(status, R.id.textViewPageMessage));
        assertEquals("No friends have joined with your code yet.", text(invite, R.id.textViewReferralsMessage));
        assertEquals("You have not redeemed any rewards yet.", text(rewards, R.id.textViewPayoutsMessage));

        // Only the inner server is stopped; the TestServer state stays in place for stop().
        // Selecting the leaderboard and then status makes both load again and fail with the
        // no-connection text.
        server.server.stop();
        LeaderboardFragment board = host.leaderboardFragment;
        go(R.id.action_leader_board);
        go(R.id.action_status);
        String offline = host.getString(R.string.error_no_connection);
        idleUntil(() -> text(board, R.id.textViewPageMessage).equals(offline) && text(status, R.id.textViewPageMessage).equals(offline));
        assertEquals(View.VISIBLE, board.requireView().findViewById(R.id.textViewPageMessage).getVisibility());
    }
}
