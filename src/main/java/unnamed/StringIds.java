package unnamed;

import com.melrolor.rewardscore.R;

/**
 * The app's strings.
 */
public final class StringIds {
    public static final int no_internet_connection = R.string.no_internet_connection;
    public static final int reward_details = R.string.reward_details;
    public static final int reward_options = R.string.reward_options;
    public static final int settings = R.string.settings;
    public static final int terms_of_service = R.string.terms_of_service;
    public static final int faq = R.string.faq;

    private StringIds() {
    }
}
