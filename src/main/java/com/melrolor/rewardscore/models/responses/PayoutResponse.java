package com.melrolor.rewardscore.models.responses;

/**
 * The user's payouts (GET /payout_data). The app reads no field of it.
 */
public class PayoutResponse {
}
