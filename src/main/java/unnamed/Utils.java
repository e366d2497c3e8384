/*
 * Static helpers for the config registry: a feature lookup against the restrictions stored in
 * preferences, and a list membership check.
 */
package unnamed;

import com.melrolor.rewardscore.managers.SharedPreferenceManager;
import com.melrolor.rewardscore.models.FeatureRestriction;

import java.util.ArrayList;

/**
 * Small checks used by the config registry.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * A feature is enabled unless the stored feature restrictions name it.
     */
    public static boolean isFeatureEnabled(int featureId) {
        ArrayList<FeatureRestriction> restrictions = SharedPreferenceManager.getFeatureRestrictions();
        // No stored restrictions means every feature is enabled. With restrictions for ids 3 and
        // 7, id 3 is off and id 5 is on.
        if (restrictions != null) {
            for (FeatureRestriction restriction : restrictions) {
                if (restriction.getFeatureId() == featureId) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean containsValue(ArrayList<Integer> values, int value) {
        // The int is boxed for contains, which matches by Integer equality, not identity.
        return values.contains(value);
    }
}
