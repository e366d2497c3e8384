/*
 * Ties a screen's lifecycle to ConfigManager. start makes the host the single listener and loads
 * the stored values, and stop frees the listener slot only if this host still holds it. init and
 * release simply run start and stop. save writes the persisted values and reloads them.
 */
package unnamed;

import android.preference.PreferenceManager;

import com.melrolor.rewardscore.utils.config.ConfigManager;

/**
 * Loads the stored config for a screen: the screen is ConfigManager's listener while it is started,
 * and is told (onConfigLoaded) each time the stored config is loaded: when it is made and each
 * time it comes back.
 */
public class ConfigLoader {

    private final Host host;

    public ConfigLoader(Host host) {
        this.host = host;
    }

    public void init() {
        start();
    }

    public void start() {
        // The listener is set before loading, so the load's callback reaches this host.
        ConfigManager.getInstance().setListener(host);
        ConfigManager.getInstance().loadFromPrefs(
                new ConfigPreferences(PreferenceManager.getDefaultSharedPreferences(ContextHolder.getContext())));
    }

    /** Stores the config as it now stands and loads it again, so that the listener follows it at once. */
    public void save() {
        ConfigPreferences prefs = new ConfigPreferences(PreferenceManager.getDefaultSharedPreferences(ContextHolder.getContext()));
        // Writing goes through apply, but the reload reads the same SharedPreferences, whose
        // in-memory state apply has already updated.
        prefs.save(ConfigManager.getInstance().configs.values());
        ConfigManager.getInstance().loadFromPrefs(prefs);
    }

    public void stop() {
        // The slot is cleared only if this host still owns it, so a screen started since then
        // keeps receiving its callbacks.
        if (ConfigManager.getInstance().listener == host) {
            ConfigManager.getInstance().setListener(null);
        }
    }

    public void release() {
        stop();
    }

    /**
     * The loaded values are already in the UI config: ConfigManager holds them before it tells the
     * listener, and the screen reads its settings from it.
     */
    public void applyConfig(ConfigData config, ConfigManager uiConfig) {
    }

    /**
     * A screen that is both ConfigManager's listener and the owner of its loader.
     */
    public interface Host extends ConfigManager.ConfigListener {
        ConfigLoader getConfigLoader();
    }
}
