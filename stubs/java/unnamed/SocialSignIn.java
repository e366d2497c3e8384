package unnamed;

import android.app.Activity;

/**
 * Stand-in for the Google and Facebook sign-in SDKs (not here): each hands back, at once, the
 * token of one local account, which the app's server (stubs/server) takes as that account's
 * sign-in for the provider.
 */
public final class SocialSignIn {

    public static final String LOCAL_ACCOUNT = "player@mail.example";

    private SocialSignIn() {
    }

    public static void signIn(Activity activity, String provider, TokenCallback callback) {
        callback.onToken(LOCAL_ACCOUNT);
    }

    public interface TokenCallback {
        void onToken(String token);
    }
}
