/*
 * Gson fills it from one element of the tabbed home answer's list. Unlike most models here, it is
 * not Serializable.
 */
package com.melrolor.rewardscore.models;

import java.util.ArrayList;

/**
 * A category with its top offers.
 */
public class TopOffersGroup {

    private EarnCategory category;
    private ArrayList<Offer> offers;

    public EarnCategory getCategory() {
        return category;
    }

    public ArrayList<Offer> getOffers() {
        return offers;
    }
}
