/*
 * Wraps ApiClient's four phone-verification calls so each caller receives its response already
 * cast to the expected response type. Every method passes its arguments through unchanged and
 * adapts the typed Callback into ApiClient's untyped SuccessCallback through typed(). Errors go
 * straight to the caller's ErrorCallback. The single instance is created lazily by the first
 * getInstance call and holds no state.
 */
package unnamed;

import com.melrolor.rewardscore.models.responses.UserUpdatePhoneNumberResponse;
import com.melrolor.rewardscore.models.responses.VerificationSendSMSCodeResponse;
import com.melrolor.rewardscore.models.responses.VerificationVerifyResponse;
import com.melrolor.rewardscore.models.responses.VerificationVerifySMSCodeResponse;

/**
 * The phone verification calls of ApiClient, each handing its answer over as its own type.
 */
public final class VerificationApi {

    private static VerificationApi instance;

    private VerificationApi() {
    }

    public static VerificationApi getInstance() {
        if (instance == null) {
            instance = new VerificationApi();
        }
        return instance;
    }

    public void sendVerificationCode(int isResend, Callback<VerificationSendSMSCodeResponse> callback, ApiClient.ErrorCallback errorCallback) {
        ApiClient.getInstance().sendVerificationCode(isResend, typed(callback), errorCallback);
    }

    public void verifyPhoneNumber(String phoneNumber, String countryCode, String isoCode, Callback<VerificationVerifyResponse> callback, ApiClient.ErrorCallback errorCallback) {
        ApiClient.getInstance().verifyPhoneNumber(phoneNumber, countryCode, isoCode, typed(callback), errorCallback);
    }

    public void updatePhoneNumber(String phoneNumber, String countryCode, String isoCode, Callback<UserUpdatePhoneNumberResponse> callback, ApiClient.ErrorCallback errorCallback) {
        ApiClient.getInstance().updatePhoneNumber(phoneNumber, countryCode, isoCode, typed(callback), errorCallback);
    }

    public void verifySmsCode(String code, Callback<VerificationVerifySMSCodeResponse> callback, ApiClient.ErrorCallback errorCallback) {
        ApiClient.getInstance().verifySmsCode(code, typed(callback), errorCallback);
    }

    @SuppressWarnings("unchecked")
    private static <T> ApiClient.SuccessCallback typed(Callback<T> callback) {
        // The cast is unchecked because of erasure: a response of another type fails with
        // ClassCastException only when the callback receives it, not inside this lambda.
        return data -> callback.onResponse((T) data);
    }

    public interface Callback<T> {

        void onResponse(T response);
    }
}
