/*
 * Sort entry kept as a string-to-string map: getValue and toString read its two keys, and it has
 * both a no-arg constructor and a value constructor.
 */
package com.melrolor.rewardscore.models;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;

/**
 * An offers sort order: {"value": ..., "label": ...}. A map, so that org.json keeps its fields
 * when the config wraps a list of them in a JSONArray; Gson reads it back as a map too.
 */
public class OfferSortOption extends LinkedHashMap<String, String> {

    public OfferSortOption() {
    }

    public OfferSortOption(String value, String label) {
        put("value", value);
        put("label", label);
    }

    public String getValue() {
        return get("value");
    }

    /**
     * The label, as a spinner shows it.
     */
    @NonNull
    @Override
    public String toString() {
        // A missing label shows as the text null in the spinner rather than throwing.
        return String.valueOf(get("label"));
    }
}
