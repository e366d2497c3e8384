/*
 * Gson reads the success flag, which is false when missing, and the user, which is null when
 * missing. The two are read independently of each other.
 */
package com.melrolor.rewardscore.models.responses;

import com.melrolor.rewardscore.models.User;

/**
 * The answer to an SMS code check (POST /verification/verify_sms_code).
 */
public class VerificationVerifySMSCodeResponse {

    private boolean success;
    private User user;

    public boolean isSuccess() {
        return success;
    }

    public User getUser() {
        return user;
    }
}
