package unnamed;

import com.melrolor.rewardscore.R;

/**
 * The app's layouts.
 */
public final class LayoutIds {
    public static final int activity_reward_details = R.layout.activity_reward_details;
    public static final int activity_reward_options = R.layout.activity_reward_options;
    public static final int activity_settings = R.layout.activity_settings;
    public static final int activity_support = R.layout.activity_support;
    public static final int activity_terms_of_service = R.layout.activity_terms_of_service;
    public static final int activity_faq = R.layout.activity_faq;

    private LayoutIds() {
    }
}
