/*
 * Callback through which a chosen in-house task is handed on to be run.
 */
package unnamed;

import com.melrolor.rewardscore.models.BaseEarnOption;

/**
 * Carries out an in-house task (OfferwallManager keeps one per task id).
 */
public interface InHouseTaskListener {
    void onTaskSelected(BaseEarnOption earnOption);
}
