package unnamed;

import com.melrolor.rewardscore.R;

/**
 * The app's strings.
 */
public final class StringIds {
    public static final int generic_error = R.string.generic_error;
    public static final int no_offers_available = R.string.no_offers_available;
    public static final int settings = R.string.settings;
    public static final int terms_of_service = R.string.terms_of_service;
    public static final int faq = R.string.faq;
    public static final int no_internet_connection = R.string.no_internet_connection;
    public static final int reward_details = R.string.reward_details;
    public static final int reward_options = R.string.reward_options;

    private StringIds() {
    }
}
