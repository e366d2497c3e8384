/*
 * Drives a phone-number verification screen: it takes what the user typed, checks it locally,
 * calls VerificationApi, and reports the outcome to the RewardCallbacks view and the navigator.
 * The shared mutable state is one VerificationState, pairing the input mode (number or code entry)
 * with a verify status. It is chosen at construction from the screen tag and the stored user, and
 * response handlers later switch it. Each submission enters through onInputSubmitted, which routes
 * it to a profile update, a number verification or a code check. Every API call hands lambdas that
 * end in one of the on...Response or on...Error handlers, and local or server rejections set
 * errorCode before asking the view to show an error.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Patterns;

import com.google.gson.Gson;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.Geo;
import com.melrolor.rewardscore.models.User;
import com.melrolor.rewardscore.models.responses.UserUpdatePhoneNumberResponse;
import com.melrolor.rewardscore.models.responses.VerificationSendSMSCodeResponse;
import com.melrolor.rewardscore.models.responses.VerificationVerifyResponse;
import com.melrolor.rewardscore.models.responses.VerificationVerifySMSCodeResponse;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PhoneVerifyPresenter implements PresenterContract {

    public static String TAG = "bS";

    /**
     * What the screen does with the number: add one to a profile without a number, change an
     * existing one, wait for an SMS code, or verify the number.
     */
    public enum VerifyStatus {
        ADDING_NUMBER,
        UPDATING_NUMBER,
        PENDING_SMS,
        NUMBER_VERIFYING;

        /**
         * Builds a new array on each call, in declaration order.
         */
        public static VerifyStatus[] allStatuses() {
            return new VerifyStatus[]{
                    ADDING_NUMBER,
                    UPDATING_NUMBER,
                    PENDING_SMS,
                    NUMBER_VERIFYING
            };
        }
    }

    public enum InputState {
        NUMBER_INPUT_STATE,
        CODE_INPUT_STATE;

        public static InputState[] allStates() {
            return new InputState[]{
                    NUMBER_INPUT_STATE,
                    CODE_INPUT_STATE
            };
        }
    }

    /**
     * Both fields are mutable; the presenter changes its one instance in place and then passes it
     * to setState to redraw the view.
     */
    public static class VerificationState {
        public InputState inputState;
        public VerifyStatus verifyStatus;

        public VerificationState(InputState inputState, VerifyStatus verifyStatus) {
            this.inputState = inputState;
            this.verifyStatus = verifyStatus;
        }

        public boolean isAddingNumber() {
            return verifyStatus.equals(VerifyStatus.ADDING_NUMBER);
        }

        public boolean isPendingSms() {
            return verifyStatus.equals(VerifyStatus.PENDING_SMS);
        }

        public boolean isUpdatingNumber() {
            return verifyStatus.equals(VerifyStatus.UPDATING_NUMBER);
        }

        public boolean isNumberVerifying() {
            return verifyStatus.equals(VerifyStatus.NUMBER_VERIFYING);
        }

    }

    public final RewardCallbacks view;
    public final VerificationNavigator navigator;
    public VerificationApi api;
    public VerificationState state;
    public User user;
    /**
     * The number as the user typed it; formattedNumber holds the same number prefixed with "+" and
     * the selected country's code.
     */
    public String phoneNumber;
    public String formattedNumber;
    /**
     * Holds Geo items and stays empty until loadCountries supplies a list.
     */
    public ArrayList countries = new ArrayList<>();
    public Gson gson;
    public String screenTag;
    public boolean fromRewards;
    /**
     * Placeholder Geo("") until selectCountry picks an entry, so requests sent earlier use the
     * placeholder's codes.
     */
    public Geo selectedCountry;
    /**
     * Fixed at construction and used only to preselect a country; it is "" when there is no stored
     * user.
     */
    public final String isoCode;
    /**
     * Stays -1 until the first error; after that it is 1 for a number problem and 2 for a code
     * problem.
     */
    public int errorCode = -1;

    /**
     * Assignment order matters: user, phoneNumber and screenTag must be set before
     * createInitialState reads them. isoCode is computed only when user is non-null, because
     * getDefaultIsoCode dereferences user.
     */
    public PhoneVerifyPresenter(final RewardCallbacks verificationView,
                         VerificationNavigator verificationNavigator,
                         Gson gson, String screenTag) {
        this.view = verificationView;
        this.navigator = verificationNavigator;
        this.user = AppData.getInstance().getUser();
        api = VerificationApi.getInstance();
        phoneNumber = this.user == null ? "" : this.user.getPhoneNumber() == null ? "" : this.user.getPhoneNumber();
        formattedNumber = this.user == null ? "" : this.user.getFormattedNumber() == null ? "" : this.user.getFormattedNumber();
        this.gson = gson;
        this.screenTag = screenTag;
        fromRewards = screenTag.equals("reward_options_screen_tag") || screenTag.equals("my_rewards_screen_tag");
        selectedCountry = new Geo("");
        isoCode = user != null ? getDefaultIsoCode() : "";
        state = createInitialState();
    }

    @Override
    public void onPause() {
    }


    /**
     * Show the number input
     */
    @Override
    public void showNumberInput() {
        // Only the input mode changes; the verify status is kept, so a later submission still
        // routes as add, update or verify.
        state.inputState = PhoneVerifyPresenter.InputState.NUMBER_INPUT_STATE;
        setState(state);
        view.showError(false);
    }

    /**
     * Resend the code to verify
     */
    @Override
    public void resendCode() {
        requestResendCode();
    }

    /**
     * Select the country at the given position
     */
    @Override
    public void selectCountry(int position) {
        // position must be a valid index into countries, so loadCountries has to run first;
        // picking the country already selected returns early.
        Geo selectedCountry = (Geo) countries.get(position);
        if (this.selectedCountry.equals(selectedCountry)) {
            return;
        }
        this.selectedCountry = selectedCountry;
    }

    /**
     * Handle the submitted phone number or verification code
     * @param input
     */
    @Override
    public void onInputSubmitted(String input) {
        // An empty value sends no request; the error code follows the current mode, so an empty
        // submission during code entry sets 2.
        if (input.isEmpty()) {
            updateErrorCode();
            view.showError(true);
            return;
        }

        switch (state.inputState) {
            case CODE_INPUT_STATE:
                verifyCode(input);
                break;
            case NUMBER_INPUT_STATE:
                // In number entry with PENDING_SMS status, neither branch runs, so the submission
                // is ignored.
                if (state.isAddingNumber() || state.isUpdatingNumber()) {
                    updatePhoneNumber(input);
                } else if (state.isNumberVerifying()) {
                    submitNumber(input);
                }
                break;
        }
    }

    /**
     * Load country list & update the country selection
     */
    @Override
    public void loadCountries() {
        // A null list is ignored by setCountries, so the previous list is kept.
        setCountries(CountryList.countries);
        updateSelectedCountry();
        view.showState(state);
        view.showProgress(false);
    }

    // request for sending the code
    public final void requestResendCode() {
        // Unlike sendCode, this does not show progress, and its handlers do not hide it.
        api.sendVerificationCode(1, response -> onResendCodeResponse(response), error -> onResendCodeError(error));
    }

    // request for verificstion
    public final void requestVerification() {
        view.showProgress(true);
        view.showError(false);
        // The numeric country code is converted to a string by concatenation, and the region code
        // is sent as a separate argument.
        api.verifyPhoneNumber(phoneNumber, selectedCountry.getCountryCode() + "", selectedCountry.getRegionCode(), response -> onVerifyResponse(response), error -> onVerifyError(error));
    }

    // send the code
    @Override
    public void sendCode() {
        view.showProgress(true);
        api.sendVerificationCode(0, response -> onSendCodeResponse(response), error -> onSendCodeError(error));
    }

    // 1: wrong phone number format, 2: wrong code format
    public final void updateErrorCode() {
        if (state.inputState.equals(InputState.NUMBER_INPUT_STATE)) {
            errorCode = 1;
        } else {
            errorCode = 2;
        }
    }

    public final void setPhoneNumber(String number) {
        this.phoneNumber = number;
        // The prefix uses the country selected at this moment, so choosing another country later
        // leaves formattedNumber unchanged until the number is set again.
        this.formattedNumber = formatNumber(number);
    }

    public void setState(VerificationState state) {
        this.state = state;
        view.showState(state);
    }

    // updatephonenumber for user profile
    public final void updatePhoneNumber(String number) {
        // On an invalid number, isValidPhoneNumber has already set errorCode and shown the error,
        // so nothing more is done here.
        if (isValidPhoneNumber(number)) {
            setPhoneNumber(number);
            view.showError(false);
            api.updatePhoneNumber(phoneNumber, selectedCountry.getCountryCode() + "", selectedCountry.getRegionCode(), response -> onPhoneUpdated(response), error -> onUpdatePhoneError(error));
        }
    }

    // verification code
    public final void verifyCode(String code) {
        if (isValidCode(code)) {
            submitCode(code);
        }
    }

    // verify number
    public final void submitNumber(String number) {
        if (isValidPhoneNumber(number)) {
            setPhoneNumber(number);
            requestVerification();
        }
    }

    // verfiy code
    public final void submitCode(String code) {
        view.showProgress(true);
        view.showError(false);
        api.verifySmsCode(code, response -> onCodeVerified(response), error -> onVerifyCodeError(error));
    }

    /**
     * Linear search that matches region codes against the given code and returns -1 when none
     * match.
     */
    public final int findCountryIndex(String countryCode) {
        for (int i = 0; i < countries.size(); i++) {
            if (((Geo) countries.get(i)).getRegionCode().equals(countryCode)) {
                return i;
            }
        }
        return -1;
    }

    public final String formatNumber(String phoneNumber) {
        return "+" + selectedCountry.getCountryCode() + phoneNumber;
    }

    public String getFormattedNumber() {
        return formattedNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public final String getDefaultIsoCode() {
        // The phone ISO code wins, and the user's country is used when it is null or empty.
        return TextUtils.isEmpty(user.getPhoneIsoCode()) ? user.getCountry() : user.getPhoneIsoCode();
    }

    public void setCountries(ArrayList countries) {
        if (countries != null) {
            this.countries = countries;
        }
    }

    /**
     * Only tells the view which row to highlight, falling back to row 0 when isoCode matches
     * nothing; selectedCountry itself changes only through selectCountry.
     */
    public void updateSelectedCountry() {
        if (countries == null || countries.isEmpty()) {
            return;
        }
        int selectedCountryIndex = findCountryIndex(isoCode);
        if (selectedCountryIndex == -1) {
            selectedCountryIndex = 0;
        }
        view.showCountries(countries, selectedCountryIndex);
    }

    /**
     * Starts as number entry with NUMBER_VERIFYING. The profile tag picks ADDING_NUMBER when no
     * number is stored and UPDATING_NUMBER otherwise. The two rewards tags jump straight to code
     * entry with PENDING_SMS when the user is waiting for an SMS. Any other tag keeps the default.
     */
    public final VerificationState createInitialState() {
        PhoneVerifyPresenter.VerificationState state = new PhoneVerifyPresenter.VerificationState(InputState.NUMBER_INPUT_STATE, PhoneVerifyPresenter.VerifyStatus.NUMBER_VERIFYING);
        if (screenTag.equals("profile_modify_tag")) {
            if (TextUtils.isEmpty(phoneNumber)) {
                state.verifyStatus = VerifyStatus.ADDING_NUMBER;
            } else {
                state.verifyStatus = VerifyStatus.UPDATING_NUMBER;
            }
        } else if (screenTag.equals("reward_options_screen_tag") || screenTag.equals("my_rewards_screen_tag")) {
            if (user != null && user.isUserPendingSms()) {
                state.inputState = PhoneVerifyPresenter.InputState.CODE_INPUT_STATE;
                state.verifyStatus = PhoneVerifyPresenter.VerifyStatus.PENDING_SMS;
            }
        }
        return state;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public final boolean isValidPhoneNumber(String number) {
        // Matching the phone pattern is not enough: for example, "12345" is rejected by the length
        // check, which needs at least 6 characters.
        boolean result = !number.isEmpty() && android.util.Patterns.PHONE.matcher(number).matches() && (number.length() > 5);
        if (!result) {
            errorCode = 1;
            view.showError(true);
        }
        return result;
    }

    public final boolean isValidCode(String code) {
        // For example, "123" fails and "1234" passes; unlike the number check, success here also
        // clears a shown error.
        boolean result = code.length() > 3;
        if (result) {
            view.showError(false);
        } else {
            errorCode = 2;
            view.showError(true);
        }
        return result;
    }

    // on phone number update response
    public final void onPhoneUpdated(UserUpdatePhoneNumberResponse updatePhoneNumberResponse) {
        view.showProgress(false);
        DebugLogger.log(TAG, "updatePhoneNumber:  " + updatePhoneNumberResponse.getUser());
        // On success the view gets the new user and closes, and the event is tracked; on failure
        // the error code follows the current input mode.
        if (updatePhoneNumberResponse.isSuccess()) {
            view.showNumberSaved();
            view.onUserUpdated(updatePhoneNumberResponse.getUser());
            view.close();
            AnalyticsTracker.track(AnalyticsEvent.PHONE_VERIFIED);
        } else {
            updateErrorCode();
            view.showError(true);
        }
    }

    // on error
    public final void onUpdatePhoneError(String error) {
        view.showError(true);
        view.showProgress(false);
    }

    // code resent request success
    public final void onResendCodeResponse(VerificationSendSMSCodeResponse resendCodeResponse) {
        DebugLogger.log(TAG, "OnSuccess for resend code");
        if (resendCodeResponse.isSuccess()) {
            // The resend succeeded but another is not yet allowed, so the button is disabled and a
            // countdown starts; resendIn is in seconds, so 30 becomes 30000 ms.
            if (!resendCodeResponse.getResendInfo().isCanResend()) {
                view.disableResend();
                view.startResendTimer(TimeUnit.SECONDS.toMillis(resendCodeResponse.getResendInfo().getResendIn()));
            }
        } else {
            // On failure a positive wait shows the countdown; otherwise enableResend is called.
            if (resendCodeResponse.getResendInfo().getResendIn() > 0) {
                view.startResendTimer(TimeUnit.SECONDS.toMillis(resendCodeResponse.getResendInfo().getResendIn()));
                view.showTimeRemaining(resendCodeResponse.getResendInfo().getResendIn());
            } else {
                view.enableResend();
            }
        }
    }

    // handle error
    public final void onResendCodeError(String error) {
        view.showError(true);
        view.showProgress(false);
    }

    // on verify response
    public final void onVerifyResponse(VerificationVerifyResponse verificationVerifyResponse) {
        DebugLogger.log(TAG, "Server OnResponse - getVerificationStatus " + verificationVerifyResponse.getUser().getVerificationStatus() + "send sms " + verificationVerifyResponse.isSmsSent());
        view.onUserUpdated(verificationVerifyResponse.getUser());
        DebugLogger.log(TAG, "verify:  " + verificationVerifyResponse.getUser().toString());
        // The server sent an SMS, so the screen moves to code entry and keeps its verify status.
        if (verificationVerifyResponse.isSmsSent()) {
            state.inputState = InputState.CODE_INPUT_STATE;
            setState(state);
            view.showProgress(false);
        } else {
            // Without an SMS the number counts as verified: the navigator closes and the event is
            // tracked. Rewards screens then still move to code entry and request a code, while
            // other screens stop the resend timer and close the view.
            onPhoneVerified();
            if (fromRewards) {
                state.inputState = InputState.CODE_INPUT_STATE;
                setState(state);
                sendCode();
                view.showProgress(false);
            } else {
                view.cancelResendTimer();
                view.close();
            }
        }
    }

    public final void onPhoneVerified() {
        navigator.close();
        AnalyticsTracker.track(AnalyticsEvent.PHONE_VERIFIED);
    }

    // error state
    public final void onVerifyError(String error) {
        DebugLogger.log(TAG, "Server onError");
        view.showError(true);
        view.showProgress(false);
    }

    // send code response
    public final void onSendCodeResponse(VerificationSendSMSCodeResponse sendCodeResponse) {
        view.showProgress(false);
    }

    // handle send code error
    public final void onSendCodeError(String error) {
        view.showError(true);
        view.showProgress(false);
    }

    public final void onCodeVerified(VerificationVerifySMSCodeResponse verifySMSCodeResponse) {
        // Progress is hidden before either outcome, so it never stays visible after a server
        // answer.
        view.showProgress(false);

        // if successfull response
        if (verifySMSCodeResponse.isSuccess()) {
            view.onUserUpdated(verifySMSCodeResponse.getUser());
            view.cancelResendTimer();
            view.close();
            onPhoneVerified();
            DebugLogger.log(TAG, "onVerified");
        } else {
            updateErrorCode();
            view.showError(true);
        }
    }
    //  error
    public final void onVerifyCodeError(String error) {
        DebugLogger.log(TAG, "Server onError");
        view.showError(true);
        view.showProgress(false);
    }
}
