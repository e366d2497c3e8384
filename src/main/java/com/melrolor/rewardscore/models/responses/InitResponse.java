/*
 * Gson reads the start-up answer into one user, a config map and several lists, each null when its
 * key is missing. The earn categories, in-house tasks, offerwalls and earn options come as
 * separate lists, and nothing here links them to each other.
 */
package com.melrolor.rewardscore.models.responses;

import com.google.gson.annotations.SerializedName;
import com.melrolor.rewardscore.models.EarnCategory;
import com.melrolor.rewardscore.models.EarnOption;
import com.melrolor.rewardscore.models.InHouseTask;
import com.melrolor.rewardscore.models.NetworkOfferwall;
import com.melrolor.rewardscore.models.User;

import java.util.ArrayList;
import java.util.Map;

/**
 * What the app loads at start (GET /init): the user, the remote config and the earn data.
 */
public class InitResponse {

    private User user;
    /**
     * With Object as the value type, Gson turns JSON numbers into Double, objects into maps and
     * arrays into lists. A config value of 3 therefore reads back as 3.0 and must be cast or
     * converted.
     */
    private Map<String, Object> configs;
    @SerializedName("earn_categories")
    private ArrayList<EarnCategory> earnCategories;
    @SerializedName("in_house_tasks")
    private ArrayList<InHouseTask> inHouseTasks;
    @SerializedName("network_offerwalls")
    private ArrayList<NetworkOfferwall> networkOfferwalls;
    @SerializedName("earn_options")
    private ArrayList<EarnOption> earnOptions;
    @SerializedName("peanut_labs_user_id")
    private String peanutLabsUserId;

    public User getUser() {
        return user;
    }

    public Map<String, Object> getConfigs() {
        return configs;
    }

    public ArrayList<EarnCategory> getEarnCategories() {
        return earnCategories;
    }

    public ArrayList<InHouseTask> getInHouseTasks() {
        return inHouseTasks;
    }

    public ArrayList<NetworkOfferwall> getNetworkOfferwalls() {
        return networkOfferwalls;
    }

    public ArrayList<EarnOption> getEarnOptions() {
        return earnOptions;
    }

    public String getPeanutLabsUserId() {
        return peanutLabsUserId;
    }
}
