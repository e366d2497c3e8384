/*
 * Splash screen that reads the saved session state and forwards to the main or the login screen.
 * onCreate makes the window fullscreen, loads the auth token, the expiry and profile flags, runs
 * the initializers and passes the launch intent to NavigationHelper. onResume posts
 * AuthRedirectTask to a main-thread handler and onPause removes it, so the redirect only runs
 * while the screen is resumed. The task starts the next screen and then finishes the splash.
 */
package com.melrolor.rewardscore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.melrolor.rewardscore.MyApp;
import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.managers.SharedPreferenceManager;

import unnamed.AdHelper;
import unnamed.AppInitializer;
import unnamed.DebugLogger;
import unnamed.NavigationHelper;

public class SplashActivity extends Activity {

    public static final String TAG = "SplashActivity";

    public Handler handler;
    public Runnable redirectTask;
    public String authToken = "";
    public boolean isSessionExpired;
    public boolean isProfileComplete;

    public final void loadPreferencesAndStart() {
        authToken = SharedPreferenceManager.getAuthToken();
        isSessionExpired = SharedPreferenceManager.isSessionExpired();
        isProfileComplete = SharedPreferenceManager.isProfileComplete();
        AppInitializer.initialize();
        NavigationHelper.handleIntent(this, getIntent(), this::trackSplashView);
        AdHelper.initialize(this, null);
    }

    public final void trackSplashView() {
        MyApp.getInstance().getAnalytics().logOpen("Splash", getIntent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        loadPreferencesAndStart();
    }

    public class AuthRedirectTask implements Runnable {
        public AuthRedirectTask() {}

        @Override
        public void run() {
            // Main opens only with a non-empty token, an unexpired session and a complete profile.
            // For example, a valid token with an incomplete profile clears the token and opens
            // login.
            if (!authToken.isEmpty() && !isSessionExpired && isProfileComplete) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            } else {
                DebugLogger.log(TAG, "Cleared Auth Token");
                SharedPreferenceManager.setAuthToken("");
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            }

            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The handler and task are created in onResume, which precedes onPause in the lifecycle.
        handler.removeCallbacks(redirectTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.handler = new Handler();
        this.redirectTask = new AuthRedirectTask();
        // Posted with no delay, the task runs on the next pass of the main loop after resume.
        this.handler.post(this.redirectTask);
    }
}
