package com.melrolor.rewardscore.models.responses;

/**
 * The answer to the referrals request (GET /referrals). The app reads no field of it.
 */
public class FriendsReferralResponse {
}
