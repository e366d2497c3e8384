package com.melrolor.rewardscore.models.responses;

/**
 * The answer to an offer rating (POST /offers/offer/{id}/rate). The app reads no field of it.
 */
public class RateOfferResponse {
}
