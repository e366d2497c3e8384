/*
 * Gson reads the list under data in the order the JSON gives; nothing here sorts it.
 */
package com.melrolor.rewardscore.models.responses;

import com.melrolor.rewardscore.models.PayoutData;

import java.util.ArrayList;

/**
 * A page of the user's payouts, newest first (GET /payout_data).
 */
public class PayoutResponse {

    private ArrayList<PayoutData> data;

    public ArrayList<PayoutData> getData() {
        return data;
    }
}
