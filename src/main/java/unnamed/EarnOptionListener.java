package unnamed;

import com.melrolor.rewardscore.models.EarnOption;

/**
 * Opens an SDK-based earn option (SessionManager keeps one per option id).
 */
public interface EarnOptionListener {
    void onOptionSelected(EarnOption earnOption);
}
