/*
 * Reads and writes app settings, session values and cached server data through Android
 * SharedPreferences, using only static methods on an abstract class. Most values live in the
 * default preferences file: each setter opens an editor and calls apply(), which updates memory at
 * once and writes to disk in the background. Lists and the user are kept there as Gson JSON
 * strings. Breadcrumbs live in a separate file named by breadCrumbPrefsName, one JSON entry per
 * timestamp. Simple getters return a fixed default when a key is unset, while most JSON getters
 * return null.
 */
package com.melrolor.rewardscore.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.BreadCrumb;
import com.melrolor.rewardscore.models.CustomNotification;
import com.melrolor.rewardscore.models.EarnCategory;
import com.melrolor.rewardscore.models.EarnOption;
import com.melrolor.rewardscore.models.FeatureRestriction;
import com.melrolor.rewardscore.models.InHouseTask;
import com.melrolor.rewardscore.models.NetworkOfferwall;
import com.melrolor.rewardscore.models.User;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.AppUtils;
import unnamed.ContextHolder;
import unnamed.DebugLogger;
import unnamed.ErrorReporter;
import unnamed.LogTags;
import unnamed.PreferenceKeys;

public abstract class SharedPreferenceManager {
    public static final String LOG_TAG = "SharedPreferenceManager";

    public static void setLaunchTime(long time) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putLong(PreferenceKeys.LAUNCH_TIME, time);
        editor.apply();
    }

    /**
     * Stores the result as 1 or 0, so that the getter's default of -1 can mark a check that never
     * ran.
     */
    public static void setSafetyNetCtsProfileStatus(boolean booleanStatus) {
        DebugLogger.log(LogTags.SAFETY_NET_TAG, "SafetyNet CtsProfile Value set to: " + booleanStatus);
        int status = booleanStatus ? 1 : 0;
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putInt(PreferenceKeys.SAFETY_NET_CTS_PROFILE, status);
        editor.apply();
    }

    public static void setAuthToken(String token) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(PreferenceKeys.AUTH_TOKEN, token);
        editor.apply();
    }

    /**
     * Returns "" both when no token was stored and after clearSessionData, so callers cannot tell
     * these two cases apart. The log records only whether a token exists, not its value.
     */
    public static String getAuthToken() {
        String token = getDefaultPreferences().getString(PreferenceKeys.AUTH_TOKEN, "");
        DebugLogger.log("Auth", "Auth Token present: " + (token != null && !token.isEmpty()));
        return token;
    }

    // Resets the auth token and the other stored session values
    public static void clearSessionData() {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(PreferenceKeys.AUTH_TOKEN, "");
        editor.putString(PreferenceKeys.SESSION_INFO, "");
        // The counter is reset to 0 rather than removed, while the seven cache entries are
        // removed, so later reads of them get each getter's own default. The login provider stored
        // under SESSION_ID is left untouched.
        editor.putInt(PreferenceKeys.SESSION_COUNTER, 0);
        editor.remove(PreferenceKeys.SESSION_CACHE_FIRST);
        editor.remove(PreferenceKeys.SESSION_CACHE_SECOND);
        editor.remove(PreferenceKeys.SESSION_CACHE_THIRD);
        editor.remove(PreferenceKeys.SESSION_CACHE_FOURTH);
        editor.remove(PreferenceKeys.SESSION_CACHE_FIFTH);
        editor.remove(PreferenceKeys.SESSION_CACHE_SIXTH);
        editor.remove(PreferenceKeys.SESSION_CACHE_SEVENTH);
        // All changes go into one editor, so they are applied together.
        editor.apply();
    }

    /**
     * Read-modify-write of the JSON id list: an id already present is not added again, and the
     * whole list is rewritten on each call.
     */
    public static void addCompletedNativeOfferId(String nativeOfferId) {
        // getCompletedNativeOfferIds never returns null, so no null check is needed before
        // contains and add.
        ArrayList<String> completedOfferIds = getCompletedNativeOfferIds();
        if (! completedOfferIds.contains(nativeOfferId)) {
            completedOfferIds.add(nativeOfferId);
        }

        // The TypeToken keeps the element type, so Gson writes a JSON array of strings.
        Type stringList = new TypeToken<ArrayList<String>>(){}.getType();
        String json = new Gson().toJson(completedOfferIds, stringList);

        SharedPreferenceManager.saveString("completed_native_offer_ids", json);
    }

    public static void clearCompletedNativeOfferIds() {
        // An empty string reads back through getCompletedNativeOfferIds as an empty list.
        SharedPreferenceManager.saveString("completed_native_offer_ids", "");
    }

    public static void setOfferwallIndex(int index) {
        SharedPreferenceManager.setIntByKey(PreferenceKeys.OFFERWALL_INDEX, index);
    }

    public static void setPremiumTime(long time) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putLong(PreferenceKeys.PREMIUM_TIME, time);
        editor.apply();
    }

    /**
     * Reads the same REFERRAL_CODE key that setAdvertisingId writes, so the two must change
     * together.
     */
    public static String getAdvertisingId() {
        return getDefaultPreferences().getString(PreferenceKeys.REFERRAL_CODE, "");
    }

    /**
     * Generic int setter; getIntByKey reads the value back with a default of 0.
     */
    public static void setIntByKey(String key, int val) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putInt(key, val);
        editor.apply();
    }

    public static void setQualityLevel(int level) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putInt(PreferenceKeys.QUALITY_LEVEL, level);
        editor.apply();
    }

    public static void setSafetyNetBasicIntegrityStatus(boolean booleanStatus) {
        DebugLogger.log(LogTags.SAFETY_NET_TAG, "SafetyNet BasicIntegrityStatus Value set to: " + booleanStatus);
        int status = booleanStatus ? 1 : 0;
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putInt(PreferenceKeys.SAFETY_NET_BASIC_INTEGRITY, status);
        editor.apply();
    }

    public static void setAdvertisingId(String advertisingId) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(PreferenceKeys.REFERRAL_CODE, advertisingId);
        editor.apply();
    }

    public static void setLastRewardTime(long time) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putLong(PreferenceKeys.LAST_REWARD_TIME, time);
        editor.apply();
    }

    /**
     * Reads and then writes through apply(). Because apply() updates memory at once, the next call
     * sees the new value, so 3 becomes 4.
     */
    public static void incrementCheckInReminderCount() {
        int count = getCheckInReminderCount() + 1;
        setCheckInReminderCount(count);
    }

    public static void setLastTime(long time) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putLong(PreferenceKeys.LAST_TIME, time);
        editor.apply();
    }

    /**
     * Returns 0 for a key that was never set, which also makes getOfferwallIndex default to index
     * 0.
     */
    public static int getIntByKey(String key) {
        return getDefaultPreferences().getInt(key, 0);
    }

    /**
     * Stored under SESSION_ID, which getLoginProvider reads and clearSessionData leaves in place.
     */
    public static void setLoginProvider(String provider) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(PreferenceKeys.SESSION_ID, provider);
        editor.apply();
    }

    /**
     * The token is kept under LAST_SEARCH_QUERY; getFcmToken reads that key, so both must change
     * together.
     */
    public static void setFcmToken(String token) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(PreferenceKeys.LAST_SEARCH_QUERY, token);
        editor.apply();
    }

    public static void setRetryCount(int count) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putInt(PreferenceKeys.RETRY_COUNT, count);
        editor.apply();
    }

    public static long getLaunchTime() {
        return getDefaultPreferences().getLong(PreferenceKeys.LAUNCH_TIME, 0);
    }

    public static int getQualityLevel() {
        return getDefaultPreferences().getInt(PreferenceKeys.QUALITY_LEVEL, 0);
    }

    /**
     * Generic string setter used by the JSON savers; any existing value under the key is replaced.
     */
    public static void saveString(String key, String val) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(key, val);
        editor.apply();
    }

    public static void setUserSessionToken(String token) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(PreferenceKeys.USER_SESSION_TOKEN, token);
        editor.apply();
    }

    /**
     * Parses every entry of the breadcrumb file as a BreadCrumb, so nothing else may be written to
     * that file. The result follows the map's order, not timestamp order, and an empty file gives
     * an empty list.
     */
    public static ArrayList getAllBreadCrumbs() {
        SharedPreferences prefs = SharedPreferenceManager.getPreferences();
        Gson gson = new Gson();
        Map<String, ?> entries = prefs.getAll();
        ArrayList <BreadCrumb> all = new ArrayList<>(entries.size());
        for (Map.Entry<String, ?> entry : entries.entrySet()) {
            // saveBreadCrumb stores the values as strings, so toString() returns their JSON
            // unchanged.
            all.add(gson.fromJson(entry.getValue().toString(), BreadCrumb.class));
        }
        return all;
    }

    public static void setTutorialShown(boolean shown) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putBoolean(PreferenceKeys.TUTORIAL_SHOWN, shown);
        editor.apply();
    }

    public static String getDeviceId() {
        return getDefaultPreferences().getString(PreferenceKeys.DEVICE_ID, "");
    }

    /**
     * Sets the flag to false rather than removing it.
     */
    public static void resetNativeOfferFlag() {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putBoolean(PreferenceKeys.NATIVE_OFFER_FLAG, false);
        editor.apply();
    }

    public static String getLoginProvider() {
        return getDefaultPreferences().getString(PreferenceKeys.SESSION_ID, "");
    }

    public static void setNextCheckInTime(long time) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putLong(PreferenceKeys.LAST_SESSION_TIME, time);
        editor.apply();
    }

    public static long getPremiumTime() {
        return getDefaultPreferences().getLong(PreferenceKeys.PREMIUM_TIME, 0);
    }

    public static boolean isPremiumUser() {
        return getDefaultPreferences().getBoolean(PreferenceKeys.PREMIUM_USER, false);
    }

    public static long getLastRewardTime() {
        return getDefaultPreferences().getLong(PreferenceKeys.LAST_REWARD_TIME, 0);
    }

    public static String getUserSessionToken() {
        return getDefaultPreferences().getString(PreferenceKeys.USER_SESSION_TOKEN, "");
    }

    /**
     * Returns "" for a missing key, and the JSON getters hand that string to Gson.
     */
    public static String getStringByKey(String key) {
        return getDefaultPreferences().getString(key, "");
    }

    public static String getFcmToken() {
        return getDefaultPreferences().getString(PreferenceKeys.LAST_SEARCH_QUERY, "");
    }

    public static boolean isDebugMode() {
        return getDefaultPreferences().getBoolean(PreferenceKeys.DEBUG_MODE, false);
    }

    /**
     * Gson returns null for an empty string, so both a missing key and a cleared list come back
     * here as a new empty list.
     */
    public static ArrayList getCompletedNativeOfferIds() {
        String completedOfferIdsString = getDefaultPreferences().getString("completed_native_offer_ids","");
        Type stringList = new TypeToken<ArrayList<String>>(){}.getType();
        ArrayList<String> completedOfferIds = new Gson().fromJson(completedOfferIdsString, stringList);
        if (completedOfferIds == null) {
            completedOfferIds = new ArrayList<>();
        }
        return completedOfferIds;
    }

    public static boolean isInAppNotificationEnabled() {
        // Backed by the VIBRATION_ENABLED key and true by default, so in-app notifications stay on
        // until turned off.
        return getDefaultPreferences().getBoolean(PreferenceKeys.VIBRATION_ENABLED, true);
    }

    /**
     * Counted under LAUNCH_COUNT, the key shared with setCheckInReminderCount and
     * incrementCheckInReminderCount.
     */
    public static int getCheckInReminderCount() {
        return getDefaultPreferences().getInt(PreferenceKeys.LAUNCH_COUNT, 0);
    }

    public static void setCheckInReminderCount(int count) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putInt(PreferenceKeys.LAUNCH_COUNT, count);
        editor.apply();
    }

    public static void setSoundEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putBoolean(PreferenceKeys.SOUND_ENABLED, enabled);
        editor.apply();
    }

    public static void setPremiumUser(boolean premium) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putBoolean(PreferenceKeys.PREMIUM_USER, premium);
        editor.apply();
    }

    /**
     * Stores seconds, not milliseconds. The clock is read twice, so the logged value can differ
     * from the stored one if a second passes between the reads.
     */
    public static void storeLastSessionTime() {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putLong(PreferenceKeys.SESSION_START_TIME, AppUtils.getCurrentTimeSeconds());
        editor.apply();
        DebugLogger.log(LOG_TAG, "Store Last Session Time : " +  AppUtils.getCurrentTimeSeconds());
    }

    public static void setOfferwallEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putBoolean(PreferenceKeys.OFFERWALL_ENABLED, enabled);
        editor.apply();
    }

    public static boolean isOfferwallEnabled() {
        return getDefaultPreferences().getBoolean(PreferenceKeys.OFFERWALL_ENABLED, false);
    }

    /**
     * Unlike getCompletedNativeOfferIds, this returns null when nothing was saved, since Gson maps
     * an empty string to null. The same holds for getEarnOptions, getInHouseTasks,
     * getNetworkOfferwalls and getFeatureRestrictions.
     */
    public static ArrayList getEarnCategories() {
        String jsonData = getStringByKey("earn_categories");
        return new Gson().fromJson(jsonData,
                new TypeToken<ArrayList<EarnCategory>>(){}.getType());
    }

    /**
     * Gson writes the raw list using the runtime types of its elements; the getter reads it back
     * as EarnCategory objects.
     */
    public static void saveEarnCategories(ArrayList earnCategories) {
        saveString("earn_categories", new Gson().toJson(earnCategories));
    }

    public static ArrayList getEarnOptions() {
        String jsonData = getStringByKey("earn_options");
        return new Gson().fromJson(jsonData,
                new TypeToken<ArrayList<EarnOption>>(){}.getType());
    }

    public static void saveEarnOptions(ArrayList earnOptions) {
        saveString("earn_options", new Gson().toJson(earnOptions));
    }

    public static void setInAppNotificationEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putBoolean(PreferenceKeys.VIBRATION_ENABLED, enabled);
        editor.apply();
    }

    public static boolean isOnboarded() {
        return getDefaultPreferences().getBoolean(PreferenceKeys.ONBOARDED, false);
    }

    public static long getLastUpdateTime() {
        return getDefaultPreferences().getLong(PreferenceKeys.LAST_UPDATE_TIME, 0);
    }

    public static void setLastUpdateTime(long time) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putLong(PreferenceKeys.LAST_UPDATE_TIME, time);
        editor.apply();
    }

    /**
     * Defaults to true when unset, unlike isNotificationsEnabled, which defaults to false.
     */
    public static boolean isSoundEnabled() {
        return getDefaultPreferences().getBoolean(PreferenceKeys.SOUND_ENABLED, true);
    }

    public static ArrayList getInHouseTasks() {
        String jsonData = getStringByKey("in_house_tasks");
        return new Gson().fromJson(jsonData,
                new TypeToken<ArrayList<InHouseTask>>(){}.getType());
    }

    public static void saveInHouseTasks(ArrayList inHouseTasks) {
        saveString("in_house_tasks", new Gson().toJson(inHouseTasks));
    }

    public static void setDebugMode(boolean debug) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putBoolean(PreferenceKeys.DEBUG_MODE, debug);
        editor.apply();
    }

    /**
     * Reads LAST_TIME, the key that setLastTime writes.
     */
    public static long getLastBreadCrumbTime() {
        return getDefaultPreferences().getLong(PreferenceKeys.LAST_TIME, 0);
    }

    public static void setOnboarded(boolean onboarded) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putBoolean(PreferenceKeys.ONBOARDED, onboarded);
        editor.apply();
    }

    public static boolean isNotificationsEnabled() {
        return getDefaultPreferences().getBoolean(PreferenceKeys.NOTIFICATIONS_ENABLED, false);
    }

    public static void setDeviceId(String deviceId) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(PreferenceKeys.DEVICE_ID, deviceId);
        editor.apply();
    }

    /**
     * Notifications are saved per user under "notifications" + user id, so id 42 gives
     * notifications42. Without a loaded user, nothing is written.
     */
    public static void saveNotifications(ArrayList<CustomNotification> notifications) {
        User user = AppData.getInstance().getUser();
        if (user == null) {
            return;
        }
        String jsonData = new Gson().toJson(notifications);
        saveString("notifications" + user.getId(), jsonData);
    }

    public static int getOfferwallIndex() {
        return getIntByKey(PreferenceKeys.OFFERWALL_INDEX);
    }

    public static ArrayList<FeatureRestriction> getFeatureRestrictions(){
        String jsonFeatures = getDefaultPreferences().getString(PreferenceKeys.FEATURE_RESTRICTIONS, "");
        return new Gson().fromJson(jsonFeatures,
                new TypeToken<ArrayList<FeatureRestriction>>(){}.getType());
    }

    public static void saveNetworkOfferwalls(ArrayList networkOfferwalls) {
        saveString("network_offerwalls", new Gson().toJson(networkOfferwalls));
    }

    public static ArrayList getNetworkOfferwalls() {
        String jsonData = getStringByKey("network_offerwalls");
        return new Gson().fromJson(jsonData,
                new TypeToken<ArrayList<NetworkOfferwall>>(){}.getType());
    }

    /**
     * Backed by the ADS_ENABLED key and on by default.
     */
    public static boolean isDailyNotificationEnabled() {
        return getDefaultPreferences().getBoolean(PreferenceKeys.ADS_ENABLED, true);
    }

    public static void setDailyNotificationEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putBoolean(PreferenceKeys.ADS_ENABLED, enabled);
        editor.apply();
    }

    public static void setNotificationsEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putBoolean(PreferenceKeys.NOTIFICATIONS_ENABLED, enabled);
        editor.apply();
    }

    public static int getSafetyNetBasicIntegrityStatus() {
        // Returns 1 or 0 as set, or -1 when no check result has been stored.
        int status = getDefaultPreferences().getInt(PreferenceKeys.SAFETY_NET_BASIC_INTEGRITY,-1);
        DebugLogger.log(LogTags.SAFETY_NET_TAG, "SafetyNet BasicIntegrityStatus Value Get: " + status);
        return status;
    }

    /**
     * The JSON is stored as given. getFeatureRestrictions parses it only when read, so malformed
     * text surfaces there as a Gson exception.
     */
    public static void setFeatureRestrictionsJson(String jsonFeatures) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(PreferenceKeys.FEATURE_RESTRICTIONS, jsonFeatures);
        editor.apply();
    }

    public static SharedPreferences getPreferences(){
        // The file name is read from the static field on every call, so changing it moves all
        // breadcrumb reads and writes to a different file.
        return ContextHolder.getContext().getSharedPreferences(breadCrumbPrefsName, Context.MODE_PRIVATE);
    }

    /**
     * Every method in the class uses this default file except the breadcrumb ones.
     */
    public static SharedPreferences getDefaultPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(ContextHolder.getContext());
    }

    /**
     * The key is the timestamp in seconds as a decimal string, matching saveBreadCrumb; type is
     * used only in the log. The log converts seconds to milliseconds for display, so 90 becomes
     * 90000.
     */
    public static void removeBreadCrumb(long timeStamp, String type) {
        SharedPreferences prefs = SharedPreferenceManager.getPreferences();
        DebugLogger.log("BDTest", "BREADCRUMB REMOVED: " + " TYPE: " + type + " TIMESTAMP: " + new Timestamp(TimeUnit.SECONDS.toMillis(timeStamp)));
        prefs.edit().remove(""+timeStamp).apply();
    }

    public static void saveBreadCrumb(BreadCrumb breadCrumb) {
        SharedPreferences prefs = SharedPreferenceManager.getPreferences();
        Gson gson = new Gson();
        String jsonData = gson.toJson(breadCrumb, BreadCrumb.class);
        DebugLogger.log("BDTest", "Saving...  TYPE: " + breadCrumb.getType() + " TIMESTAMP: " + new Timestamp(TimeUnit.SECONDS.toMillis(breadCrumb.getTimeStamp())));
        // Keying by timestamp means two breadcrumbs from the same second share a key, and the
        // later write replaces the earlier one.
        prefs.edit().putString(""+breadCrumb.getTimeStamp(), jsonData).apply();
    }

    /**
     * With no user, or nothing saved for this user, an empty list is returned rather than null.
     */
    public static ArrayList getNotifications() {
        User user = AppData.getInstance().getUser();
        if (user == null) {
            return new ArrayList<CustomNotification>();
        }
        String jsonData = getStringByKey("notifications" + user.getId());
        ArrayList<CustomNotification> notifications = new Gson().fromJson(jsonData,
                new TypeToken<ArrayList<CustomNotification>>(){}.getType());
        return notifications == null ? new ArrayList<CustomNotification>() : notifications;
    }

    /**
     * Returns null when nothing is saved, since Gson maps "" to null. It also returns null when
     * the stored JSON fails to parse, after reporting the exception.
     */
    public static User getUserData() {
        try {
            String jsonData = getStringByKey("user_data");
            return new Gson().fromJson(jsonData, User.class);
        } catch (NumberFormatException | JsonSyntaxException e) {
            ErrorReporter.logException(e);
            return null;
        }
    }

    /**
     * Defaults to BREAD_CRUMB; keeping breadcrumbs out of the default file lets getAllBreadCrumbs
     * treat every entry as one. It is public and not final, so any class can switch the file.
     */
    public static String breadCrumbPrefsName = "BREAD_CRUMB";

    public static void saveUserData(User user) {
        String jsonData = new Gson().toJson(user);
        saveString("user_data", jsonData);
    }

    /**
     * SharedPreferences throws ClassCastException when the key holds a non-long value, and that
     * case reads as 0, the same as unset. The value lives under LAST_SESSION_TIME, written by
     * setNextCheckInTime.
     */
    public static long getNextCheckInTime() {
        try {
            return getDefaultPreferences().getLong(PreferenceKeys.LAST_SESSION_TIME, 0);
        } catch (ClassCastException e) {
            return 0;
        }
    }

    public static void setLastSyncTimestamp(long time) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putLong(PreferenceKeys.LAST_SYNC_TIMESTAMP, time);
        editor.apply();
    }

    public static long getLastSyncTimestamp() {
        return getDefaultPreferences().getLong(PreferenceKeys.LAST_SYNC_TIMESTAMP, 0);
    }

    public static boolean isTutorialShown() {
        return getDefaultPreferences().getBoolean(PreferenceKeys.TUTORIAL_SHOWN, false);
    }

    /**
     * Uses the same three states as getSafetyNetBasicIntegrityStatus: 1, 0, or -1 when unset.
     */
    public static int getSafetyNetCtsProfileStatus() {
        int status = getDefaultPreferences().getInt(PreferenceKeys.SAFETY_NET_CTS_PROFILE,-1);
        DebugLogger.log(LogTags.SAFETY_NET_TAG, "SafetyNet CtsProfile Value Get: " + status);
        return status;
    }

    public static void setSessionExpired(boolean expired) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putBoolean(PreferenceKeys.SESSION_EXPIRED, expired);
        editor.apply();
    }

    public static boolean isSessionExpired() {
        return getDefaultPreferences().getBoolean(PreferenceKeys.SESSION_EXPIRED, false);
    }

    public static void setProfileComplete(boolean complete) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putBoolean(PreferenceKeys.PROFILE_COMPLETE, complete);
        editor.apply();
    }

    public static boolean isProfileComplete() {
        return getDefaultPreferences().getBoolean(PreferenceKeys.PROFILE_COMPLETE, false);
    }

    /** Whether today's check-in bonus was taken; a new check-in reminder makes it false. */
    public static void setDailyBonusClaimed(boolean claimed) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putBoolean(PreferenceKeys.DAILY_BONUS_CLAIMED, claimed);
        editor.apply();
    }

    /** Writes the pending changes to disk now. */
    public static void flush() {
        // This editor holds no changes of its own. commit() runs synchronously on the calling
        // thread, and its boolean result is ignored.
        getDefaultPreferences().edit().commit();
    }
}
