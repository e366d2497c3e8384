package com.melrolor.rewardscore.models.responses;

/**
 * A page of the leaderboard of a country and period (GET /leaderboard/{country}/{period}). The app reads no field of it.
 */
public class LeaderboardPagingResponse {
}
