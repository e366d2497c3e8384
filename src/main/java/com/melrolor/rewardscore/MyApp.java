package com.melrolor.rewardscore;

import android.app.Application;

import unnamed.AnalyticsService;
import unnamed.ContextHolder;

/**
 * The application: sets the shared context first and holds the analytics back end.
 */
public class MyApp extends Application {

    private static MyApp instance;

    private final AnalyticsService analytics = new AnalyticsService();

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHolder.setContext(this);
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
