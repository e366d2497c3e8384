/*
 * Stand-in for the offerwall module's own server (not here): it answers the playtime offers
 * request from offers.json beside this file, and serves every user the same offers.
 */
package com.fentavio.appsprize.server;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;

public final class AppsPrizeServer {

    private AppsPrizeServer() {
    }

    /** The playtime offers open to the user: id (the app's package), name, coins, minutes. */
    public static JSONArray getOffers(String userId) {
        try (InputStream in = AppsPrizeServer.class.getResourceAsStream("offers.json")) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("offers.json", e);
        }
    }
}
