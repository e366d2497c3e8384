/*
 * Keeps the app's settings in a registry of ConfigItem entries keyed by name, each given a
 * built-in value in the constructor. applyRemoteConfig can replace values from a remote map.
 * loadFromPrefs reloads persisted items from ConfigPreferences, trying a key with an app-market
 * suffix before the plain key. Every typed getter goes through getValue, which checks that the key
 * exists and that the requested class matches the item's type before casting. getInstance hands
 * out one shared instance and checks the registry against the constants in ConfigKey. An optional
 * listener is called once loading from preferences has finished.
 */
package com.melrolor.rewardscore.utils.config;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrolor.rewardscore.models.OfferFilterOption;
import com.melrolor.rewardscore.models.OfferSortOption;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppMarket;
import unnamed.ConfigItem;
import unnamed.ConfigKey;
import unnamed.ConfigPreferences;
import unnamed.CrashReporter;
import unnamed.Logger;
import unnamed.Utils;

public class ConfigManager {

	public static final String logTag = ConfigManager.class.getSimpleName();
	/**
	 * Shared instance that getInstance creates lazily on its first call; nothing else assigns it
	 * here.
	 */
	public static ConfigManager instance;

	/**
	 * A LinkedHashMap keeps insertion order, so applyRemoteConfig, loadFromPrefs and the
	 * missing-configs message all follow the order of the constructor's addConfig calls.
	 */
	public final LinkedHashMap<String, ConfigItem> configs = new LinkedHashMap<>();

	/**
	 * Called at the end of loadFromPrefs; it stays null until setListener is called.
	 */
	public ConfigListener listener = null;

	/**
	 * Registers every known key with its built-in value. These values hold until a remote map or
	 * stored preferences replace them.
	 */
	public ConfigManager() {
		addConfig(ConfigItem.local("is_debug", false, true));
		addConfig(ConfigItem.local("version_code", 1, true));
		addConfig(ConfigItem.local("rate_us_mode", 3, false));
		addConfig(ConfigItem.persistent("rate_us_enabled", true, false));
		addConfig(ConfigItem.persistent("app_reviewed", false, false));
		addConfig(ConfigItem.persistent("min_rating_threshold", 3, false));
		addConfig(ConfigItem.persistent("api_dev_url", "", true));
		addConfig(ConfigItem.persistent("api_url", "", true));
		addConfig(ConfigItem.persistent("site_url", "", true));
		addConfig(ConfigItem.persistent("cdn_url", "", true));
		addConfig(ConfigItem.persistent("play_store_url", "", true));
		addConfig(ConfigItem.persistent("invite_screen_share_link", "", true));
		addConfig(ConfigItem.persistent("offers_screen_facebook_invite_link", "", true));
		addConfig(ConfigItem.persistent("offers_screen_twitter_share_link", "", true));
		addConfig(ConfigItem.persistent("earn_activity_twitter_share_link", "", true));
		addConfig(ConfigItem.persistent("payout_activity_twitter_share_link", "", true));
		addConfig(ConfigItem.persistent("firebase_deep_link", "", true));
		addConfig(ConfigItem.persistent("invite_friend_coins_amount", 50, false));
		addConfig(ConfigItem.persistent("referral_code_coins_amount", 50, false));
		addConfig(ConfigItem.persistent("commission_percentage", 5, false));
		addConfig(ConfigItem.persistent("referrals_award_min", 200, false));
		addConfig(ConfigItem.local("max_top_providers", 5, false));
		addConfig(ConfigItem.persistent("onboarding_enabled", false, true));
		addConfig(ConfigItem.persistent("contact_us_email", "support@mail.example", true));
		addConfig(ConfigItem.persistent("hide_contact_us", false, false));
		addConfig(ConfigItem.persistent("phone_number_enabled", true, false));
		addConfig(ConfigItem.persistent("update_min_version", 0, false));
		addConfig(ConfigItem.persistent("update_new_version", 0, false));
		addConfig(ConfigItem.persistent("update_has_change_log", false, false));
		addConfig(ConfigItem.persistent("server_under_maintenance", false, false));
		addConfig(ConfigItem.persistent("update_change_log", "", false));
		addConfig(ConfigItem.persistent("update_target_package_name", "", false));
		addConfig(ConfigItem.persistent("update_custom_title", "", false));
		addConfig(ConfigItem.persistent("update_custom_message", "", false));
		addConfig(ConfigItem.persistent("update_bad_versions", new JSONObject(), false));

		List<Integer> inHouseTasks = Arrays.asList(42, 1, 2, 3, 41, 5, 4, 6, 28, 29, 31);
		// The list is copied into a java.util.ArrayList because Arrays.asList returns a fixed-size
		// list of a different class, while getListValue asks getValue for ArrayList.class.
		addConfig(ConfigItem.local("supported_in_house_tasks", new ArrayList<>(inHouseTasks), true));

		List<Integer> sdkNetworkOfferwalls = Arrays.asList(71, 36, 72, 16, 18, 22, 24, 25);
		addConfig(ConfigItem.local("supported_sdk_network_offerwalls", new ArrayList<>(sdkNetworkOfferwalls), true));

		addConfig(ConfigItem.local("app_market", AppMarket.GOOGLE_PLAY, false));
		addConfig(ConfigItem.local("app_market_app_id", "", false));
		addConfig(ConfigItem.persistent("search_enabled", true, false));
		addConfig(ConfigItem.persistent("facebook_login_enabled", true, false));
		addConfig(ConfigItem.persistent("google_login_enabled", true, false));
		addConfig(ConfigItem.persistent("facebook_page_id", "", true));
		addConfig(ConfigItem.persistent("facebook_page_enabled", true, false));
		addConfig(ConfigItem.persistent("twitter_page_id", "", true));
		addConfig(ConfigItem.persistent("twitter_page_enabled", true, false));
		addConfig(ConfigItem.persistent("instagram_page_id", "", true));
		addConfig(ConfigItem.persistent("tiktok_page_id", "", true));
		addConfig(ConfigItem.persistent("invite_screen_enabled_2", true, false));
		addConfig(ConfigItem.persistent("offers_sort_enabled", true, false));

		List<OfferSortOption> sortOptions = Arrays.asList(
				new OfferSortOption("recommended", "Recommended"),
				new OfferSortOption("easiest", "Easiest"),
				new OfferSortOption("highest_paying", "Highest Paying"),
				new OfferSortOption("newest", "Newest"));
		// The default sort options are stored as a JSONArray, the class that getJsonArray and the
		// sort-option readers ask for.
		addConfig(ConfigItem.persistent("offers_sort_options", new JSONArray(sortOptions), false));

		addConfig(ConfigItem.persistent("offers_filter_enabled", true, false));

		List<OfferFilterOption> filterOptions = Arrays.asList(
				new OfferFilterOption(0, "All"),
				new OfferFilterOption(2, "Apps & Games"),
				new OfferFilterOption(4, "Surveys"),
				new OfferFilterOption(6, "Promos"));
		addConfig(ConfigItem.persistent("offers_filter_options", new JSONArray(filterOptions), false));

		addConfig(ConfigItem.local("instrumentation_testing_enabled", false, false));
		addConfig(ConfigItem.local("init_skipped", false, false));
		addConfig(ConfigItem.persistent("safety_net_verify_url", "https://www.googleapis.com/androidcheck/v1/attestations/verify", false));
	}

	/**
	 * Builds the registry on the first call, then uses reflection to check it against every
	 * declared field of ConfigKey. For example, a field named API_URL must hold "api_url". A
	 * mismatch, or a key with no registered item, is only logged, and later calls skip the check
	 * entirely.
	 */
	public static ConfigManager getInstance() {
		if (instance == null) {
			instance = new ConfigManager();
			Field[] configKeys = ConfigKey.class.getDeclaredFields();
			for (Field configKey : configKeys) {
				try {
					String keyName = configKey.getName();
					// Reading with a null receiver works only for static fields, and the value is
					// cast to String, so each ConfigKey field is expected to be a static String
					// constant.
					String key = (String) configKey.get(null);
					/* To ensure that all keys are defined */
					if (!instance.configs.containsKey(key)) {
						Logger.error(logTag, "Config is missing: " + key);
					}

					/* To ensure that all keys are defined properly */
					if (!keyName.toLowerCase().equals(key)) {
						Logger.error(logTag, "ConfigKey is not defined properly: " + keyName);
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return instance;
	}

	/* A market specific value (key + tag) falls back to the plain key, then to the default */
	public static Object readConfigValue(@NonNull ConfigPreferences prefs, @NonNull ConfigItem config, String tag) {
		// The type test uses identity on config.type, so only these exact classes get a typed
		// read. Any other type, such as ArrayList or AppMarket, skips the preferences and returns
		// the item's current value.
		if (config.type == String.class) {
			if (tag.isEmpty()) {
				return prefs.getString(config.key, (String)config.getValue());
			} else {
				return prefs.getString(config.key + tag, prefs.getString(config.key, (String)config.getValue()));
			}
		} else if (config.type == Boolean.class) {
			if (tag.isEmpty()) {
				return prefs.getBoolean(config.key, (Boolean) config.getValue());
			} else {
				return prefs.getBoolean(config.key + tag, prefs.getBoolean(config.key, (Boolean) config.getValue()));
			}
		} else if (config.type == Integer.class) {
			if (tag.isEmpty()) {
				return prefs.getInt(config.key, (Integer) config.getValue());
			} else {
				return prefs.getInt(config.key + tag, prefs.getInt(config.key, (Integer)config.getValue()));
			}
		} else if (config.type == Long.class) {
			if (tag.isEmpty()) {
				return prefs.getLong(config.key, (Long)config.getValue());
			} else {
				return prefs.getLong(config.key + tag, prefs.getLong(config.key, (Long)config.getValue()));
			}
		} else if (config.type == Double.class) {
			if (tag.isEmpty()) {
				return prefs.getDouble(config.key, (Double)config.getValue());
			} else {
				return prefs.getDouble(config.key + tag, prefs.getDouble(config.key, (Double)config.getValue()));
			}
		} else {
			// If either JSON read throws JSONException, the exception is recorded and control
			// falls through to return the item's current value, so a parse error leaves the
			// setting unchanged.
			try {
				if (config.type == JSONObject.class) {
					if (tag.isEmpty()) {
						return prefs.getJSONObject(config.key, (JSONObject)config.getValue());
					} else {
						return prefs.getJSONObject(config.key + tag, prefs.getJSONObject(config.key, (JSONObject)config.getValue()));
					}
				} else if (config.type == JSONArray.class) {
					if (tag.isEmpty()) {
						return prefs.getJSONArray(config.key, (JSONArray)config.getValue());
					} else {
						return prefs.getJSONArray(config.key + tag, prefs.getJSONArray(config.key, (JSONArray)config.getValue()));
					}
				}
			} catch (JSONException e) {
				CrashReporter.getInstance().recordException(e);
			}
		}
		return config.getValue();
	}

	/**
	 * A disabled filter flag, or a null array, gives a new empty list. Otherwise the stored array
	 * is turned into text and parsed by Gson into a fresh typed list on each call.
	 */
	public ArrayList<OfferFilterOption> getOfferFilterOptions() {

		JSONArray jsonArray = getJsonArray("offers_filter_options");

		if (jsonArray == null || !isOffersFilterEnabled()) {
			return new ArrayList<>();
		}

		Type listType = new TypeToken<ArrayList<OfferFilterOption>>() {
		}.getType();

		return new Gson().fromJson(jsonArray.toString(), listType);
	}

	/**
	 * Works the same way as getOfferFilterOptions, but for sort options and guarded by the
	 * sort-enabled flag.
	 */
	public ArrayList<OfferSortOption> getOfferSortOptions() {

		JSONArray jsonArray = getJsonArray("offers_sort_options");

		if (jsonArray == null || !isOffersSortEnabled()) {
			return new ArrayList<>();
		}

		Type listType = new TypeToken<ArrayList<OfferSortOption>>() {
		}.getType();

		return new Gson().fromJson(jsonArray.toString(), listType);

	}

	public String getOffersScreenTwitterShareLink() {
		return getStringValue("offers_screen_twitter_share_link");
	}

	public String getPayoutActivityTwitterShareLink() {
		return getStringValue("payout_activity_twitter_share_link");
	}

	public String getPlayStoreUrl() {
		return getStringValue("play_store_url");
	}

	public int getRateUsMode() {
		return getIntValue("rate_us_mode");
	}

	public int getReferralCodeCoinsAmount() {
		return getIntValue("referral_code_coins_amount");
	}

	public int getReferralsAwardMin() {
		return getIntValue("referrals_award_min");
	}

	public String getSiteUrl() {
		return getStringValue("site_url");
	}

	/**
	 * All typed getters like this one throw IllegalStateException, raised by getValue, when the
	 * key is not registered or was registered with a different value class.
	 */
	public final String getStringValue(String key) {
		return (String) getValue(key, String.class);
	}

	@NonNull
	public ArrayList<Integer> getSupportedInHouseTasks() {
		// Returns the item's stored list itself, as held by the registry, with no copy made in
		// this method.
		return getListValue("supported_in_house_tasks");
	}

	@NonNull
	public ArrayList<Integer> getSupportedSdkNetworkOfferwalls() {
		return getListValue("supported_sdk_network_offerwalls");
	}

	public String getTiktokPageId() {
		return getStringValue("tiktok_page_id");
	}

	public String getTwitterPageId() {
		return getStringValue("twitter_page_id");
	}

	public JSONObject getUpdateBadVersions() {
		return getJsonObject("update_bad_versions");
	}

	public String getUpdateChangeLog() {
		return getStringValue("update_change_log");
	}

	public String getUpdateCustomMessage() {
		return getStringValue("update_custom_message");
	}

	public String getUpdateCustomTitle() {
		return getStringValue("update_custom_title");
	}

	public Boolean getUpdateHasChangeLog() {
		return getBooleanValue("update_has_change_log");
	}

	public int getUpdateMinVersion() {
		return getIntValue("update_min_version");
	}

	public int getUpdateNewVersion() {
		return getIntValue("update_new_version");
	}

	public String getUpdateTargetPackageName() {
		return getStringValue("update_target_package_name");
	}

	public int getVersionCode() {
		return getIntValue("version_code");
	}

	public Boolean getHideContactUs() {
		return getBooleanValue("hide_contact_us");
	}

	public Boolean isDebug() {
		return getBooleanValue("is_debug");
	}

	public Boolean isFacebookLoginEnabled() {
		return getBooleanValue("facebook_login_enabled");
	}

	/**
	 * A second call with the same key replaces the earlier item but keeps its original position in
	 * the map.
	 */
	public final void addConfig(@NonNull ConfigItem config) {
		configs.put(config.key, config);
	}

	public Boolean isFacebookPageEnabled() {
		return getBooleanValue("facebook_page_enabled");
	}

	/**
	 * Applies every remote value whose key is registered; remote keys with no registered item are
	 * ignored. A required item missing from the map is collected rather than thrown at once.
	 * Values that are present are therefore still applied before the final IllegalStateException
	 * lists every missing key.
	 */
	public void applyRemoteConfig(Map<String, Object> remoteConfig) {
		ArrayList<String> missingFields = new ArrayList<>();
		for (ConfigItem config: configs.values()) {
			boolean hasRemoteConfig = remoteConfig.containsKey(config.key);
			if (config.required && !hasRemoteConfig) {
				missingFields.add(config.key);
			}
			if (hasRemoteConfig) {
				try {
					Object remoteValue = remoteConfig.get(config.key);
					Object localValue = config.getValue();
					// These checks only log a warning when the remote value equals the current
					// one. The comparison uses equals, which is strict about type, so an Integer 5
					// and a Long 5 do not match and nothing is logged.
					if (localValue instanceof Integer) {
						if (localValue.equals(remoteValue)) {
							Logger.warn(logTag, "Config can be removed from App : " + config.key);
						}
					} else if (localValue instanceof String) {
						if (localValue.equals(remoteValue)) {
							Logger.warn(logTag, "Config can be removed from App : " + config.key);
						}
					} else if (localValue instanceof Double) {
						if (localValue.equals(remoteValue)) {
							Logger.warn(logTag, "Config can be removed from App : " + config.key);
						}
					} else if (localValue instanceof Boolean) {
						if (localValue.equals(remoteValue)) {
							Logger.warn(logTag, "Config can be removed from App : " + config.key);
						}
					} else if (localValue instanceof Float) {
						if (localValue.equals(remoteValue)) {
							Logger.warn(logTag, "Config can be removed from App : " + config.key);
						}
					} else if (localValue instanceof ArrayList) {
						if (localValue.equals(remoteValue)) {
							Logger.warn(logTag, "Config can be removed from App : " + config.key);
						}
					} else if (localValue instanceof JSONObject) {
						if (localValue.equals(remoteValue)) {
							Logger.warn(logTag, "Config can be removed from App : " + config.key);
						}
					}
					// If setValue throws ClassCastException, the loop stops here. Items later in
					// the map are then not applied, and the missing-key check never runs.
					config.setValue(remoteValue);
				} catch (ClassCastException e) {
					throw new IllegalStateException(e.getMessage() + " for " + config.key);
				}
			}
		}
		if (missingFields.size() > 0) {
			throw new IllegalStateException("App must override the following configs:" + missingFields);
		}
	}

	public Boolean isGoogleLoginEnabled() {
		return getBooleanValue("google_login_enabled");
	}

	/**
	 * The market suffix is read before the loop from app_market's current value. Only items marked
	 * persisted are read, and the listener is called once after the loop ends.
	 */
	public void loadFromPrefs (ConfigPreferences prefs) {
		String tag = getAppMarket().getConfigSuffix();
		for (ConfigItem config: configs.values()) {
			if (config.persisted) {
				Object value = readConfigValue(prefs, config, tag);
				try {
					// If the stored value has the wrong class, the error is recorded and logged
					// and the item keeps its earlier value. The loop then goes on to the next item
					// instead of aborting.
					config.setValue(value);
				} catch (ClassCastException e) {
					String message = e.getMessage() + " for " + config.key;
					CrashReporter.getInstance().recordException(new Exception(message));
					Logger.error(logTag, message);
				}
			}
		}

		if (listener != null) {
			listener.onConfigLoaded(prefs);
		}

	}

	public Boolean isInstrumentationTestingEnabled(){
		return getBooleanValue("instrumentation_testing_enabled");
	}

	public String getApiDevUrl() {
		return getStringValue("api_dev_url");
	}

	public Boolean isInviteScreenEnabled2() {
		return getBooleanValue("invite_screen_enabled_2");
	}

	public String getApiUrl() {
		return getStringValue("api_url");
	}

	public String getSafetyNetVerifyUrl() {
		return getStringValue("safety_net_verify_url");
	}

	public Boolean isOffersSortEnabled() {
		return getBooleanValue("offers_sort_enabled");
	}

	public AppMarket getAppMarket() {
		return (AppMarket) getValue("app_market", AppMarket.class);
	}

	public Boolean isOffersFilterEnabled() {
		return getBooleanValue("offers_filter_enabled");
	}

	@NonNull
	public final ArrayList<Integer> getListValue(String key) {
		return (ArrayList<Integer>) getValue(key, ArrayList.class);
	}

	public Boolean isOnboardingEnabled() {
        // True only when the stored flag is set and Utils.isFeatureEnabled also reports true for
        // feature 18.
        return getBooleanValue("onboarding_enabled") && Utils.isFeatureEnabled(18);
	}

	public final Boolean getBooleanValue(String key) {
		return (Boolean) getValue(key, Boolean.class);
	}

	public Boolean isInHouseTaskSupported() {
		// Tests whether 42 appears in the supported in-house task list read above.
		return Utils.containsValue(getSupportedInHouseTasks(), 42);
	}

	public Boolean isPhoneNumberEnabled() {
		return getBooleanValue("phone_number_enabled");
	}

	public String getCdnUrl() {
		return getStringValue("cdn_url");
	}

	public Boolean isAppReviewed() {
		return getBooleanValue("app_reviewed");
	}

	public Boolean isInitSkipped() {
		return getBooleanValue("init_skipped");
	}

	/** The settings the screens read; they are this registry's. */
	public ConfigManager getUiConfig() {
		return this;
	}

	public Boolean isRateUsEnabled() {
		return getBooleanValue("rate_us_enabled");
	}

	public int getCommissionPercentage() {
		return getIntValue("commission_percentage");
	}

	public Boolean isServerUnderMaintenance() {
		return getBooleanValue("server_under_maintenance");
	}

	/**
	 * Throws on three cases: a null type, an unknown key, or a type that is not the identical
	 * class recorded for the item. A subclass or a boxed type other than the recorded one is
	 * rejected even if the cast would work.
	 */
	public final Object getValue(@NonNull String key, @NonNull Class type) {
		if (type == null) {
			throw new IllegalStateException("Type can not be null for " + key);
		}
		ConfigItem config = configs.get(key);
		if (config == null) {
			throw new IllegalStateException("Config is not found for "+ key);
		}
		if (config.type != type) {
			throw new IllegalStateException("Config type is not matched for " + key);
		}
		return type.cast(config.getValue());
	}

	public Boolean isTwitterPageEnabled() {
		return getBooleanValue("twitter_page_enabled");
	}

	public String getContactUsEmail() {
		return getStringValue("contact_us_email");
	}

	public void setListener(ConfigListener listener) {
		this.listener = listener;
	}

	/**
	 * When the stored array is not null, the first parsed entry is the default. That means the
	 * array must hold at least one option. Unlike getOfferSortOptions, this ignores the
	 * sort-enabled flag.
	 */
	public OfferSortOption getDefaultOfferSortOption() {

		JSONArray jsonArray = getJsonArray("offers_sort_options");

		if (jsonArray == null) {
			return new OfferSortOption("recommended", "Recommended");
		}

		Type listType = new TypeToken<ArrayList<OfferSortOption>>() {
		}.getType();

		ArrayList<OfferSortOption> offerSortOptions = new Gson().fromJson(jsonArray.toString(), listType);

		return offerSortOptions.get(0);

	}

	/**
	 * An empty site URL gives an empty string without parsing. Otherwise Uri.parse extracts the
	 * host, which is null for a value with no authority part.
	 */
	public String getSiteHost() {

		String siteUrl = getSiteUrl();

		if (siteUrl.equals("")) {
			return "";
		}

		Uri uri = Uri.parse(siteUrl);
		return uri.getHost();
	}

	public String getEarnActivityTwitterShareLink() {
		return getStringValue("earn_activity_twitter_share_link");
	}

	public String getFacebookPageId() {
		return getStringValue("facebook_page_id");
	}

	public String getFirebaseDeepLink() {
		return getStringValue("firebase_deep_link");
	}

	public String getInstagramPageId() {
		return getStringValue("instagram_page_id");
	}

	public final int getIntValue(String key) {
		return (Integer) getValue(key, Integer.class);
	}

	public int getInviteFriendCoinsAmount() {
		return getIntValue("invite_friend_coins_amount");
	}

	public String getInviteScreenShareLink() {
		return getStringValue("invite_screen_share_link");
	}

	public JSONArray getJsonArray (String key) {
		return (JSONArray) getValue(key, JSONArray.class);
	}

	@NonNull
	public JSONObject getJsonObject (String key) {
		return (JSONObject) getValue(key, JSONObject.class);
	}

	public int getMinRatingThreshold() {
		return getIntValue("min_rating_threshold");
	}


	public interface ConfigListener {
		void onConfigLoaded(@NonNull ConfigPreferences prefs);
	}
}
