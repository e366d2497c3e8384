/*
 * Gson reads a list of PayoutOptionsGroup under data; it is null when the key is missing.
 */
package com.melrolor.rewardscore.models.responses;

import com.melrolor.rewardscore.models.PayoutOptionsGroup;

import java.util.ArrayList;

/**
 * A page of the payout options (GET /payout_options).
 */
public class RedeemResponse {

    private ArrayList<PayoutOptionsGroup> data;

    public ArrayList<PayoutOptionsGroup> getData() {
        return data;
    }
}
