/*
 * Server error model with a code, a message and a user-facing friendly_message; message has no
 * getter and appears only through toString.
 */
package com.melrolor.rewardscore.models;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * An error the server reports in the "error" object of its answer.
 */
public class Error {

    private int code;
    private String message;
    @SerializedName("friendly_message")
    private String friendlyMessage;

    public Error(int code, String message, String friendlyMessage) {
        this.code = code;
        this.message = message;
        this.friendlyMessage = friendlyMessage;
    }

    public int getCode() {
        return code;
    }

    public String getFriendlyMessage() {
        return friendlyMessage;
    }

    @NonNull
    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, e.g. code 3 with no message gives
        // message='null'.
        return "Error{code=" + code + ", message='" + message + "', friendlyMessage='" + friendlyMessage + "'}";
    }
}
