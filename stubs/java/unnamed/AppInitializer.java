package unnamed;

/**
 * Stand-in for the outside SDKs' start-up on the splash screen (not here): nothing to start.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void initialize() {
    }
}
