package unnamed;

import com.melrolor.rewardscore.R;

/**
 * String resources named by the network code.
 */
public final class Strings {

    public static final int loading = R.string.loading;
    public static final int auth_dialog_text = R.string.auth_dialog_text;
    public static final int updating = R.string.updating;
    public static final int generic_error = R.string.generic_error;
    public static final int safety_net_api_key = R.string.safety_net_api_key;

    private Strings() {
    }
}
