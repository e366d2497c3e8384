/*
 * Keeps one in-memory cache of the user, the earn catalog lists and the notifications, backed by
 * SharedPreferenceManager. Getters fill the cache from preferences on first use. Update methods
 * replace the cached value and save it; the earn option, in-house task and offerwall lists are
 * also normalized through EarnListUtils before saving. The earn lists treat an empty list as not
 * loaded, while notifications use null for that, which lets clearNotifications force a reload.
 * Notification changes load the stored list first, so a change is applied on top of what was saved
 * before.
 */
package com.melrolor.rewardscore.models;

import com.melrolor.rewardscore.managers.SharedPreferenceManager;

import java.util.ArrayList;

import unnamed.AnalyticsEvent;
import unnamed.AnalyticsTracker;
import unnamed.DebugLogger;
import unnamed.EarnListUtils;
import unnamed.NotificationListUtils;

/**
 * A class to handle all in-memory and shared-preference data.
 */
public class AppData {

    public static final String TAG = AppData.class.getSimpleName();
    /**
     * Set only by getInstance and never reassigned in this class, so every caller shares the same
     * cached state.
     */
    private static AppData instance;

    private User user;
    private ArrayList<EarnCategory> earnCategories = new ArrayList<>();
    private ArrayList<EarnOption> earnOptions = new ArrayList<>();
    private ArrayList<InHouseTask> inHouseTasks = new ArrayList<>();
    private ArrayList<NetworkOfferwall> networkOfferwalls = new ArrayList<>();
    /**
     * Unlike the lists above, this starts as null, meaning not loaded yet; getNotifications and
     * clearNotifications rely on that difference.
     */
    private ArrayList<CustomNotification> notifications = null;

    /**
     * Singleton
     */
    public static AppData getInstance() {
        // Lazy creation: the first call builds the cache and later calls return the same object.
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }

    public void addNotification(CustomNotification notification) {
        // Loads the stored notifications first, so the save below writes the earlier entries plus
        // the new one rather than a list holding only the new one.
        if (notifications == null) {
            getNotifications();
        }
        NotificationListUtils.add(notifications, notification);
        SharedPreferenceManager.saveNotifications(notifications);
    }

    public void clearNotifications() {
        // Drops only the in-memory copy; the saved notifications stay, and the next
        // getNotifications reads them again.
        notifications = null;
    }

    public void clearUser() {
        DebugLogger.log(TAG, "Cleared User & Auth Token");
        user = null;
        // The saved user must be cleared too, because getUser falls back to preferences whenever
        // the field is null.
        SharedPreferenceManager.saveUserData(null);
        SharedPreferenceManager.setAuthToken(null);
    }

    public void disableUnavailableEarnOption(int optionId) {
        // The same id is looked up in all three cached lists, since an option may sit in any of
        // them. Only the fields are touched, so lists that were never loaded are skipped, and
        // nothing is saved here.
        EarnListUtils.disableOption(earnOptions, optionId);
        EarnListUtils.disableOption(networkOfferwalls, optionId);
        EarnListUtils.disableOption(inHouseTasks, optionId);
        AnalyticsTracker.trackEvent(AnalyticsEvent.EARN_OPTION_UPDATED);
    }

    public ArrayList<EarnCategory> getEarnCategories() {
        // Empty counts as not loaded, so a category list that really is empty is read from
        // preferences again on each call. A null result keeps the empty list, so this getter never
        // returns null.
        if (earnCategories.isEmpty()) {
            ArrayList<EarnCategory> prefsCategories = SharedPreferenceManager.getEarnCategories();
            if (prefsCategories != null) {
                earnCategories = prefsCategories;
            }
        }
        return earnCategories;
    }

    public ArrayList<EarnOption> getEarnOptions() {
        // Same lazy rule as getEarnCategories: an empty list triggers a preference read, and a
        // null read leaves it empty.
        if (earnOptions.isEmpty()) {
            ArrayList<EarnOption> prefsOptions = SharedPreferenceManager.getEarnOptions();
            if (prefsOptions != null) {
                earnOptions = prefsOptions;
            }
        }
        return earnOptions;
    }

    public ArrayList<InHouseTask> getInHouseTasks() {
        // Same lazy rule as the other earn lists; a null preference result is ignored.
        if (inHouseTasks.isEmpty()) {
            ArrayList<InHouseTask> prefsTasks = SharedPreferenceManager.getInHouseTasks();
            if (prefsTasks != null) {
                inHouseTasks = prefsTasks;
            }
        }
        return inHouseTasks;
    }

    public ArrayList<NetworkOfferwall> getNetworkOfferwalls() {
        // Same lazy rule as the other earn lists; a null preference result is ignored.
        if (networkOfferwalls.isEmpty()) {
            ArrayList<NetworkOfferwall> prefsOfferwalls = SharedPreferenceManager.getNetworkOfferwalls();
            if (prefsOfferwalls != null) {
                networkOfferwalls = prefsOfferwalls;
            }
        }
        return networkOfferwalls;
    }

    public ArrayList<CustomNotification> getNotifications() {
        // Read once; the result is cached even when preferences return null, and in that case it
        // is read again on the next call.
        if (notifications == null) {
            ArrayList<CustomNotification> prefsNotifications = SharedPreferenceManager.getNotifications();
            // The loaded list is run through NotificationListUtils.init before it is cached and
            // handed to callers.
            NotificationListUtils.init(prefsNotifications);
            notifications = prefsNotifications;
        }
        return notifications;
    }

    public User getUser() {
        // Falls back to the saved user while the field is null; returns null when neither exists.
        if (user == null) {
            User userPrefs = SharedPreferenceManager.getUserData();
            if (userPrefs != null) {
                user = userPrefs;
            }
        }
        return user;
    }

    public void updateEarnCategories(ArrayList<EarnCategory> earnCategories) {
        // A null list is ignored and the previous categories stay. An empty list is accepted,
        // cached and saved.
        if (earnCategories == null) {
            return;
        }
        // Keeps the caller's list object itself, so later changes the caller makes to it also
        // change the cache.
        this.earnCategories = earnCategories;
        SharedPreferenceManager.saveEarnCategories(earnCategories);
    }

    public void updateEarnOptions(ArrayList<EarnOption> earnOptions) {
        if (earnOptions == null) {
            return;
        }
        this.earnOptions = earnOptions;
        // Normalizes before saving, so the cached list and the stored list match.
        EarnListUtils.normalizeEarnOptions(this.earnOptions);
        SharedPreferenceManager.saveEarnOptions(this.earnOptions);
        AnalyticsTracker.trackEvent(AnalyticsEvent.EARN_OPTION_UPDATED);
    }

    public void updateInHouseTasks(ArrayList<InHouseTask> inHouseTasks) {
        // Null is ignored as in the other updates; the list is normalized before it is saved so
        // both copies agree.
        if (inHouseTasks == null) {
            return;
        }
        this.inHouseTasks = inHouseTasks;
        EarnListUtils.normalizeInHouseTasks(this.inHouseTasks);
        SharedPreferenceManager.saveInHouseTasks(this.inHouseTasks);
    }

    public void updateNetworkOfferwalls(ArrayList<NetworkOfferwall> networkOfferwalls) {
        // Null is ignored; the list is normalized before it is saved so both copies agree.
        if (networkOfferwalls == null) {
            return;
        }
        this.networkOfferwalls = networkOfferwalls;
        EarnListUtils.normalizeNetworkOfferwalls(this.networkOfferwalls);
        SharedPreferenceManager.saveNetworkOfferwalls(this.networkOfferwalls);
    }

    public void updateNotificationAsSeen() {
        // Loads the stored list first, so marking and saving cover every notification and not an
        // empty or partial set.
        if (notifications == null) {
            getNotifications();
        }
        NotificationListUtils.markAllSeen(notifications);
        SharedPreferenceManager.saveNotifications(notifications);
    }

    public void updateUser(User user) {
        // Unlike the list updates, null is accepted here and saved as-is, so it works like
        // clearUser but keeps the auth token.
        this.user = user;
        SharedPreferenceManager.saveUserData(this.user);
        AnalyticsTracker.trackEvent(AnalyticsEvent.USER_UPDATED);
    }

}
