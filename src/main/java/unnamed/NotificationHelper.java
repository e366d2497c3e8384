/*
 * Posts the app's notifications through one private path, notify. The check-in reminder builds an
 * intent to MainActivity carrying three extras and always uses id 1000, while showNotification
 * takes any intent and takes its id from the clock. notify makes sure the reminders channel exists
 * and wraps the intent in a PendingIntent whose request code is the notification id. It then posts
 * a notification under that same id that goes away when tapped.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.activity.MainActivity;

/**
 * The app's notifications: the daily check-in reminder, which opens the main screen with the
 * extras it reads (notification 1000 and the reminder's day), and a plain one opening the intent
 * given.
 */
public final class NotificationHelper {

    /**
     * One fixed id means a new check-in reminder replaces the one still shown, and its
     * PendingIntent (same request code, FLAG_UPDATE_CURRENT) takes the new day extra.
     */
    public static final int CHECK_IN_NOTIFICATION_ID = 1000;
    public static final String CHANNEL_ID = "reminders";

    private NotificationHelper() {
    }

    public static void showCheckInNotification(Context context, String title, String message, int day) {
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra("notification_intent", true)
                .putExtra("notification_id", CHECK_IN_NOTIFICATION_ID)
                .putExtra("daily_notification_day", day);
        notify(context, CHECK_IN_NOTIFICATION_ID, intent, title, message);
    }

    public static void showNotification(Context context, Intent intent, String title, String message) {
        // Seconds since the epoch cast to int: two calls within the same second get the same id,
        // so the later notification replaces the earlier.
        notify(context, (int) (System.currentTimeMillis() / 1000), intent, title, message);
    }

    private static void notify(Context context, int id, Intent intent, String title, String message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminders_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent open = PendingIntent.getActivity(context, id, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
