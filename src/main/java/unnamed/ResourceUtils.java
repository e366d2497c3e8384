/*
 * Returns a string resource by id through the context that ContextHolder holds, so that context
 * must be set first.
 */
package unnamed;

/**
 * Resource lookups for code that has no context of its own.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(int id) {
        return ContextHolder.getContext().getString(id);
    }
}
