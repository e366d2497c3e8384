/*
 * Builds the settings screen. It has three notification switches saved through
 * SharedPreferenceManager, social page links shown according to ConfigManager flags, links to the
 * FAQ, terms, privacy, app info and contact screens, and a coin balance row that opens earnings.
 * onCreate creates the two social helpers before initViews wires the listeners that use them.
 * setupToolbar then needs the toolbar field that initViews assigns, and loadCoinsBalance fills the
 * balance last. USER_UPDATED events refresh the balance, and activity results are forwarded to
 * CallbackHelper.
 */
package com.melrolor.rewardscore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.melrolor.rewardscore.MyApp;
import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.managers.SharedPreferenceManager;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.User;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import unnamed.AnalyticsEvent;
import unnamed.AppInfoDialog;
import unnamed.AppUtils;
import unnamed.CallbackHelper;
import unnamed.FacebookLikeHelper;
import unnamed.TwitterFollowHelper;

public class SettingsActivity extends BaseActivity {

    public SwitchCompat dailyNotificationSwitch;
    public SwitchCompat inAppSwitch;
    public SwitchCompat commissionSwitch;
    public FacebookLikeHelper facebookLikeHelper;
    public TwitterFollowHelper twitterFollowHelper;

    public TextView totalEarnedCoinsTextView;

    public Toolbar toolbar;

    private void setupToolbar(){
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);

        title.setText(getString(R.string.settings));

        dailyNotificationSwitch = findViewById(R.id.switchDailyNotification);
        // Each switch is set to its saved value before its listener is attached, so this first
        // setChecked does not write the value back.
        dailyNotificationSwitch.setChecked(SharedPreferenceManager.isDailyNotificationEnabled());
        // The static listener writes each change straight to preferences; it needs no activity
        // state.
        dailyNotificationSwitch.setOnCheckedChangeListener(SettingsActivity::onDailyNotificationToggled);
        RelativeLayout layoutDailyNotification = findViewById(R.id.layoutDailyNotification);
        // Tapping the whole row calls performClick on the switch, which toggles it and fires the
        // same change listener, so row and switch save the same way.
        layoutDailyNotification.setOnClickListener(this::toggleDailyNotification);

        inAppSwitch = findViewById(R.id.switchInAppNotification);
        inAppSwitch.setChecked(SharedPreferenceManager.isInAppNotificationEnabled());
        inAppSwitch.setOnCheckedChangeListener(SettingsActivity::onInAppNotificationToggled);
        RelativeLayout layoutInAppNotification = findViewById(R.id.layoutInAppNotification);
        layoutInAppNotification.setOnClickListener(this::toggleInAppNotification);

        commissionSwitch = findViewById(R.id.switchCommissionNotification);
        // This switch is backed by the offerwall preference flag, not a separate commission flag.
        commissionSwitch.setChecked(SharedPreferenceManager.isOfferwallEnabled());
        commissionSwitch.setOnCheckedChangeListener(SettingsActivity::onCommissionNotificationToggled);
        RelativeLayout layoutCommissionNotification = findViewById(R.id.layoutCommissionNotification);
        layoutCommissionNotification.setOnClickListener(this::toggleCommissionNotification);

        TextView findUsTitleTextView = findViewById(R.id.find_us_title);
        // The heading shows when at least one of the two social pages is enabled, and hides when
        // both are off.
        findUsTitleTextView.setVisibility(ConfigManager.getInstance().isTwitterPageEnabled() || ConfigManager.getInstance().isFacebookPageEnabled() ?
                View.VISIBLE : View.GONE);

        RelativeLayout layoutLikeOnFacebook = findViewById(R.id.likeOnFacebookLayout);
        layoutLikeOnFacebook.setOnClickListener(this::likeOnFacebook);

        layoutLikeOnFacebook.setVisibility(ConfigManager.getInstance().isFacebookPageEnabled() ?
                View.VISIBLE : View.GONE);

        RelativeLayout layoutFollowOnTwitter = findViewById(R.id.followOnTwitterLayout);
        layoutFollowOnTwitter.setOnClickListener(this::followOnTwitter);

        layoutFollowOnTwitter.setVisibility(ConfigManager.getInstance().isTwitterPageEnabled() ?
                View.VISIBLE : View.GONE);

        TextView faqTextView = findViewById(R.id.textViewFAQ);
        faqTextView.setOnClickListener(this::openFaq);
        TextView tosTextView = findViewById(R.id.textViewTermsOfService);
        tosTextView.setOnClickListener(this::openTermsOfService);
        TextView privacyPolicyTextView = findViewById(R.id.textViewPrivacyPolicy);
        privacyPolicyTextView.setOnClickListener(this::openPrivacyPolicy);

        TextView appInfoTextView = findViewById(R.id.textViewAppInfo);
        appInfoTextView.setOnClickListener(this::showAppInfo);
        View contactUs = findViewById(R.id.textViewContactUs);
        // When the config asks to hide contact, the row is hidden and gets no click listener.
        if (!ConfigManager.getInstance().getHideContactUs()) {
            contactUs.setVisibility(View.VISIBLE);
            contactUs.setOnClickListener(this::contactUs);
        } else {
            contactUs.setVisibility(View.GONE);
        }

        LinearLayout layoutCoinsBalance = findViewById(R.id.layoutCoinBalance);
        layoutCoinsBalance.setOnClickListener(this::openMyEarnings);

        totalEarnedCoinsTextView = findViewById(R.id.textViewTotalEarnedCoins);
    }

    public final void showAppInfo(View v) {
        AppInfoDialog.newInstance().showDialog(getSupportFragmentManager(), "app_info");
    }

    public final void contactUs(View v) {
        AppUtils.openContactUs(this);
    }

    public static void onDailyNotificationToggled(CompoundButton compoundButton, boolean enabled) {
        SharedPreferenceManager.setDailyNotificationEnabled(enabled);
    }

    private void toggleDailyNotification(View view) {
        dailyNotificationSwitch.performClick();
    }

    public static void onInAppNotificationToggled(CompoundButton compoundButton, boolean enabled) {
        SharedPreferenceManager.setInAppNotificationEnabled(enabled);
    }

    private void toggleInAppNotification(View view) {
        inAppSwitch.performClick();
    }

    public static void onCommissionNotificationToggled(CompoundButton compoundButton, boolean enabled) {
        SharedPreferenceManager.setOfferwallEnabled(enabled);
    }

    public final void toggleCommissionNotification(View view) {
        commissionSwitch.performClick();
    }

    public final void likeOnFacebook(View view) {
        // Uses the helper created in onCreate before initViews attached this listener.
        facebookLikeHelper.open();
    }

    public final void followOnTwitter(View view) {
        twitterFollowHelper.open();
    }

    /**
     * With no cached user, the balance text keeps its layout value.
     */
    private void loadCoinsBalance() {
        User user = AppData.getInstance().getUser();
        if (user != null) {
            showTotalCoins(user.getCoinsBalance());
        }
    }

    public void showTotalCoins(double amount) {
        NumberFormat formatter = new DecimalFormat("###,###,###");
        totalEarnedCoinsTextView.setText(formatter.format(amount));
    }

    @Override
    public void onAppEvent(AnalyticsEvent event) {
        super.onAppEvent(event);

        switch (event) {
            case USER_UPDATED:
                // Re-reads the balance from the cached user on every user update, so the number
                // follows server changes while the screen is open.
                showTotalCoins(AppData.getInstance().getUser().getCoinsBalance());
                break;
        }
    }

    public final void openFaq(View view) {
        Intent intent = new Intent(this, FAQActivity.class);
        startActivity(intent);
    }

    public final void openTermsOfService(View view) {
        Intent intent = new Intent(this, TermsOfServiceActivity.class);
        startActivity(intent);
    }

    public final void openPrivacyPolicy(View view) {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        startActivity(intent);
    }

    public final void openMyEarnings(View view) {
        Intent intent = new Intent(this, MyEarningActivity.class);
        startActivity(intent);
        // Finishing after the start means Back from earnings does not return to settings.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApp.getInstance().getAnalytics().logScreen("Settings");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes on to CallbackHelper after the default handling.
        CallbackHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        facebookLikeHelper = new FacebookLikeHelper(this);
        twitterFollowHelper = new TwitterFollowHelper(this);

        // The order matters: initViews assigns the toolbar that setupToolbar uses and the text
        // view that loadCoinsBalance writes.
        initViews();
        setupToolbar();
        loadCoinsBalance();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
