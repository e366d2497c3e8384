package unnamed;

import com.melrolor.rewardscore.R;

/**
 * The app's layouts.
 */
public final class LayoutIds {
    public static final int activity_main = R.layout.activity_main;
    public static final int activity_native_offers = R.layout.activity_native_offers;
    public static final int activity_settings = R.layout.activity_settings;
    public static final int activity_splash = R.layout.activity_splash;
    public static final int activity_support = R.layout.activity_support;
    public static final int activity_terms_of_service = R.layout.activity_terms_of_service;
    public static final int activity_faq = R.layout.activity_faq;
    public static final int base_fragment_native_offer_item = R.layout.base_fragment_native_offer_item;
    public static final int fragment_login_options = R.layout.fragment_login_options;
    public static final int fragment_offers_home_tabbed = R.layout.fragment_offers_home_tabbed;
    public static final int item_earn_option = R.layout.item_earn_option;
    public static final int item_option_buttons = R.layout.item_option_buttons;
    public static final int offers_feed_daily_picks = R.layout.offers_feed_daily_picks;
    public static final int offers_feed_in_house = R.layout.offers_feed_in_house;
    public static final int offers_feed_offers_header = R.layout.offers_feed_offers_header;
    public static final int offers_feed_top_providers = R.layout.offers_feed_top_providers;
    public static final int onboarding_parent_fragment = R.layout.onboarding_parent_fragment;
    public static final int progressbar_item = R.layout.progressbar_item;
    public static final int spinner_dropdown = R.layout.spinner_dropdown;
    public static final int spinner_item_text_white = R.layout.spinner_item_text_white;
    public static final int window_notification = R.layout.window_notification;
    public static final int activity_reward_details = R.layout.activity_reward_details;
    public static final int activity_reward_options = R.layout.activity_reward_options;

    private LayoutIds() {
    }
}
