package com.melrolor.rewardscore.models.responses;

/**
 * The answer to an earn option completion or a referral code (POST /earn_options/{id}). The app reads no field of it.
 */
public class InHouseTaskCompletedResponse {
}
