/*
 * Gson reads the offers under data and a Paging object beside them. Both are null when their keys
 * are missing.
 */
package com.melrolor.rewardscore.models.responses;

import com.melrolor.rewardscore.models.Offer;
import com.melrolor.rewardscore.models.Paging;

import java.util.ArrayList;

/**
 * A page of offers (GET /offers/all, /offers/offerwall/{id}).
 */
public class OffersResponse {

    private ArrayList<Offer> data;
    private Paging paging;

    public ArrayList<Offer> getData() {
        return data;
    }

    public Paging getPaging() {
        return paging;
    }
}
