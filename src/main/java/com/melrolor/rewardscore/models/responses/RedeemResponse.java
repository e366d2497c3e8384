package com.melrolor.rewardscore.models.responses;

/**
 * The payout options (GET /payout_options). The app reads no field of it.
 */
public class RedeemResponse {
}
