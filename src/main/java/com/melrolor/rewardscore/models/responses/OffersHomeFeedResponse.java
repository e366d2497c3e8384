/*
 * Gson reads two separate lists, the daily picks under daily_offers and the rest under offers.
 * Nothing here checks one list against the other.
 */
package com.melrolor.rewardscore.models.responses;

import com.google.gson.annotations.SerializedName;
import com.melrolor.rewardscore.models.Offer;

import java.util.ArrayList;

/**
 * The offers of the home feed (GET /offers/home/feed): the daily picks and the first offers.
 */
public class OffersHomeFeedResponse {

    @SerializedName("daily_offers")
    private ArrayList<Offer> dailyOffers;
    private ArrayList<Offer> offers;

    public ArrayList<Offer> getDailyOffers() {
        return dailyOffers;
    }

    public ArrayList<Offer> getOffers() {
        return offers;
    }
}
