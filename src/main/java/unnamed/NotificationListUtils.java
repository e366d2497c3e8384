/*
 * Static helpers over a notification list that callers keep ordered by id, highest first: init
 * sorts it, add puts a new or replacing entry at the front, and markAllSeen flags every entry as
 * seen.
 */
package unnamed;

import com.melrolor.rewardscore.models.CustomNotification;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Keeps AppData's notification list newest first (by id), one entry per id.
 */
public final class NotificationListUtils {

    private NotificationListUtils() {
    }

    /**
     * A notification whose id is already listed replaces the old entry.
     */
    public static void add(ArrayList<CustomNotification> notifications, CustomNotification notification) {
        // Only the first entry with a matching id is removed, and the new one then goes to index 0
        // whether or not its id is the highest.
        for (int i = 0; i < notifications.size(); i++) {
            if (notifications.get(i).getId() == notification.getId()) {
                notifications.remove(i);
                break;
            }
        }
        notifications.add(0, notification);
    }

    public static void init(ArrayList<CustomNotification> notifications) {
        Collections.sort(notifications, (a, b) -> Integer.compare(b.getId(), a.getId()));
    }

    public static void markAllSeen(ArrayList<CustomNotification> notifications) {
        for (CustomNotification notification : notifications) {
            notification.setSeen(true);
        }
    }
}
