/*
 * Declares four experiment flags through Flag: three boolean flags that default to false, and one
 * long cache-size flag that defaults to 200.
 */
package unnamed;

public abstract class ExperimentFlags {
    public static final Flag SEPARATE_URL_GENERATION = Flag.defineBoolean("gads:separate_url_generation:enabled", false);

    public static final Flag INVOKE_LEIBNIZ = Flag.defineBoolean("gads:invoke_leibniz:enabled", false);

    public static final Flag URL_CACHE_MAX_SIZE = Flag.defineLong("gads:url_cache:max_size", 200L);

    public static final Flag USE_REQUEST_ID_AS_CACHE_KEY = Flag.defineBoolean("gads:use_request_id_as_url_cache_key:enabled", false);
}
