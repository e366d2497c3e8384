/*
 * Application subclass that publishes itself as a process-wide singleton, then wraps the default
 * SharedPreferences in ConfigPreferences and hands them to ConfigManager, so persisted
 * configuration is loaded by the time onCreate returns.
 */
package com.melrolor.rewardscore;

import android.app.Application;
import android.preference.PreferenceManager;

import com.melrolor.rewardscore.utils.config.ConfigManager;

import unnamed.AnalyticsService;
import unnamed.ConfigPreferences;
import unnamed.ContextHolder;

/**
 * The application: sets the shared context first, loads the persisted config (such as api_url)
 * and holds the analytics back end.
 */
public class MyApp extends Application {

    /**
     * Stays null until onCreate runs, so getInstance called before then returns null.
     */
    private static MyApp instance;

    /**
     * Created along with the application object, before onCreate, so both getters return this one
     * instance for the whole process.
     */
    private final AnalyticsService analytics = new AnalyticsService();

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHolder.setContext(this);
        ConfigManager.getInstance().loadFromPrefs(new ConfigPreferences(PreferenceManager.getDefaultSharedPreferences(this)));
    }

    public AnalyticsService getAnalytics() {
        return analytics;
    }

    /**
     * The screen tracker is the same stand-in as the analytics.
     */
    public AnalyticsService getTracker() {
        return analytics;
    }
}
