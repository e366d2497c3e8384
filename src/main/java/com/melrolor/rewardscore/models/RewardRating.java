/*
 * Gson fills both fields from JSON. The rating is plain text, so any check against its three
 * values is a string comparison and is case-sensitive.
 */
package com.melrolor.rewardscore.models;

import java.io.Serializable;

/**
 * How well an earn option pays: rating is "low", "medium" or "high".
 */
public class RewardRating implements Serializable {

    private boolean enabled;
    private String rating;

    public boolean isEnabled() {
        return enabled;
    }

    public String getRating() {
        return rating;
    }
}
