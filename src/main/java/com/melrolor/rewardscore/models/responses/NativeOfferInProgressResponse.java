package com.melrolor.rewardscore.models.responses;

/**
 * The offers the user has started (GET /offers/progress). The app reads no field of it.
 */
public class NativeOfferInProgressResponse {
}
