package unnamed;

import com.melrolor.rewardscore.R;

/**
 * The app's strings (StringIds under another name).
 */
public final class StringResources {
    public static final int privacy_policy = R.string.privacy_policy;

    private StringResources() {
    }
}
