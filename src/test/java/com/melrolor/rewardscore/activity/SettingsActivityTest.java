/*
 * Checks SettingsActivity without a server: its three notification switches against
 * SharedPreferenceManager, rows that launch other screens or external links, rows that
 * ConfigManager hides, and the coin balance bound to AppData's user. Tests change ConfigManager
 * values in place before building the activity, because the activity reads them during setup.
 * resetConfig then discards the singleton.
 */
package com.melrolor.rewardscore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.managers.SharedPreferenceManager;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.User;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @After
    public void resetConfig() {
        // Dropping the singleton keeps config values set by one test from being seen by the next.
        ConfigManager.instance = null;
    }

    private static SettingsActivity start() {
        // setup runs the activity through create, start and resume, so views and switches are
        // bound when it returns.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static int visibility(SettingsActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static Intent click(SettingsActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns the intent the click started, or null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void switchesShowAndStoreTheirPreferences() {
        // In-app notifications are turned off before start, so the initial switch state must come
        // from preferences.
        SharedPreferenceManager.setInAppNotificationEnabled(false);
        SettingsActivity activity = start();
        assertTrue(activity.dailyNotificationSwitch.isChecked());
        assertFalse(activity.inAppSwitch.isChecked());
        assertFalse(activity.commissionSwitch.isChecked());

        // Daily and commission are toggled through their row layouts and in-app through the switch
        // itself, flipping true, false, false to false, true, true.
        activity.findViewById(R.id.layoutDailyNotification).performClick();
        activity.inAppSwitch.performClick();
        activity.findViewById(R.id.layoutCommissionNotification).performClick();

        assertFalse(SharedPreferenceManager.isDailyNotificationEnabled());
        assertTrue(SharedPreferenceManager.isInAppNotificationEnabled());
        // The commission switch is stored as the offerwall preference.
        assertTrue(SharedPreferenceManager.isOfferwallEnabled());
    }

    @Test
    public void rowsOpenTheirScreens() {
        // The page id must be set before start; the link opened below is built from it.
        ConfigManager.getInstance().configs.get("facebook_page_id").setValue("rewardspage");
        SettingsActivity activity = start();
        assertEquals(FAQActivity.class.getName(), click(activity, R.id.textViewFAQ).getComponent().getClassName());
        assertEquals(TermsOfServiceActivity.class.getName(),
                click(activity, R.id.textViewTermsOfService).getComponent().getClassName());
        assertEquals(PrivacyPolicyActivity.class.getName(),
                click(activity, R.id.textViewPrivacyPolicy).getComponent().getClassName());
        assertEquals("mailto:support@mail.example", click(activity, R.id.textViewContactUs).getDataString());
        assertEquals("https://www.facebook.com/rewardspage", click(activity, R.id.likeOnFacebookLayout).getDataString());

        activity.findViewById(R.id.textViewAppInfo).performClick();
        // The app-info dialog is committed asynchronously, so the looper is idled before looking
        // up its tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("app_info"));

        assertEquals(MyEarningActivity.class.getName(),
                click(activity, R.id.layoutCoinBalance).getComponent().getClassName());
        // Opening the coin balance also finishes settings.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void findUsAndContactUsFollowTheConfig() {
        ConfigManager config = ConfigManager.getInstance();
        config.configs.get("facebook_page_enabled").setValue(false);
        config.configs.get("hide_contact_us").setValue(true);
        SettingsActivity activity = start();
        // The find-us heading stays while the other social row is still shown; contact-us is
        // hidden by hide_contact_us.
        assertEquals(View.VISIBLE, visibility(activity, R.id.find_us_title));
        assertEquals(View.GONE, visibility(activity, R.id.likeOnFacebookLayout));
        assertEquals(View.VISIBLE, visibility(activity, R.id.followOnTwitterLayout));
        assertEquals(View.GONE, visibility(activity, R.id.textViewContactUs));

        config.configs.get("twitter_page_enabled").setValue(false);
        // With both social rows disabled, a freshly started screen hides the heading as well.
        assertEquals(View.GONE, visibility(start(), R.id.find_us_title));
    }

    @Test
    public void coinBalanceShowsTheUsersCoinsAndFollowsUpdates() {
        Gson gson = new Gson();
        AppData.getInstance().updateUser(gson.fromJson("{\"id\":1,\"coins_balance\":1234567.8}", User.class));
        TextView coins = start().findViewById(R.id.textViewTotalEarnedCoins);
        // 1,234,567.8 coins are rounded to a whole number and grouped as 1,234,568.
        assertEquals("1,234,568", coins.getText().toString());

        AppData.getInstance().updateUser(gson.fromJson("{\"id\":1,\"coins_balance\":50}", User.class));
        // The same TextView follows a later updateUser without restarting the activity.
        assertEquals("50", coins.getText().toString());
    }
}
