package unnamed;

import com.melrolor.rewardscore.R;

/**
 * The app's strings (StringIds under another name).
 */
public final class StringResources {
    public static final int my_earnings = R.string.my_earnings;
    public static final int no_earnings_data_found = R.string.no_earnings_data_found;
    public static final int no_internet_connection = R.string.no_internet_connection;
    public static final int privacy_policy = R.string.privacy_policy;

    private StringResources() {
    }
}
