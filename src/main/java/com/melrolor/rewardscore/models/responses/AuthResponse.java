/*
 * Gson fills both fields from the sign-in answer's JSON. Either one is null if its key is missing,
 * since nothing here sets a default.
 */
package com.melrolor.rewardscore.models.responses;

import com.google.gson.annotations.SerializedName;
import com.melrolor.rewardscore.models.User;

/**
 * The answer to a sign-in (POST /authorize): the token of the new session and its user.
 */
public class AuthResponse {

    @SerializedName("auth_token")
    private String authToken;
    private User user;

    public String getAuthToken() {
        return authToken;
    }

    public User getUser() {
        return user;
    }
}
