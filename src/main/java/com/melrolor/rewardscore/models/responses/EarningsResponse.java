/*
 * Gson reads the list under the key data into earningsData, with @SerializedName bridging the two
 * names. The list is null if the key is missing.
 */
package com.melrolor.rewardscore.models.responses;

import com.google.gson.annotations.SerializedName;
import com.melrolor.rewardscore.models.EarnData;

import java.util.ArrayList;

/**
 * A page of the user's earnings (GET /earn_data).
 */
public class EarningsResponse {

    @SerializedName("data")
    private ArrayList<EarnData> earningsData;

    public ArrayList<EarnData> getEarningsData() {
        return earningsData;
    }
}
