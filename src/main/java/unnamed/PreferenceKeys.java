/*
 * Collects the names in one place so that every reader and writer of a value uses the same string;
 * the constants are sorted by name. The app_reviewed flag that the rate-us dialog writes is a
 * literal there and is not among these keys.
 */
package unnamed;

/**
 * Keys of the values SharedPreferenceManager keeps in the default preferences.
 */
public final class PreferenceKeys {

    /**
     * Stored values are found by these strings, so changing a literal leaves values saved under
     * the old one unread, while renaming a constant changes nothing stored.
     */
    public static final String ADS_ENABLED = "ads_enabled";
    public static final String AUTH_TOKEN = "auth_token";
    public static final String DAILY_BONUS_CLAIMED = "daily_bonus_claimed";
    public static final String DEBUG_MODE = "debug_mode";
    public static final String DEVICE_ID = "device_id";
    public static final String FEATURE_RESTRICTIONS = "feature_restrictions";
    public static final String LAST_REWARD_TIME = "last_reward_time";
    public static final String LAST_SEARCH_QUERY = "last_search_query";
    public static final String LAST_SESSION_TIME = "last_session_time";
    public static final String LAST_SYNC_TIMESTAMP = "last_sync_timestamp";
    public static final String LAST_TIME = "last_time";
    public static final String LAST_UPDATE_TIME = "last_update_time";
    public static final String LAUNCH_COUNT = "launch_count";
    public static final String LAUNCH_TIME = "launch_time";
    public static final String NATIVE_OFFER_FLAG = "native_offer_flag";
    public static final String NOTIFICATIONS_ENABLED = "notifications_enabled";
    public static final String OFFERWALL_ENABLED = "offerwall_enabled";
    public static final String OFFERWALL_INDEX = "offerwall_index";
    public static final String ONBOARDED = "onboarded";
    public static final String PREMIUM_TIME = "premium_time";
    public static final String PREMIUM_USER = "premium_user";
    public static final String PROFILE_COMPLETE = "profile_complete";
    public static final String QUALITY_LEVEL = "quality_level";
    public static final String REFERRAL_CODE = "referral_code";
    public static final String RETRY_COUNT = "retry_count";
    public static final String SAFETY_NET_BASIC_INTEGRITY = "safety_net_basic_integrity";
    public static final String SAFETY_NET_CTS_PROFILE = "safety_net_cts_profile";
    /**
     * Seven numbered slots with the same prefix; each is its own key, so an eighth slot needs a
     * new constant.
     */
    public static final String SESSION_CACHE_FIRST = "session_cache_first";
    public static final String SESSION_CACHE_SECOND = "session_cache_second";
    public static final String SESSION_CACHE_THIRD = "session_cache_third";
    public static final String SESSION_CACHE_FOURTH = "session_cache_fourth";
    public static final String SESSION_CACHE_FIFTH = "session_cache_fifth";
    public static final String SESSION_CACHE_SIXTH = "session_cache_sixth";
    public static final String SESSION_CACHE_SEVENTH = "session_cache_seventh";
    public static final String SESSION_COUNTER = "session_counter";
    public static final String SESSION_EXPIRED = "session_expired";
    public static final String SESSION_ID = "session_id";
    public static final String SESSION_INFO = "session_info";
    public static final String SESSION_START_TIME = "session_start_time";
    public static final String SOUND_ENABLED = "sound_enabled";
    public static final String TUTORIAL_SHOWN = "tutorial_shown";
    public static final String USER_SESSION_TOKEN = "user_session_token";
    public static final String VIBRATION_ENABLED = "vibration_enabled";

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private PreferenceKeys() {
    }
}
