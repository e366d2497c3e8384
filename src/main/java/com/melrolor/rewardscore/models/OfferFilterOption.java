package com.melrolor.rewardscore.models;

import java.util.LinkedHashMap;

/**
 * An offers filter: {"id": ..., "label": ...}. A map for the same reason as OfferSortOption.
 */
public class OfferFilterOption extends LinkedHashMap<String, Object> {

    public OfferFilterOption() {
    }

    public OfferFilterOption(int id, String label) {
        put("id", id);
        put("label", label);
    }
}
