/*
 * Gson reads the earn options answer into three lists, one per key. Each list is null when its key
 * is absent, and nothing here links the lists to each other.
 */
package com.melrolor.rewardscore.models.responses;

import com.google.gson.annotations.SerializedName;
import com.melrolor.rewardscore.models.EarnOption;
import com.melrolor.rewardscore.models.InHouseTask;
import com.melrolor.rewardscore.models.NetworkOfferwall;

import java.util.ArrayList;

/**
 * The earn options, in-house tasks and offerwalls as the user sees them now (GET /earn_options).
 */
public class EarnOptionsResponse {

    private ArrayList<EarnOption> data;
    @SerializedName("in_house_tasks")
    private ArrayList<InHouseTask> inHouseTasks;
    @SerializedName("network_offerwalls")
    private ArrayList<NetworkOfferwall> networkOfferwalls;

    public ArrayList<EarnOption> getData() {
        return data;
    }

    public ArrayList<InHouseTask> getInHouseTasks() {
        return inHouseTasks;
    }

    public ArrayList<NetworkOfferwall> getNetworkOfferwalls() {
        return networkOfferwalls;
    }
}
