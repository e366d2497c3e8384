/*
 * Has one constant, whose suffix is empty, so its config keys stay the plain keys.
 */
package unnamed;

/**
 * The store the app is built for. A market-specific config value is stored under the plain key
 * plus the market's suffix.
 */
public enum AppMarket {
    GOOGLE_PLAY("");

    private final String configSuffix;

    AppMarket(String configSuffix) {
        this.configSuffix = configSuffix;
    }

    public String getConfigSuffix() {
        return configSuffix;
    }
}
