/*
 * A process-wide singleton over the application context, whose clear empties the whole
 * RequestQueueManager cache, not only offer entries.
 */
package unnamed;

import android.content.Context;

/**
 * The offer lists kept from earlier answers: they are the server answers that the request queue
 * keeps on disk, and they are dropped once the server reports live offers.
 */
public final class OffersCacheManager {

    private static OffersCacheManager instance;

    private final Context context;

    private OffersCacheManager(Context context) {
        // Keeping the application context stops the singleton from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized OffersCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new OffersCacheManager(context);
        }
        return instance;
    }

    public void clear() {
        RequestQueueManager.getInstance(context).getCache().clear();
    }
}
