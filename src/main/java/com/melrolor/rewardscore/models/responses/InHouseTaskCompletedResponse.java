/*
 * Gson reads the credited amount as a double and the whole updated user, so a caller can take the
 * user's new balance from here rather than add the amount itself.
 */
package com.melrolor.rewardscore.models.responses;

import com.google.gson.annotations.SerializedName;
import com.melrolor.rewardscore.models.User;

/**
 * The answer to an earn option completion or a referral code (POST /earn_options/{id}): the coins
 * credited and the user after it.
 */
public class InHouseTaskCompletedResponse {

    @SerializedName("coins_amount")
    private double coinsAmount;
    private User user;

    public double getCoinsAmount() {
        return coinsAmount;
    }

    public User getUser() {
        return user;
    }
}
