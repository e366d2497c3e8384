/*
 * Callback through which a chosen earn option is handed on to be opened.
 */
package unnamed;

import com.melrolor.rewardscore.models.BaseEarnOption;

/**
 * Opens an SDK-based earn option (SessionManager keeps one per option id).
 */
public interface EarnOptionListener {
    void onOptionSelected(BaseEarnOption earnOption);
}
