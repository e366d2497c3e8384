/*
 * Holds one config entry: its key, a type fixed from the default value, the required and persisted
 * flags, and the current value. The two factories decide whether ConfigPreferences stores the
 * item. setValue converts loosely typed input to the fixed type before keeping it, so getValue
 * always returns an instance of type.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * One registered config value. Its type is the class of its default value. A local item takes
 * only the default and remote config; a persisted one is also read from ConfigPreferences.
 */
public class ConfigItem {

    public final String key;
    public final Class<?> type;
    public final boolean required;
    public final boolean persisted;
    private Object value;

    private ConfigItem(String key, Object defaultValue, boolean required, boolean persisted) {
        this.key = key;
        // For an enum, getDeclaringClass gives the enum type even for a constant with its own
        // body. The default must not be null, as its class is read here.
        this.type = defaultValue instanceof Enum
                ? ((Enum<?>) defaultValue).getDeclaringClass() : defaultValue.getClass();
        this.required = required;
        this.persisted = persisted;
        this.value = defaultValue;
    }

    public static ConfigItem local(String key, Object defaultValue, boolean required) {
        return new ConfigItem(key, defaultValue, required, false);
    }

    public static ConfigItem persistent(String key, Object defaultValue, boolean required) {
        return new ConfigItem(key, defaultValue, required, true);
    }

    public Object getValue() {
        return value;
    }

    /**
     * Takes a value of the item's type, or the form Gson parses from JSON: any number for a
     * number, a map for a JSONObject, a list for a JSONArray or for a list of integers.
     *
     * @throws ClassCastException for a value of another type
     */
    public void setValue(Object value) {
        // JSON numbers are narrowed to the item's number type, so 5.0 becomes Integer 5. intValue
        // truncates, so 2.9 becomes 2. A number given to an item of a non-numeric type falls
        // through and fails the cast.
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Integer.class) {
                value = number.intValue();
            } else if (type == Long.class) {
                value = number.longValue();
            } else if (type == Double.class) {
                value = number.doubleValue();
            }
        } else if (value instanceof Map && type == JSONObject.class) {
            value = new JSONObject((Map<?, ?>) value);
        } else if (value instanceof Collection && type == JSONArray.class) {
            value = new JSONArray((Collection<?>) value);
        } else if (value instanceof Collection && type == ArrayList.class) {
            // Every element must be a Number or this cast throws. For example, [1.0, 2.0] becomes
            // the integers 1 and 2.
            ArrayList<Integer> ints = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                ints.add(((Number) item).intValue());
            }
            value = ints;
        }
        // The check is against the fixed type. If it throws, the assignment never happens, so the
        // old value stays.
        this.value = type.cast(value);
    }
}
