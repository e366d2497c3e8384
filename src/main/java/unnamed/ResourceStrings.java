package unnamed;

import com.melrolor.rewardscore.R;

/**
 * The app's strings (StringIds under another name).
 */
public final class ResourceStrings {

    public static final int expired = R.string.expired;
    public static final int expires_in = R.string.expires_in;
    public static final int starts_in = R.string.starts_in;

    private ResourceStrings() {
    }
}
