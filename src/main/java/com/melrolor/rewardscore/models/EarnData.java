package com.melrolor.rewardscore.models;

import java.io.Serializable;

/**
 * One earning of the user, such as "completion" or "commission".
 */
public class EarnData implements Serializable {

    private String type;

    public String getType() {
        return type;
    }
}
