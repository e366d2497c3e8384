/*
 * The details shown once a payout completes, filled by Gson from JSON. The nested Credential and
 * Action types are Serializable as well, so the whole object, lists included, can be serialized as
 * one piece.
 */
package com.melrolor.rewardscore.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a completed payout handed over: codes to use, an image, a message, an expiry (epoch seconds
 * as text), links to act on, and how-to instructions (HTML).
 */
public class Reward implements Serializable {

    /**
     * Gson leaves this null, not empty, when the key is missing from the JSON, as it does for
     * every list here.
     */
    private ArrayList<Credential> credentials;
    private String image;
    private String message;
    /**
     * Kept as text, so a caller parses it, for example with Long.parseLong, before using it as
     * epoch seconds.
     */
    @SerializedName("expires_at")
    private String expiresAt;
    private ArrayList<Action> actions;
    private String instructions;

    public ArrayList<Credential> getCredentials() {
        return credentials;
    }

    public String getImage() {
        return image;
    }

    public String getMessage() {
        return message;
    }

    public String getExpiresAt() {
        return expiresAt;
    }

    public ArrayList<Action> getActions() {
        return actions;
    }

    public String getInstructions() {
        return instructions;
    }

    /**
     * One code of the reward, such as a card number or a PIN.
     */
    public static class Credential implements Serializable {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * A link to act on the reward, such as a redeem page.
     */
    public static class Action implements Serializable {

        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
