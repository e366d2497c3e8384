/*
 * Gson reads one TopOffersGroup per category under data, and a flag under live_offers_loaded.
 */
package com.melrolor.rewardscore.models.responses;

import com.google.gson.annotations.SerializedName;
import com.melrolor.rewardscore.models.TopOffersGroup;

import java.util.ArrayList;

/**
 * The top offers of each category for the tabbed home (GET /offers/home/tabbed).
 */
public class OffersHomeTabbedResponse {

    private ArrayList<TopOffersGroup> data;
    @SerializedName("live_offers_loaded")
    private boolean liveOffersLoaded;

    public ArrayList<TopOffersGroup> getData() {
        return data;
    }

    /**
     * Gson reads the field, not this getter, so the getter's name plays no part in parsing.
     */
    public boolean areLiveOffersLoaded() {
        return liveOffersLoaded;
    }
}
