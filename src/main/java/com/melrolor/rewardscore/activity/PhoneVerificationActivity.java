/*
 * Acts as the view for PhoneVerifyPresenter through RewardCallbacks: it binds the widgets,
 * forwards taps and country picks to the presenter, and redraws whatever state, error, progress or
 * country list the presenter pushes back. The presenter is built with the intent's flow tag, and
 * then loadCountries is called. A CountDownTimer keeps the resend button disabled between code
 * requests.
 */
package com.melrolor.rewardscore.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.User;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.PhoneVerifyPresenter;
import unnamed.RewardCallbacks;
import unnamed.ToastUtils;
import unnamed.VerificationNavigator;

/**
 * The phone verification screen, opened by VerificationNavigator for a flow tag: the number with
 * its country, then the SMS code, as PhoneVerifyPresenter leads.
 */
public class PhoneVerificationActivity extends BaseActivity implements RewardCallbacks {

    public PhoneVerifyPresenter presenter;
    public TextView promptText;
    public Spinner countrySpinner;
    public EditText input;
    public TextView errorText;
    public View progress;
    public TextView timerText;
    public Button resendButton;
    public Button changeNumberButton;
    /**
     * Null until the first startResendTimer; at most one runs at a time, because each start
     * cancels the previous one.
     */
    public CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verification);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.phone_verification);
        promptText = findViewById(R.id.verificationPrompt);
        countrySpinner = findViewById(R.id.verificationCountry);
        input = findViewById(R.id.verificationInput);
        errorText = findViewById(R.id.verificationError);
        progress = findViewById(R.id.verificationProgress);
        timerText = findViewById(R.id.verificationTimer);
        resendButton = findViewById(R.id.verificationResend);
        changeNumberButton = findViewById(R.id.verificationChangeNumber);

        // The flow tag is the intent extra, and is null when the launching intent has none.
        presenter = new PhoneVerifyPresenter(this, new VerificationNavigator(this), new Gson(),
                getIntent().getStringExtra(VerificationNavigator.FLOW_TAG));
        // One submit button serves both the number step and the code step; the text is trimmed of
        // surrounding spaces before it is passed on.
        findViewById(R.id.verificationSubmit).setOnClickListener(v -> presenter.onInputSubmitted(input.getText().toString().trim()));
        resendButton.setOnClickListener(v -> presenter.resendCode());
        changeNumberButton.setOnClickListener(v -> presenter.showNumberInput());
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A Spinner also reports a selection after its adapter or selection is set, not
                // only on user picks, so the presenter may be told the same position twice.
                presenter.selectCountry(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        presenter.loadCountries();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter is notified after the activity's own pause; the resend timer is not
        // cancelled here.
        presenter.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Number input shows the country picker; code input shows resend and, unless the flow only
     * takes a code (a pending SMS), a way back to the number.
     */
    @Override
    public void showState(PhoneVerifyPresenter.VerificationState state) {
        // Every state change clears the field, so a half-typed number or code is not carried over
        // into the other step.
        boolean isNumberInput = state.inputState == PhoneVerifyPresenter.InputState.NUMBER_INPUT_STATE;
        input.setText("");
        input.setHint(isNumberInput ? R.string.phone_number_hint : R.string.sms_code_hint);
        // The code prompt includes the presenter's formatted number, so the user sees which number
        // the code was sent to.
        promptText.setText(isNumberInput ? getString(R.string.phone_number_prompt)
                : getString(R.string.sms_code_prompt, presenter.getFormattedNumber()));
        countrySpinner.setVisibility(isNumberInput ? View.VISIBLE : View.GONE);
        resendButton.setVisibility(isNumberInput ? View.GONE : View.VISIBLE);
        // The countdown text is hidden on each state change; a running timer shows it again on its
        // next tick.
        timerText.setVisibility(View.GONE);
        changeNumberButton.setVisibility(isNumberInput || state.isPendingSms() ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows or hides the input's error, as the presenter's error code tells it.
     */
    @Override
    public void showError(boolean visible) {
        // Code 1 picks the invalid-number text, 2 the invalid-code text, and any other value the
        // generic error; the text is set even when the error is being hidden.
        int code = presenter.getErrorCode();
        errorText.setText(code == 1 ? R.string.phone_number_invalid : code == 2 ? R.string.sms_code_invalid : R.string.generic_error);
        errorText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress(boolean visible) {
        progress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the country picker and selects the user's country in it and in the presenter.
     */
    @Override
    public void showCountries(ArrayList countries, int position) {
        countrySpinner.setAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_dropdown_item, countries));
        // The presenter is also told directly because a Spinner does not report a selection that
        // did not change.
        countrySpinner.setSelection(position);
        presenter.selectCountry(position);
    }

    @Override
    public void onUserUpdated(User user) {
        // Keeps the shared AppData user in step with the user the presenter returns.
        AppData.getInstance().updateUser(user);
    }

    @Override
    public void showNumberSaved() {
        ToastUtils.showSuccess(this, getString(R.string.phone_number_saved));
    }

    @Override
    public void cancelResendTimer() {
        // Null before any timer has been started.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void disableResend() {
        resendButton.setEnabled(false);
    }

    /**
     * Counts down until another code may be asked for.
     */
    @Override
    public void startResendTimer(long millis) {
        // Cancelling first means two timers never both update the text or re-enable the button.
        cancelResendTimer();
        resendButton.setEnabled(false);
        // Ticks every second, and toSeconds truncates: with 59,999 ms left it shows 59.
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                showTimeRemaining(TimeUnit.MILLISECONDS.toSeconds(left));
            }

            @Override
            public void onFinish() {
                enableResend();
            }
        }.start();
    }

    @Override
    public void showTimeRemaining(long seconds) {
        timerText.setText(getString(R.string.verification_resend_in, seconds));
        timerText.setVisibility(View.VISIBLE);
    }

    @Override
    public void enableResend() {
        resendButton.setEnabled(true);
        timerText.setVisibility(View.GONE);
    }
}
