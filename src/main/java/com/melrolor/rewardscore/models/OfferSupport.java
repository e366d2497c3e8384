package com.melrolor.rewardscore.models;

/**
 * The answer to an offer support request. The app reads no field of it.
 */
public class OfferSupport {
}
