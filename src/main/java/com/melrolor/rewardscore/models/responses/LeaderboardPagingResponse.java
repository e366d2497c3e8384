package com.melrolor.rewardscore.models.responses;

/**
 * A page of the leaderboard of a country and period (GET /leaderboard/{country}/{period}).
 */
public class LeaderboardPagingResponse extends LeaderboardResponse {
}
