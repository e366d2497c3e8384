/*
 * Callback methods through which a verification presenter updates its view: progress and errors,
 * the country list, resend timing and availability, verification state, the updated user, and
 * closing.
 */
package unnamed;

import com.melrolor.rewardscore.models.User;

import java.util.ArrayList;

public interface RewardCallbacks {
    void cancelResendTimer();

    void close();

    void showCountries(ArrayList countries, int position);

    void showNumberSaved();

    void showError(boolean visible);

    void disableResend();

    void showState(PhoneVerifyPresenter.VerificationState verificationState);

    void enableResend();

    void showProgress(boolean visible);

    void onUserUpdated(User user);

    void showTimeRemaining(long seconds);

    void startResendTimer(long millis);
}
