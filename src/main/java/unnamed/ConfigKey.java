/*
 * Has no members, and its private constructor keeps it from being built; it only holds key
 * constants.
 */
package unnamed;

/**
 * Constants for config keys that code names by constant. Each field must be named as its key in
 * upper case and hold a key that ConfigManager registers; ConfigManager.getInstance checks both.
 * The code names every key by its literal so far, so there are none yet.
 */
public final class ConfigKey {

    private ConfigKey() {
    }
}
