/*
 * Gson reads the list under data into Friend objects. Each one holds every User field plus
 * coins_earned, since Gson fills inherited fields too.
 */
package com.melrolor.rewardscore.models.responses;

import com.google.gson.annotations.SerializedName;
import com.melrolor.rewardscore.models.User;

import java.util.ArrayList;

/**
 * A page of the friends who joined with the user's referral code (GET /referrals).
 */
public class FriendsReferralResponse {

    private ArrayList<Friend> data;

    public ArrayList<Friend> getData() {
        return data;
    }

    /** A referred friend, with the coins the user has earned from them. */
    public static class Friend extends User {

        /**
         * A double, like the balances on User, so it can carry fractions of a coin.
         */
        @SerializedName("coins_earned")
        private double coinsEarned;

        public double getCoinsEarned() {
            return coinsEarned;
        }
    }
}
