/*
 * Gson model that names a restricted feature by its numeric feature_id, which stays 0 when the
 * field is absent.
 */
package com.melrolor.rewardscore.models;

import com.google.gson.annotations.SerializedName;

/**
 * A feature turned off for the user.
 */
public class FeatureRestriction {

    @SerializedName("feature_id")
    private int featureId;

    public int getFeatureId() {
        return featureId;
    }
}
