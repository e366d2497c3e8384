package unnamed;

/**
 * Stand-in for the analytics services (screen and event reporting; not here), reached through
 * MyApp.getAnalytics() and MyApp.getTracker(). Its methods, added with their callers, only log
 * what they are given.
 */
public class AnalyticsService {
}
