/*
 * Serializable, read-only description of a payout method with its name, disclaimer text and image
 * reference, each null when absent from the data.
 */
package com.melrolor.rewardscore.models;

import java.io.Serializable;

/**
 * A way to redeem coins.
 */
public class PayoutOption implements Serializable {

    private String name;
    private String disclaimer;
    private String image;

    public String getName() {
        return name;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getImage() {
        return image;
    }
}
