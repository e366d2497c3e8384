/*
 * Pairs a payout option with its list of denominations; the whole group can be serialized together
 * because PayoutOption and PayoutDenomination are Serializable as well.
 */
package com.melrolor.rewardscore.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A payout option with the amounts it pays.
 */
public class PayoutOptionsGroup implements Serializable {

    private PayoutOption option;
    private ArrayList<PayoutDenomination> denominations;

    public PayoutOption getOption() {
        return option;
    }

    public ArrayList<PayoutDenomination> getDenominations() {
        return denominations;
    }
}
