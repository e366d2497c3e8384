/*
 * Gson reads only the user key, and any other key in the answer is ignored.
 */
package com.melrolor.rewardscore.models.responses;

import com.melrolor.rewardscore.models.User;

/**
 * The answer to a payout request: the user with the new balance.
 */
public class RequestPayoutResponse {

    private User user;

    public User getUser() {
        return user;
    }
}
