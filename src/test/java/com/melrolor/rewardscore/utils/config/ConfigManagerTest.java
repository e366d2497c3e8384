/*
 * Tests ConfigManager's built-in defaults, applying a remote map shaped as Gson parses JSON,
 * rejection of missing required keys and wrong types, and loading stored values from a
 * ConfigPreferences wrapper with a listener. configs maps each key to a ConfigItem, whose required
 * flag and value the first test uses to fill in a valid remote map.
 */
package com.melrolor.rewardscore.utils.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.ConfigItem;
import unnamed.ConfigPreferences;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    private static Map<String, Object> parse(String json) {
        // Parsed into Map<String, Object>, Gson gives JSON numbers as Double, so version_code
        // arrives as 7.0 and the task list as [1.0, 42.0]; the getters below still return 7 and
        // [1, 42].
        return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
    }

    /**
     * fail() throws AssertionError, not IllegalStateException, so it escapes the catch when
     * nothing is rejected.
     */
    private static void assertRejected(ConfigManager config, Map<String, Object> remote, String message) {
        try {
            config.applyRemoteConfig(remote);
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void defaultsThenRemoteConfigAsGsonParsesIt() {
        ConfigManager config = new ConfigManager();
        assertEquals(1, config.getVersionCode());
        assertEquals("recommended", config.getDefaultOfferSortOption().getValue());
        assertEquals("Highest Paying", config.getOfferSortOptions().get(2).toString());
        assertEquals("Surveys", config.getOfferFilterOptions().get(2).get("label"));

        Map<String, Object> remote = parse("{\"version_code\":7,\"update_bad_versions\":{\"5\":true},"
                + "\"supported_in_house_tasks\":[1,42],"
                + "\"offers_sort_options\":[{\"value\":\"newest\",\"label\":\"Newest\"}]}");
        // Copies current values for every required key the remote map lacks, so validation passes
        // and only the three keys under test change.
        for (ConfigItem item : config.configs.values()) {
            if (item.required && !remote.containsKey(item.key)) {
                remote.put(item.key, item.getValue());
            }
        }
        config.applyRemoteConfig(remote);

        assertEquals(7, config.getVersionCode());
        assertTrue(config.getUpdateBadVersions().optBoolean("5"));
        assertEquals(Arrays.asList(1, 42), config.getSupportedInHouseTasks());
        assertTrue(config.isInHouseTaskSupported());
        // The default sort option moves from "recommended" to "newest", the first entry of the new
        // sort options.
        assertEquals("newest", config.getDefaultOfferSortOption().getValue());
    }

    @Test
    public void reportsMissingRequiredKeysAndWrongTypes() {
        ConfigManager config = new ConfigManager();
        // With an empty map the message lists the missing required keys, starting with is_debug
        // and version_code.
        assertRejected(config, new HashMap<>(), "App must override the following configs:[is_debug, version_code");
        // A string where a boolean is expected is rejected with a message naming the key.
        assertRejected(config, parse("{\"is_debug\":\"yes\"}"), "for is_debug");
    }

    @Test
    public void loadsPersistedValuesWithMarketFallbackAndTellsListener() {
        SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
        // The value under "api_url_other" is read only when "_other" is the suffix asked for.
        stored.edit().putString("api_url", "http://plain/").putString("api_url_other", "http://market/")
                .putInt("version_code", 9)
                .putString("offers_sort_options", "[{\"value\":\"easiest\",\"label\":\"Easiest\"}]").apply();
        ConfigPreferences prefs = new ConfigPreferences(stored);
        ConfigManager config = new ConfigManager();
        ConfigPreferences[] told = new ConfigPreferences[1];
        config.setListener(loaded -> told[0] = loaded);
        ConfigItem apiUrl = config.configs.get("api_url");
        assertEquals("http://market/", ConfigManager.readConfigValue(prefs, apiUrl, "_other"));
        // With a suffix that has no stored key, the plain "api_url" value is used.
        assertEquals("http://plain/", ConfigManager.readConfigValue(prefs, apiUrl, "_none"));

        // Only the plain api_url is used here; the stored version_code of 9 is not taken, as
        // getVersionCode stays at 1.
        config.loadFromPrefs(prefs);

        // The listener receives the same ConfigPreferences instance that was loaded.
        assertSame(prefs, told[0]);
        assertEquals("http://plain/", config.getApiUrl());
        assertEquals(1, config.getVersionCode());
        assertEquals("easiest", config.getDefaultOfferSortOption().getValue());
    }
}
