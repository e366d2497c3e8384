/*
 * Linear lookups over a category list, matching on getId.
 */
package unnamed;

import com.melrolor.rewardscore.models.EarnCategory;

import java.util.ArrayList;

/**
 * Looks up earn categories by id.
 */
public final class CategoryUtils {

    private CategoryUtils() {
    }

    public static boolean containsId(ArrayList<EarnCategory> categories, int id) {
        return getById(categories, id) != null;
    }

    /** The category with this id, or null. */
    public static EarnCategory getById(ArrayList<EarnCategory> categories, int id) {
        // The scan runs in list order, so with repeated ids the first match wins. An empty list
        // gives null.
        for (EarnCategory category : categories) {
            if (category.getId() == id) {
                return category;
            }
        }
        return null;
    }
}
