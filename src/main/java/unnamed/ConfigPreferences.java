/*
 * Wraps SharedPreferences with typed getters and a bulk save for ConfigItem values.
 * SharedPreferences has no double type, so doubles travel as raw long bits. JSON objects and
 * arrays travel as their text and are parsed on read. save and the getters must agree on these
 * forms for a value to survive a round trip.
 */
package unnamed;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * The persisted config values, read by ConfigManager.loadFromPrefs. JSON values are kept as their
 * text, a double as the bits of a long.
 */
public class ConfigPreferences extends ConfigData {

    private final SharedPreferences prefs;

    public ConfigPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        // The default is encoded the same way, so a missing key returns defaultValue exactly. For
        // example, 2.5 saved as its bits reads back as 2.5.
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToRawLongBits(defaultValue)));
    }

    public JSONObject getJSONObject(String key, JSONObject defaultValue) throws JSONException {
        // null marks a missing key. Stored text that is not valid JSON throws JSONException to the
        // caller.
        String json = prefs.getString(key, null);
        return json == null ? defaultValue : new JSONObject(json);
    }

    public JSONArray getJSONArray(String key, JSONArray defaultValue) throws JSONException {
        String json = prefs.getString(key, null);
        return json == null ? defaultValue : new JSONArray(json);
    }

    /** Stores the persisted items' values in the form the getters above read them. */
    public void save(Collection<ConfigItem> configs) {
        SharedPreferences.Editor editor = prefs.edit();
        for (ConfigItem config : configs) {
            Object value = config.getValue();
            // Local items are never written, so their values come only from defaults and remote
            // config.
            if (!config.persisted) {
                continue;
            }
            // Values of types other than these six match no branch and are left out of the write.
            if (value instanceof String) {
                editor.putString(config.key, (String) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(config.key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(config.key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(config.key, (Long) value);
            } else if (value instanceof Double) {
                editor.putLong(config.key, Double.doubleToRawLongBits((Double) value));
            } else if (value instanceof JSONObject || value instanceof JSONArray) {
                editor.putString(config.key, value.toString());
            }
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}
