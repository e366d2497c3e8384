/*
 * Filter entry stored as map entries, with getters that convert whatever value type the map holds
 * back into an int and a String.
 */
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

    /** The category the filter shows; 0 for all. Gson reads the number back as a double. */
    public int getId() {
        return ((Number) get("id")).intValue();
    }

    public String getLabel() {
        // String.valueOf turns a missing label into the text null rather than throwing.
        return String.valueOf(get("label"));
    }
}
