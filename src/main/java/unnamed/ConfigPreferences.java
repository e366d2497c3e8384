package unnamed;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToRawLongBits(defaultValue)));
    }

    public JSONObject getJSONObject(String key, JSONObject defaultValue) throws JSONException {
        String json = prefs.getString(key, null);
        return json == null ? defaultValue : new JSONObject(json);
    }

    public JSONArray getJSONArray(String key, JSONArray defaultValue) throws JSONException {
        String json = prefs.getString(key, null);
        return json == null ? defaultValue : new JSONArray(json);
    }
}
