package unnamed;

/**
 * The loaded config as screens receive it (BaseActivity.onConfigLoaded); ConfigPreferences is one.
 */
public abstract class ConfigData {
}
