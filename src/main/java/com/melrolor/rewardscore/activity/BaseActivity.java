/*
 * Abstract activity base that subscribes each screen to AnalyticsEvent broadcasts from onCreate to
 * onDestroy and owns a CompositeDisposable for its Rx subscriptions. Subclasses override the empty
 * hooks they need, and the ConfigPreferences overload of onConfigLoaded funnels into the
 * ConfigData one.
 */
package com.melrolor.rewardscore.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import unnamed.AnalyticsEvent;
import unnamed.AnalyticsTracker;
import unnamed.ConfigData;
import unnamed.ConfigPreferences;

/**
 * Base of the app's screens: receives the app's events while it lives, handing each one to both
 * onEvent and onAppEvent, and holds the subscriptions that end with it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before registering, so subclasses can add to it in their own onCreate after
        // calling super; once disposed in onDestroy, anything added later is disposed at once.
        disposables = new CompositeDisposable();
        AnalyticsTracker.register(this, AnalyticsEvent.class, event -> {
            onEvent((AnalyticsEvent) event);
            onAppEvent((AnalyticsEvent) event);
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the disposables end, so no event reaches the subclass hooks while
        // the screen is being torn down.
        AnalyticsTracker.unregister(this);
        disposables.dispose();
        super.onDestroy();
    }

    public void onEvent(AnalyticsEvent event) {
    }

    public void onAppEvent(AnalyticsEvent event) {
    }

    public void onConfigLoaded(@NonNull ConfigPreferences prefs) {
        // Forwards to the ConfigData overload, so subclasses only need to override that one.
        onConfigLoaded((ConfigData) prefs);
    }

    public void onConfigLoaded(ConfigData config) {
    }
}
