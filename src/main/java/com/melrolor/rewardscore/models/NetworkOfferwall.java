/*
 * Earn option whose type is always TYPE_THIRD_PARTY, whatever data it holds.
 */
package com.melrolor.rewardscore.models;

/**
 * An offerwall of a third-party network.
 */
public class NetworkOfferwall extends BaseEarnOption {

    @Override
    public String getType() {
        return TYPE_THIRD_PARTY;
    }
}
