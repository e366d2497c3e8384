package unnamed;

import com.melrolor.rewardscore.R;

/**
 * The app's layouts (LayoutIds under another name).
 */
public final class LayoutResources {
    public static final int activity_my_earning = R.layout.activity_my_earning;
    public static final int activity_on_boarding = R.layout.activity_on_boarding;
    public static final int activity_privacy_policy = R.layout.activity_privacy_policy;
    public static final int activity_profile_details = R.layout.activity_profile_details;

    private LayoutResources() {
    }
}
