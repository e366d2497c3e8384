/*
 * Shows the signed-in user's profile from AppData: name, email, totals, country, PayPal email,
 * phone and verification state, with links to earnings, verification and logout. onCreate reads
 * the user before bindViews, which needs it to decide whether the phone text is clickable, and
 * setupToolbar then fills the views through populateProfile. The user field is replaced by the
 * PayPal dialog callback and re-read from AppData in refreshPhoneSection. Events from the base
 * activity refresh the phone and verification views or the coin balance. Logout clears stored user
 * data and restarts the app from its launcher.
 */
package com.melrolor.rewardscore.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;
import com.melrolor.rewardscore.R;
import com.squareup.picasso.Picasso;
import com.melrolor.rewardscore.MyApp;
import com.melrolor.rewardscore.managers.SharedPreferenceManager;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.User;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import unnamed.AdDisplayHelper;
import unnamed.AdLoader;
import unnamed.AnalyticsEvent;
import unnamed.AppUtils;
import unnamed.NativeAdLoader;
import unnamed.PaypalEmailDialog;
import unnamed.ToastUtils;
import unnamed.VerificationNavigator;
import unnamed.ViewVisibility;
import unnamed.ActivityResultHandler;

public class ProfileDetailsActivity extends BaseActivity implements PaypalEmailDialog.Listener{

    public NativeAdLoader nativeAdLoader;
    public AdLoader adLoader;

    public TextView nameText;
    public TextView emailText;
    public TextView coinTotalsText;
    public TextView payoutTotalText;
    public TextView referralsText;
    public TextView userIdText;
    public TextView phoneNumberText;
    public ImageView verifiedImage;
    public TextView verifyText;
    public TextView memberSinceText;
    public TextView loggedInViaText;
    public TextView countryText;
    public ImageView countryFlag;
    public TextView totalEarnedCoinsText;
    public AppCompatImageView profileImage;
    public TextView addEmailText;
    public TextView phoneEditButton;

    public Toolbar toolbar;
    /**
     * Current user; when null, populateProfile leaves every view at its layout default.
     */
    public User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_details);

        adLoader = new AdLoader(this);
        nativeAdLoader = new NativeAdLoader(this);

        // Read before bindViews, which uses it to decide on the phone-text listener.
        user = AppData.getInstance().getUser();

        bindViews();
        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        populateProfile();
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.profile));
        addEmailText = findViewById(R.id.textViewAddEmail);
        nameText = findViewById(R.id.tv_name);
        emailText = findViewById(R.id.tv_email);
        coinTotalsText = findViewById(R.id.textViewCoinTotals);
        payoutTotalText = findViewById(R.id.textViewPayoutTotal);
        referralsText = findViewById(R.id.textViewTotalReferrals);
        userIdText = findViewById(R.id.textViewUserId);
        countryText = findViewById(R.id.textViewCountry);
        loggedInViaText = findViewById(R.id.textViewLoggedInVia);
        memberSinceText = findViewById(R.id.textViewMemberSince);
        phoneNumberText = findViewById(R.id.textViewPhoneNumber);
        phoneEditButton = findViewById(R.id.phoneNumberEditBtn);
        verifiedImage = findViewById(R.id.userVerifiedImg);
        countryFlag = findViewById(R.id.imageCountry);
        verifyText = findViewById(R.id.textViewUserVerify);
        TextView logoutTextView = findViewById(R.id.textViewLogout);
        totalEarnedCoinsText = findViewById(R.id.textViewTotalEarnedCoins);
        profileImage = findViewById(R.id.iv_profile);

        addEmailText.setOnClickListener(this::onEmailClick);
        // Without a saved phone number the phone text itself opens the modify flow; with one,
        // refreshPhoneSection shows a separate edit button instead.
        if(!hasPhoneNumber(user) && phoneNumberText!=null) {
            phoneNumberText.setOnClickListener(this::onPhoneTextClick);
        }
        logoutTextView.setOnClickListener(this::onLogoutClick);
        LinearLayout earningLayout = findViewById(R.id.layoutCoinBalance);
        earningLayout.setOnClickListener(this::onEarningsClick);
    }
    public final void onPhoneTextClick(View view) {
        openModifyScreen("profile_modify_tag");
    }

    private void onEmailClick(View view) {
        // Pre-fills the dialog with the saved PayPal email, or an empty string when none exists;
        // the outcome returns through onPaypalEmailUpdated or onError.
        if (user != null && user.getPaypalEmail() != null) {
            PaypalEmailDialog.show(this, user.getPaypalEmail());
        }else {
            PaypalEmailDialog.show(this, "");
        }
    }

    @Override
    public void onPaypalEmailUpdated(User user) {
        // A null user is ignored; otherwise the new user replaces both the local field and the
        // AppData copy so other screens see the new email.
        if (user != null) {
            ToastUtils.showSuccess(this, getString(R.string.paypal_email_updated));
            this.user = user;
            AppData.getInstance().updateUser(user);
            addEmailText.setText(user.getPaypalEmail());
            addEmailText.setTextColor(ContextCompat.getColor(this, R.color.profile_paypal_color));
        }
    }

    @Override
    public void onError(String error) {
        ToastUtils.showError(this, error);
    }


    public final void onLogoutClick(View view) {
        showLogoutDialog();
    }

    public final void showLogoutDialog() {

        // The positive button goes to confirmLogout; the negative one only cancels the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme).setMessage("Are you sure" +
                " want to logout?")
                .setTitle("Logout")
                .setPositiveButton("Yes", this::confirmLogout)
                .setNegativeButton("No", ProfileDetailsActivity::dismissDialog)
                .show();
        // The dialog window exists once show() has returned, so the rounded background can be set
        // on it.
        alertDialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.round_corner_dialog_bg));
    }

    /**
     * Static, with the DialogInterface.OnClickListener signature, so it can be passed as a method
     * reference.
     */
    public static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }

    public final void onPhoneEditClick(View view) {
        openModifyScreen("profile_modify_tag");
    }

    public final void confirmLogout(DialogInterface dialog, int which) {
        showNativeAd();
        dialog.cancel();
        // Clears the in-memory user and the stored session so the restarted app finds no signed-in
        // user.
        AppData.getInstance().clearUser();
        SharedPreferenceManager.clearSessionData();
        // The app starts again from its launcher, which sends a user without a token to sign-in.
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            // NEW_TASK with CLEAR_TASK removes every activity in the task, this one included,
            // before the launcher activity starts; without a launch intent only this screen
            // closes.
            startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        finish();
    }

    public final void onEarningsClick(View v) {
        // Replaces this screen with the earnings list instead of stacking the list on top of it.
        startActivity(new Intent(this, MyEarningActivity.class));
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        String screenName = "Profile";
        MyApp.getInstance().getTracker().trackScreen(screenName);
    }

    public final void onVerifyClick(View view) {
        openModifyScreen("profile_verify_tag");
    }

    /**
     * Sets an OK result carrying phone_verification_key for the caller, then redraws the phone and
     * verification views from the latest user.
     */
    public final void onPhoneVerified() {
        Intent intent = new Intent();
        intent.putExtra("phone_verification_key", 3);
        setResult(Activity.RESULT_OK, intent);
        refreshPhoneSection();
        updateVerificationState();
    }

    public final void openModifyScreen(String flowTag) {
        // The tag picks the flow the verification screen opens: the modify tag for phone edits,
        // the verify tag for the verify link.
        VerificationNavigator.openVerification(this, flowTag);
    }

    @Override
    public void onEvent(AnalyticsEvent eventType) {
        super.onEvent(eventType);
        // The two events are checked separately; USER_UPDATED re-reads AppData and refreshes only
        // the coin balance.
        if(eventType == AnalyticsEvent.PHONE_VERIFIED){
            onPhoneVerified();
        }
        if(eventType == AnalyticsEvent.USER_UPDATED){
            showCoinBalance(AppData.getInstance().getUser().getCoinsBalance());
        }
    }

    public void showRewardAd() {
        AdDisplayHelper.showAd(this, nativeAdLoader,
                adLoader);
    }


    public final void populateProfile() {
        if (user != null) {
            nameText.setText(user.getFirstName() + " " + user.getLastName());
            emailText.setText(user.getEmail());
            if (referralsText != null) {
                referralsText.setText(String.valueOf(user.getReferralsCount()));
            }
            memberSinceText.setText(AppUtils.formatDate(user.getCreatedAt()));
            loggedInViaText.setText("Logged in via " + SharedPreferenceManager.getLoginProvider());

            // Whole-number format for both coin figures: 1234567.4 shows as 1,234,567.
            NumberFormat coinTotalsFormatter = new DecimalFormat("###,###,###");
            String formattedBalance = coinTotalsFormatter.format(user.getCoinsBalance());
            totalEarnedCoinsText.setText(formattedBalance);
            coinTotalsText.setText(coinTotalsFormatter.format(user.getCoinsTotal()));

            // Up to two decimals with trailing zeros dropped: 1234.567 shows as 1,234.57 and 50.0
            // as 50.
            NumberFormat formatter = new DecimalFormat("###,###,###.##");
            payoutTotalText.setText(formatter.format(user.getPayoutTotal()));
            userIdText.setText(user.getId() + "");

            if (user.getCountry() != null) {
                // A Locale built from only a region code turns the stored country code into a
                // display name in the device language, e.g. "DE" becomes "Germany" on an English
                // device.
                Locale loc = new Locale("", user.getCountry());
                String country = loc.getDisplayCountry();
                countryText.setText(country);
                String url = AppUtils.getFlagUrl(user.getCountry());
                Picasso.get().load(url).into(countryFlag);
            }

            // The PayPal text keeps its layout placeholder unless a non-empty email is stored.
            if (user.getPaypalEmail() != null && !user.getPaypalEmail().equalsIgnoreCase("")) {
                addEmailText.setText(user.getPaypalEmail());
                addEmailText.setTextColor(ContextCompat.getColor(this, R.color.profile_email_text_color));
            }
            refreshPhoneSection();
            updateVerificationState();
            AppUtils.loadProfileImage(this, user, profileImage);
        }

    }

    public final void updateVerificationState() {
        // A user with a pending SMS check is also shown as verified; only the unverified branch
        // makes the text clickable and hides the badge.
        if (user.isUserVerified() || user.isUserPendingSms()) {
            verifyText.setText(getResources().getString(R.string.user_verified));
            verifyText.setTextColor(ContextCompat.getColor(this, R.color.colorVerified));
            verifiedImage.setVisibility(View.VISIBLE);
            ViewVisibility.applyTint(verifiedImage, R.color.colorVerified);
        } else {
            verifyText.setText(getResources().getString(R.string.user_verify));
            verifyText.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            verifyText.setVisibility(View.VISIBLE);
            verifyText.setOnClickListener(this::onVerifyClick);
            verifiedImage.setVisibility(View.GONE);
        }
    }

    /**
     * Needs both the number and its country code; TextUtils.isEmpty counts null as empty, so a
     * null user field also gives false.
     */
    public final boolean hasPhoneNumber(User user) {
        if (user == null) {
            return false;
        }
        boolean hasPhone = !TextUtils.isEmpty(user.getPhoneNumber());
        boolean hasCountryCode = !TextUtils.isEmpty(user.getPhoneCountryCode());
        return hasPhone && hasCountryCode;
    }

    public final void showNativeAd() {
        AdDisplayHelper.showAd(this, nativeAdLoader,
                adLoader);
    }

    public final void refreshPhoneSection() {
        // With the phone feature switched off the phone row is hidden and nothing else runs.
        if (!ConfigManager.getInstance().isPhoneNumberEnabled()) {
            phoneNumberText.setVisibility(View.GONE);
            return;
        }

        // Re-reads the user so a number saved by the verification flow appears; this also replaces
        // the user field.
        user = AppData.getInstance().getUser();
        if(user != null) {
            if (hasPhoneNumber(user)) {
                phoneNumberText.setText(user.getFormattedNumber());
                phoneNumberText.setTextColor(ContextCompat.getColor(this, R.color.profile_phone_color));
                phoneEditButton.setVisibility(View.VISIBLE);
                phoneEditButton.setOnClickListener(this::onPhoneEditClick);
            } else {
                // Without a number the phone text keeps its layout default and the edit button is
                // hidden.
                phoneEditButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultHandler.handleResult(requestCode, resultCode, data);
    }

    public void showCoinBalance(double coinBalance) {
        // Same whole-number format that populateProfile uses for the balance.
        NumberFormat formatter = new DecimalFormat("###,###,###");
        String formattedBalance = formatter.format(coinBalance);
        totalEarnedCoinsText.setText(formattedBalance);
    }


}
