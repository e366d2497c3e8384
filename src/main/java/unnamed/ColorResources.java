package unnamed;

import com.melrolor.rewardscore.R;

/**
 * The app's colours.
 */
public final class ColorResources {
    public static final int colorRefresh = R.color.colorRefresh;
    public static final int colorAccent = R.color.colorAccent;
    public static final int colorVerified = R.color.colorVerified;
    public static final int profile_email_text_color = R.color.profile_email_text_color;
    public static final int profile_paypal_color = R.color.profile_paypal_color;
    public static final int profile_phone_color = R.color.profile_phone_color;

    private ColorResources() {
    }
}
