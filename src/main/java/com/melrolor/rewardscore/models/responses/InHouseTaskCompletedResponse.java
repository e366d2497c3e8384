package com.melrolor.rewardscore.models.responses;

import com.melrolor.rewardscore.models.User;

/**
 * The answer to an earn option completion or a referral code (POST /earn_options/{id}): the user
 * with the coins credited.
 */
public class InHouseTaskCompletedResponse {

    private User user;

    public User getUser() {
        return user;
    }
}
