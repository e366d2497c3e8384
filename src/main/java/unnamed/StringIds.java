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

    private StringIds() {
    }
}
