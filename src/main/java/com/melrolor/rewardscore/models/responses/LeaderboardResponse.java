package com.melrolor.rewardscore.models.responses;

/**
 * The leaderboard, over all or of a country (GET /leaderboard[/{country}]). The app reads no field of it.
 */
public class LeaderboardResponse {
}
