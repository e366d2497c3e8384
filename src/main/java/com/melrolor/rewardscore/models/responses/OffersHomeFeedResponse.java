package com.melrolor.rewardscore.models.responses;

/**
 * The offers of the home feed (GET /offers/home/feed). The app reads no field of it.
 */
public class OffersHomeFeedResponse {
}
