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
    public static final int paypal_email_updated = R.string.paypal_email_updated;
    public static final int profile = R.string.profile;
    public static final int user_verified = R.string.user_verified;
    public static final int user_verify = R.string.user_verify;

    private StringResources() {
    }
}
