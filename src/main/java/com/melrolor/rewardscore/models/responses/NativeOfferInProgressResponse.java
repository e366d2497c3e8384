/*
 * Gson reads the started offers under the key data; the list is null when the key is missing.
 */
package com.melrolor.rewardscore.models.responses;

import com.melrolor.rewardscore.models.Offer;

import java.util.ArrayList;

/**
 * A page of the offers the user has started (GET /offers/progress).
 */
public class NativeOfferInProgressResponse {

    private ArrayList<Offer> data;

    public ArrayList<Offer> getData() {
        return data;
    }
}
