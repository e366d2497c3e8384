/*
 * Each sign-in button passes its provider string through SocialSignIn and then
 * ApiClient.authorize. Only a successful answer reaches onSignedIn; a failure leaves the user on
 * this screen with the message in a long toast.
 */
package com.melrolor.rewardscore.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.Toast;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.managers.SharedPreferenceManager;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.responses.AuthResponse;

import unnamed.ApiClient;
import unnamed.SocialSignIn;

/**
 * The sign-in screen: the onboarding pages with the Google and Facebook sign-in buttons, then the
 * sign-in step. The provider's token goes to the app's server (/authorize); the session it
 * answers with is stored, and the main screen opens.
 */
public class LoginActivity extends OnBoardingActivity {

    /**
     * Clicks call signIn on host, not on this object, so host is the context the sign-in callbacks
     * use.
     */
    public void bindLoginButtons(Button facebook, Button google, LoginActivity host) {
        facebook.setOnClickListener(v -> host.signIn("facebook"));
        google.setOnClickListener(v -> host.signIn("google"));
    }

    public void signIn(String via) {
        // Any via value other than the second button's provider string is stored with the
        // login_facebook label.
        SocialSignIn.signIn(this, via, token -> ApiClient.getInstance().authorize(via, token,
                response -> {
                    // The provider's name, which the profile shows ("Logged in via Google").
                    SharedPreferenceManager.setLoginProvider(getString(via.equals("google") ? R.string.login_google : R.string.login_facebook));
                    onSignedIn((AuthResponse) response);
                },
                message -> Toast.makeText(this, message, Toast.LENGTH_LONG).show()));
    }

    /** Stores what SplashActivity checks on the next start, then opens the main screen. */
    public void onSignedIn(AuthResponse auth) {
        // All four preferences are written before MainActivity starts, so that screen and the next
        // start see a complete session.
        SharedPreferenceManager.setAuthToken(auth.getAuthToken());
        AppData.getInstance().updateUser(auth.getUser());
        SharedPreferenceManager.setSessionExpired(false);
        SharedPreferenceManager.setProfileComplete(true);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes sign-in off the back stack, so Back from the main screen does not return
        // here.
        finish();
    }
}
