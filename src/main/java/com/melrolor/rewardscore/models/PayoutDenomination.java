/*
 * Read-only Gson model that prices one amount of a payout option: payout_option_id links it back
 * to that option, coins_amount is a whole number and currency_amount may be fractional, e.g. 500
 * coins for 5.0.
 */
package com.melrolor.rewardscore.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An amount a payout option pays, and its price in coins.
 */
public class PayoutDenomination implements Serializable {

    private int id;
    @SerializedName("payout_option_id")
    private int payoutOptionId;
    @SerializedName("coins_amount")
    private int coinsAmount;
    @SerializedName("currency_amount")
    private double currencyAmount;
    private String currency;

    public int getId() {
        return id;
    }

    public int getPayoutOptionId() {
        return payoutOptionId;
    }

    public int getCoinsAmount() {
        return coinsAmount;
    }

    public double getCurrencyAmount() {
        return currencyAmount;
    }

    public String getCurrency() {
        return currency;
    }
}
