/*
 * Read-only Gson model of a single earning. coins_amount is a double, so fractional amounts are
 * kept, and fields missing from the answer stay null or zero.
 */
package com.melrolor.rewardscore.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One earning of the user, such as "completion" or "commission". created_at is epoch seconds.
 */
public class EarnData implements Serializable {

    private String type;
    private String name;
    @SerializedName("coins_amount")
    private double coinsAmount;
    @SerializedName("created_at")
    private long createdAt;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public double getCoinsAmount() {
        return coinsAmount;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
