/*
 * One step of a payout's history as Gson fills it from JSON, with keys mapped by @SerializedName.
 * It only has getters, and being Serializable lets it be put in a Bundle.
 */
package com.melrolor.rewardscore.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A step of a payout: state 1 created, 3 succeeded, 4 and 5 failed. created_at is epoch seconds.
 */
public class PayoutState implements Serializable {

    private int state;
    @SerializedName("state_name")
    private String stateName;
    @SerializedName("created_at")
    private long createdAt;

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
