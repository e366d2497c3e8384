/*
 * Declares three long-valued timeout flags whose keys mark them as milliseconds, defaulting to
 * 60000 for ad loading and rendering and 30000 for resolving futures.
 */
package unnamed;

public abstract class AdTimeoutConfig {
    public static final ConfigFlag adLoaderTimeout;
    public static final ConfigFlag renderingTimeout;
    public static final ConfigFlag resolveFutureTimeout;

    static {
        adLoaderTimeout = ConfigFlag.longFlag("gads:ad_loader:timeout_ms", 60000L);
        renderingTimeout = ConfigFlag.longFlag("gads:rendering:timeout_ms", 60000L);
        resolveFutureTimeout = ConfigFlag.longFlag("gads:resolve_future:default_timeout_ms", 30000L);
    }
}
