package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Sends broadcasts that only the app's own receivers get.
 */
public final class LocalBroadcastSender {

    private final Context context;

    private LocalBroadcastSender(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LocalBroadcastSender getInstance(Context context) {
        return new LocalBroadcastSender(context);
    }

    public void send(Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
