/*
 * Counts the notifications whose isSeen is false in a single pass; an empty list gives 0.
 */
package unnamed;

import com.melrolor.rewardscore.models.CustomNotification;

import java.util.ArrayList;

/**
 * Counts the notifications the user has not seen yet (the badge on the main screen's bell).
 */
public final class NotificationCounter {

    private NotificationCounter() {
    }

    public static int countUnseen(ArrayList<CustomNotification> notifications) {
        int unseen = 0;
        for (CustomNotification notification : notifications) {
            if (!notification.isSeen()) {
                unseen++;
            }
        }
        return unseen;
    }
}
