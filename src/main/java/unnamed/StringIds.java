package unnamed;

import com.melrolor.rewardscore.R;

/**
 * The app's strings.
 */
public final class StringIds {
    public static final int access_available_message = R.string.access_available_message;
    public static final int access_available_title = R.string.access_available_title;
    public static final int app_name = R.string.app_name;
    public static final int cashOut_logo_transition = R.string.cashOut_logo_transition;
    public static final int daily_check_in_available_message = R.string.daily_check_in_available_message;
    public static final int daily_check_in_available_title = R.string.daily_check_in_available_title;
    public static final int facebook_transition = R.string.facebook_transition;
    public static final int find_out_more_button_transition = R.string.find_out_more_button_transition;
    public static final int generic_error = R.string.generic_error;
    public static final int generic_error_try_again = R.string.generic_error_try_again;
    public static final int google_transition = R.string.google_transition;
    public static final int navigation_drawer_close = R.string.navigation_drawer_close;
    public static final int navigation_drawer_open = R.string.navigation_drawer_open;
    public static final int no_offers_available = R.string.no_offers_available;
    public static final int onboarding_claim_rewards_desc = R.string.onboarding_claim_rewards_desc;
    public static final int onboarding_claim_rewards_title = R.string.onboarding_claim_rewards_title;
    public static final int onboarding_complete_offers_desc = R.string.onboarding_complete_offers_desc;
    public static final int onboarding_complete_offers_title = R.string.onboarding_complete_offers_title;
    public static final int onboarding_earn_coins_desc = R.string.onboarding_earn_coins_desc;
    public static final int onboarding_earn_coins_title = R.string.onboarding_earn_coins_title;
    public static final int onboarding_invite_friends_desc = R.string.onboarding_invite_friends_desc;
    public static final int onboarding_invite_friends_title = R.string.onboarding_invite_friends_title;
    public static final int onboarding_picked_offers_desc = R.string.onboarding_picked_offers_desc;
    public static final int onboarding_picked_offers_title = R.string.onboarding_picked_offers_title;
    public static final int rate_us_later = R.string.rate_us_later;
    public static final int rate_us_rate = R.string.rate_us_rate;
    public static final int rate_us_title = R.string.rate_us_title;
    public static final int reminders_channel = R.string.reminders_channel;
    public static final int settings = R.string.settings;
    public static final int terms_of_service = R.string.terms_of_service;
    public static final int faq = R.string.faq;
    public static final int no_internet_connection = R.string.no_internet_connection;
    public static final int reward_details = R.string.reward_details;
    public static final int reward_options = R.string.reward_options;

    private StringIds() {
    }
}
