/*
 * Holds shared log tag constants; the private constructor blocks instances.
 */
package unnamed;

/**
 * Log tags shared by several classes.
 */
public final class LogTags {

    public static final String SAFETY_NET_TAG = "SafetyNet";

    private LogTags() {
    }
}
