/*
 * Gson reads the success flag and the updated user. The flag is false when its key is missing,
 * which is a boolean's default.
 */
package com.melrolor.rewardscore.models.responses;

import com.melrolor.rewardscore.models.User;

/**
 * The answer to a phone number change (PUT /user/phone_number).
 */
public class UserUpdatePhoneNumberResponse {

    private boolean success;
    private User user;

    public boolean isSuccess() {
        return success;
    }

    public User getUser() {
        return user;
    }
}
