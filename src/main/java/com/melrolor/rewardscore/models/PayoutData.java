/*
 * Read-only Gson model of one payout request: the chosen option, its coin price and currency
 * amount, the entered e-mail, the history of states with the current one held separately, a
 * message and the reward.
 */
package com.melrolor.rewardscore.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A payout the user asked for, with its states.
 */
public class PayoutData implements Serializable {

    @SerializedName("payout_option")
    private PayoutOption payoutOption;
    @SerializedName("email_input")
    private String emailInput;
    @SerializedName("coins_amount")
    private int coinsAmount;
    private String currency;
    @SerializedName("currency_amount")
    private double currencyAmount;
    /**
     * Null, not empty, when the answer has no states array.
     */
    private ArrayList<PayoutState> states;
    @SerializedName("current_state")
    private PayoutState currentState;
    private String message;
    /**
     * A plain int kept apart from currentState; both are read from the same answer, and nothing
     * here ties them together.
     */
    private int state;
    private Reward reward;

    public PayoutOption getPayoutOption() {
        return payoutOption;
    }

    public String getEmailInput() {
        return emailInput;
    }

    public int getCoinsAmount() {
        return coinsAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public double getCurrencyAmount() {
        return currencyAmount;
    }

    public ArrayList<PayoutState> getStates() {
        return states;
    }

    public PayoutState getCurrentState() {
        return currentState;
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public Reward getReward() {
        return reward;
    }
}
