/*
 * Gson reads the user and the sms_sent flag. The flag is false when its key is missing, so a
 * missing key reads the same as no code sent.
 */
package com.melrolor.rewardscore.models.responses;

import com.google.gson.annotations.SerializedName;
import com.melrolor.rewardscore.models.User;

/**
 * The answer to a phone number check (POST /verification/verify): the user, and whether an SMS
 * code was sent to the number.
 */
public class VerificationVerifyResponse {

    private User user;
    @SerializedName("sms_sent")
    private boolean smsSent;

    public User getUser() {
        return user;
    }

    public boolean isSmsSent() {
        return smsSent;
    }
}
