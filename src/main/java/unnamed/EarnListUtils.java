/*
 * Filters and orders earn option lists in place for AppData, using ConfigManager's lists of
 * supported ids. The three normalize entry points share one private routine, so every option kind
 * follows the same rule. disableOption marks options inactive without removing them.
 */
package unnamed;

import com.melrolor.rewardscore.models.BaseEarnOption;
import com.melrolor.rewardscore.models.EarnOption;
import com.melrolor.rewardscore.models.InHouseTask;
import com.melrolor.rewardscore.models.NetworkOfferwall;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Prepares the earn-option lists that AppData keeps: each normalize drops the options this build
 * cannot run (an in-house task not in supported_in_house_tasks, an SDK-based option not in
 * supported_sdk_network_offerwalls) and sorts the rest by order.
 */
public final class EarnListUtils {

    private EarnListUtils() {
    }

    public static void disableOption(ArrayList<? extends BaseEarnOption> options, int optionId) {
        // Every option with the id is switched off, in case ids repeat. The list keeps its size
        // and order.
        for (BaseEarnOption option : options) {
            if (option.getId() == optionId) {
                option.setActive(false);
            }
        }
    }

    public static void normalizeEarnOptions(ArrayList<EarnOption> options) {
        normalize(options);
    }

    public static void normalizeInHouseTasks(ArrayList<InHouseTask> tasks) {
        normalize(tasks);
    }

    public static void normalizeNetworkOfferwalls(ArrayList<NetworkOfferwall> offerwalls) {
        normalize(offerwalls);
    }

    private static void normalize(ArrayList<? extends BaseEarnOption> options) {
        ConfigManager config = ConfigManager.getInstance();
        // Removal goes through the iterator, because removing from the list inside a for-each loop
        // throws ConcurrentModificationException.
        Iterator<? extends BaseEarnOption> it = options.iterator();
        while (it.hasNext()) {
            BaseEarnOption option = it.next();
            // The constant comes first in equals, so an option with a null type falls through to
            // the SDK check instead of throwing.
            if (BaseEarnOption.TYPE_IN_HOUSE.equals(option.getType())) {
                if (!Utils.containsValue(config.getSupportedInHouseTasks(), option.getId())) {
                    it.remove();
                }
            } else if (option.isSdkBased()
                    && !Utils.containsValue(config.getSupportedSdkNetworkOfferwalls(), option.getId())) {
                it.remove();
            }
        }
        // Collections.sort is stable, so options with equal order keep their input order: orders
        // 2, 1, 2 for A, B, C give B, A, C. Integer.compare avoids the overflow that subtracting
        // two orders could give.
        Collections.sort(options, (a, b) -> Integer.compare(a.getOrder(), b.getOrder()));
    }
}
