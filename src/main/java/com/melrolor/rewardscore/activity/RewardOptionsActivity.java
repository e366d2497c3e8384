/*
 * Lists the denominations of one payout option group and sends a redeem request for the one
 * picked. onCreate binds the views, and setupRedeemList reads the "redeem" extra into
 * optionsGroup, attaches RedeemAdapter and shows the coin balance and the verification banner. The
 * adapter calls onDenominationSelected, which either routes to verification or stores the choice
 * and opens the redeem dialog. The dialog then calls onRedeemRequested with an email, and
 * startPayout sends the request through ApiClient. selectedDenomination must be set before
 * startPayout and onPayoutComplete, which both read its coin amount.
 */
package com.melrolor.rewardscore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melrolor.rewardscore.MyApp;
import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.customviews.LinearLayoutManager;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.PayoutDenomination;
import com.melrolor.rewardscore.models.PayoutOptionsGroup;
import com.melrolor.rewardscore.models.User;
import com.melrolor.rewardscore.models.responses.RequestPayoutResponse;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import unnamed.AnalyticsEvent;
import unnamed.AnalyticsTracker;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.PayoutDialogs;
import unnamed.PayoutSuccessDialog;
import unnamed.RedeemAdapter;
import unnamed.ToastUtils;
import unnamed.VerificationNavigator;

public class RewardOptionsActivity extends BaseActivity implements PayoutDialogs.Listener,
        RedeemAdapter.Listener {

    public RecyclerView redeemRecyclerView;
    /**
     * Set together with selectedOptionName in onDenominationSelected; startPayout returns early
     * while this is null.
     */
    public PayoutDenomination selectedDenomination;
    public String selectedOptionName = "";
    public TextView totalEarnedCoinsTextView;
    public PayoutOptionsGroup optionsGroup;
    public CardView phoneVerificationBanner;

    public Toolbar toolbar;

    private void setupRedeemList() {

        //Toolbar
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Expects a PayoutOptionsGroup serialized under "redeem"; the adapter and
        // onDenominationSelected both read it.
        optionsGroup = (PayoutOptionsGroup) getIntent().getSerializableExtra("redeem");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        redeemRecyclerView.setHasFixedSize(true);
        redeemRecyclerView.setLayoutManager(layoutManager);
        RedeemAdapter redeemAdapter = new RedeemAdapter(this, optionsGroup);
        redeemRecyclerView.setAdapter(redeemAdapter);
        showCoinsBalance();
        updatePhoneVerificationBanner();
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        totalEarnedCoinsTextView = findViewById(R.id.textViewTotalEarnedCoins);

        toolbarTitle.setText(getString(R.string.reward_options));

        redeemRecyclerView = findViewById(R.id.recyclerViewRedeem);
        phoneVerificationBanner = findViewById(R.id.phone_verification_banner);
    }

    public final void onVerificationBannerClick(View view) {
        openVerification();
    }

    @Override
    public void onAppEvent(AnalyticsEvent event) {
        super.onAppEvent(event);

        // Only the phone-verified event adds behaviour here; every event still goes to the
        // superclass first.
        if (event == AnalyticsEvent.PHONE_VERIFIED) {
            setPhoneVerifiedResult();
        }
    }

    private void setPhoneVerifiedResult() {
        Intent intent = new Intent();
        // The caller reads 3 from "phone_verification_key"; setResult only reaches the caller when
        // this activity finishes.
        intent.putExtra("phone_verification_key", 3);
        setResult(Activity.RESULT_OK, intent);

        updatePhoneVerificationBanner();
    }

    /**
     * The banner is visible only when the view exists, the config supports in-house tasks and the
     * current user requires verification; every other path hides it. It runs at setup and again
     * after verification, so the banner disappears once the user's flag changes.
     */
    private void updatePhoneVerificationBanner() {
        if (phoneVerificationBanner == null) {
            return;
        }

        if (!ConfigManager.getInstance().isInHouseTaskSupported()) {
            phoneVerificationBanner.setVisibility(View.GONE);
            return;
        }

        User user = AppData.getInstance().getUser();
        if (user != null) {
            if (user.isVerificationRequired()) {
                phoneVerificationBanner.setVisibility(View.VISIBLE);
                phoneVerificationBanner.setOnClickListener(this::onVerificationBannerClick);
            } else {
                phoneVerificationBanner.setVisibility(View.GONE);
            }
        } else {
            phoneVerificationBanner.setVisibility(View.GONE);
        }
    }

    private void showCoinsBalance() {
        User user = AppData.getInstance().getUser();
        if (user != null) {
            showTotalCoins(user.getCoinsBalance());
        }
    }

    /**
     * Logs the completion with the same summary string and coin amount as the click. It then
     * replaces the cached user with the one in the response, so balances refresh, and shows the
     * success dialog.
     */
    public final void onPayoutComplete(String value, RequestPayoutResponse response) {
        MyApp.getInstance().getAnalytics().logEvent("Payout", "Complete", value, selectedDenomination.getCoinsAmount());

        AppData.getInstance().updateUser(response.getUser());

        PayoutSuccessDialog.newInstance().show(getSupportFragmentManager(),"PayoutSuccess");

        AnalyticsTracker.trackEvent(AnalyticsEvent.PAYOUT_REQUESTED);
    }

    public final void startPayout(String email) {
        if (selectedDenomination == null)
            return;

        // Builds the analytics label from the option name, amount and currency. For example,
        // option "Gift Card", amount 5 and currency "USD" give "Gift Card - 5 USD".
        String value = selectedOptionName + " - " + selectedDenomination.getCurrencyAmount()
                + " " + selectedDenomination.getCurrency();
        MyApp.getInstance().getAnalytics().logEvent("Payout", "Click", value, selectedDenomination.getCoinsAmount());

        // On success the generic response is cast to RequestPayoutResponse and passed on with the
        // same label; error text goes to showMessage.
        ApiClient.getInstance().requestPayout(this, selectedDenomination, email, null,
                null,
                response -> onPayoutComplete(value, (RequestPayoutResponse) response),
                this::showMessage);
    }

    public final void showMessage(String message) {
        // Empty messages are dropped, so an error callback with no text shows no toast.
        if (!message.isEmpty()) {
            ToastUtils.show(this, message);
        }
    }

    public void showTotalCoins(double amount) {
        // This pattern groups digits by thousands and shows no fraction, rounding half-even. For
        // example, 1234567.5 shows as "1,234,568".
        NumberFormat formatter = new DecimalFormat("###,###,###");
        totalEarnedCoinsTextView.setText(formatter.format(amount));
    }


    @Override
    public void onRedeemRequested(String email) {
        // A null email ends silently; with no network the user gets a toast and no request is
        // sent.
        if (email != null) {
            if (AppUtils.isNetworkAvailable(this)) {

                startPayout(email);
            } else {
                ToastUtils.show(this, getString(R.string.no_internet_connection));
            }
        }
    }

    @Override
    public void onDenominationSelected(int selected) {
        User user = AppData.getInstance().getUser();

        // Users who need verification or are waiting on an SMS go to verification instead of the
        // dialog, and the previous selection is left unchanged.
        if (user != null && (VerificationNavigator.needsVerification(user) || user.isUserPendingSms())) {
            openVerification();
            return;
        }

        // The adapter position indexes the group's denominations list directly.
        selectedDenomination = optionsGroup.getDenominations().get(selected);
        selectedOptionName = optionsGroup.getOption().getName();

        PayoutDialogs.showRedeemDialog(this, optionsGroup.getOption(), selectedDenomination);
    }

    public final void openVerification() {
        VerificationNavigator.open(this, "reward_options_screen_tag");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_options);

        bindViews();
        setupRedeemList();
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
