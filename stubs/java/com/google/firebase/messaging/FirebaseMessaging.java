package com.google.firebase.messaging;

import java.util.UUID;

/**
 * Stand-in for the push service's token lookup (Firebase Cloud Messaging is not here). The token
 * is generated once and kept for the process; each request for it has already succeeded.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public TokenTask getToken() {
        return new TokenTask(token);
    }

    /**
     * A completed request: success listeners get the token at once, the others never run.
     */
    public static class TokenTask {
        private final String token;

        TokenTask(String token) {
            this.token = token;
        }

        public TokenTask addOnSuccessListener(OnSuccessListener<? super String> listener) {
            listener.onSuccess(token);
            return this;
        }

        public TokenTask addOnFailureListener(OnFailureListener listener) {
            return this;
        }

        public TokenTask addOnCanceledListener(OnCanceledListener listener) {
            return this;
        }
    }

    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }

    public interface OnFailureListener {
        void onFailure(Exception e);
    }

    public interface OnCanceledListener {
        void onCanceled();
    }
}
