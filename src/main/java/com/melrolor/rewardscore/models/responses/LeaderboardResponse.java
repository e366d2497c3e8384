/*
 * Gson reads the ranked users under data and the caller's own row under me. Both are Entry
 * objects, which hold all User fields plus rank and coins. LeaderboardPagingResponse adds nothing
 * and reads the same shape.
 */
package com.melrolor.rewardscore.models.responses;

import com.melrolor.rewardscore.models.User;

import java.util.ArrayList;

/**
 * The leaderboard, over all or of a country (GET /leaderboard[/{country}]): users by coins, and
 * the user's own entry.
 */
public class LeaderboardResponse {

    private ArrayList<Entry> data;
    private Entry me;

    public ArrayList<Entry> getData() {
        return data;
    }

    public Entry getMe() {
        return me;
    }

    /** A user's place on the leaderboard. */
    public static class Entry extends User {

        private int rank;
        private double coins;

        public int getRank() {
            return rank;
        }

        public double getCoins() {
            return coins;
        }
    }
}
