/*
 * Earn option whose type is always TYPE_IN_HOUSE, whatever data it holds.
 */
package com.melrolor.rewardscore.models;

/**
 * A task the app runs itself.
 */
public class InHouseTask extends BaseEarnOption {

    @Override
    public String getType() {
        return TYPE_IN_HOUSE;
    }
}
