/*
 * Gson reads the success flag and a nested ResendInfo object, which is null when resend_info is
 * missing.
 */
package com.melrolor.rewardscore.models.responses;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a request for an SMS code (POST /verification/send_sms_code): whether one was
 * sent, and when another may be asked for.
 */
public class VerificationSendSMSCodeResponse {

    private boolean success;
    @SerializedName("resend_info")
    private ResendInfo resendInfo;

    public boolean isSuccess() {
        return success;
    }

    public ResendInfo getResendInfo() {
        return resendInfo;
    }

    /**
     * A missing key leaves canResend false and resendIn 0, the defaults of their types.
     */
    public static class ResendInfo {

        @SerializedName("can_resend")
        private boolean canResend;
        /**
         * Seconds until a code may be sent again.
         */
        @SerializedName("resend_in")
        private long resendIn;

        /**
         * Named after the field. Gson reads the field directly, so this name plays no part in
         * parsing.
         */
        public boolean isCanResend() {
            return canResend;
        }

        public long getResendIn() {
            return resendIn;
        }
    }
}
