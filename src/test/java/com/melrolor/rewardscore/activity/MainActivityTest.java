/*
 * Robolectric tests of MainActivity against a local test server. Each test starts the server,
 * signs a user in, stores them in AppData, then opens the activity and waits for its init state.
 * Afterwards the activity is torn down, the server stopped and the AppData singleton reset by
 * reflection, so the next test starts clean. The tests cover the header and both menus after
 * /init, the layout with referrals off, the notification badge and popup, and intents from
 * notifications and invites.
 */
package com.melrolor.rewardscore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.view.GravityCompat;

import com.google.gson.Gson;
import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.CustomNotification;
import com.melrolor.rewardscore.models.Offer;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import unnamed.OfferDialogFragment;
import unnamed.RateUsDialogFragment;
import unnamed.TestServer;

/** The main screen as the app opens it for a signed-in user, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private TestServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void signIn() throws Exception {
        server = TestServer.start();
        AppData.getInstance().updateUser(server.signIn("ava@mail.example"));
    }

    @After
    public void stop() {
        // controller is set by open, so every test must open the activity before this runs.
        controller.pause().stop().destroy();
        server.stop();
        // Clears the singleton so the signed-in user and stored data don't leak into the next
        // test.
        ReflectionHelpers.setStaticField(AppData.class, "instance", null);
    }

    private MainActivity open(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        // setup alone doesn't finish start-up: the init call is answered asynchronously, and later
        // assertions depend on its result having been applied.
        TestServer.idleUntil(() -> main.getInitState() != null);
        return main;
    }

    private static String drawerOpens(MainActivity main, int item) {
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        // An explicit intent yields its activity class and an implicit one, such as mailto, its
        // data string, so one helper checks both kinds of drawer item.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    private static void idle() {
        // Advances the main looper's clock by a second so delayed UI work, such as the drawer's
        // closing slide, gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void initFillsTheHeaderAndTheMenusReachEveryPageAndScreen() {
        MainActivity main = open(null);
        assertEquals("Ava Stone", main.userNameText.getText().toString());
        assertEquals("ava@mail.example", main.userEmailText.getText().toString());
        assertEquals("4,200", main.coinBalanceText.getText().toString());
        assertEquals(server.server.baseUrl(), ConfigManager.getInstance().getApiUrl());
        // /init turns the tutorial on (off by default): the drawer shows it at once, and the
        // value is stored for the next start.
        assertTrue(main.navigationView.getMenu().findItem(R.id.nav_how_to).isVisible());
        // Drops the in-memory config and reruns the application's onCreate, so isOnboardingEnabled
        // can only come from stored values.
        ConfigManager.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(ConfigManager.getInstance().isOnboardingEnabled());
        assertEquals(4, AppData.getInstance().getEarnOptions().size());
        // The rate-us dialog is added with MainActivity's class name as its tag; the referrals
        // test marks the app as reviewed and finds no such fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.class.getName()) instanceof RateUsDialogFragment);

        int[] items = {R.id.action_offers, R.id.action_status, R.id.action_invite, R.id.action_rewards, R.id.action_leader_board};
        // Walks the tabs from last to first so each selection changes the page, and checks that
        // the page index equals the menu position.
        for (int page = items.length - 1; page >= 0; page--) {
            main.bottomNavigation.setSelectedItemId(items[page]);
            assertEquals(page, main.viewPager.getCurrentItem());
            assertTrue(main.bottomNavigation.getMenu().getItem(page).isChecked());
        }
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_my_rewards, 0);
        // The drawer's my-rewards entry selects page 3, the same page as the rewards tab.
        assertEquals(3, main.viewPager.getCurrentItem());
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_offers, 0);
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals(ProfileDetailsActivity.class.getName(), drawerOpens(main, R.id.nav_profile));
        // The profile screen is started for a result, and its request code is checked here.
        assertEquals(1232, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertEquals(MyEarningActivity.class.getName(), drawerOpens(main, R.id.nav_my_earnings));
        assertEquals(TermsOfServiceActivity.class.getName(), drawerOpens(main, R.id.nav_terms_of_service));
        assertEquals("mailto:support@mail.example", drawerOpens(main, R.id.nav_contact_us));
        assertEquals(OnBoardingActivity.class.getName(), drawerOpens(main, R.id.nav_how_to));
        assertEquals(FAQActivity.class.getName(), drawerOpens(main, R.id.nav_faq));
        assertEquals(SettingsActivity.class.getName(), drawerOpens(main, R.id.nav_settings));
        assertEquals(PrivacyPolicyActivity.class.getName(), drawerOpens(main, R.id.nav_privacy_policy));
        main.findViewById(R.id.layoutCoinBalance).performClick();
        // A tap on the coin balance opens the same earnings screen as the drawer entry.
        assertEquals(MyEarningActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Back: the drawer closes, then the offers page comes back, then the screen closes.
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        idle();
        main.drawerLayout.computeScroll(); // the drawer's slide runs as the view draws
        idle();
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        main.bottomNavigation.setSelectedItemId(R.id.action_status);
        // With another page selected, back returns to page 0 instead of closing the screen; only
        // back on page 0 finishes it.
        main.onBackPressed();
        assertEquals(0, main.viewPager.getCurrentItem());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withReferralsOffTheInviteItemsGo() {
        // Preferences are written before the activity opens, so the invite tab is left out and the
        // reviewed flag suppresses the rate-us dialog.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("invite_screen_enabled_2", false).putBoolean("app_reviewed", true).commit();
        MainActivity main = open(null);
        assertEquals(4, main.bottomNavigation.getMenu().size());
        assertNull(main.bottomNavigation.getMenu().findItem(R.id.action_invite));
        assertFalse(main.navigationView.getMenu().findItem(R.id.nav_my_referrals).isVisible());
        main.bottomNavigation.setSelectedItemId(R.id.action_rewards);
        // With the invite tab gone the bottom bar has four items, yet rewards still maps to page
        // 3, so pages keep their indexes.
        assertEquals(3, main.viewPager.getCurrentItem());
        assertTrue(main.bottomNavigation.getMenu().findItem(R.id.action_rewards).isChecked());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(MainActivity.class.getName()));
    }

    @Test
    public void theBadgeCountsUnseenNotificationsAndThePopupMarksThemSeen() {
        for (int id = 1; id <= 2; id++) {
            // Two unseen notifications are stored before open, so the badge reads 2.
            AppData.getInstance().addNotification(new Gson().fromJson("{\"id\":" + id + ",\"name\":\"News " + id + "\"}", CustomNotification.class));
        }
        MainActivity main = open(null);
        assertEquals(View.VISIBLE, main.notificationBadge.getVisibility());
        assertEquals("2", main.notificationBadge.getText().toString());
        main.findViewById(R.id.notificationIconLayout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.dismiss();
        // Dismissing the popup marks the notifications as seen, which hides the badge.
        assertEquals(View.GONE, main.notificationBadge.getVisibility());
        assertTrue(AppData.getInstance().getNotifications().get(0).isSeen());
    }

    @Test
    public void notificationIntentsOpenTheOfferOrLogTheCheckInAndInviteOpensItsPage() {
        Offer offer = new Gson().fromJson("{\"id\":\"101\",\"name\":\"Puzzle game\"}", Offer.class);
        // An offer in the notification extras makes the screen open OfferDialogFragment.
        Intent intent = new Intent().putExtra("notification_intent", true).putExtra("notification_native_offer", offer);
        MainActivity main = open(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("OfferDialogFragment") instanceof OfferDialogFragment);
        // This first activity is torn down here because @After only destroys the last controller.
        controller.pause().stop().destroy();

        // Clears earlier log output so the check sees only this launch's lines.
        ShadowLog.clear();
        main = open(new Intent().putExtra("notification_intent", true).putExtra("notification_id", 1000)
                .putExtra("daily_notification_day", 3));
        assertTrue(ShadowLog.getLogsForTag(MainActivity.TAG).stream().anyMatch(log -> log.msg.equals("Day 3")));
        // newIntent delivers to the running activity, and the invite extra switches it to page 2.
        controller.newIntent(new Intent().putExtra("goToInvite", true));
        assertEquals(2, main.viewPager.getCurrentItem());
    }
}
