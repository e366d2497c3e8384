package com.melrolor.rewardscore.models.responses;

/**
 * The answer to an offer report (POST /offers/offer/{id}/report). The app reads no field of it.
 */
public class SuccessResponse {
}
