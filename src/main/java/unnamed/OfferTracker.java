/*
 * Batches impression reports. trackView adds the offer id to a static set and posts a flush to the
 * main looper. The first flush to run sends a copy of everything collected and clears the set, so
 * later flushes from the same burst find it empty and send nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.melrolor.rewardscore.models.Offer;

import java.util.HashSet;

/**
 * Reports the offers shown to the server as impressions: the offers bound in one pass of the main
 * thread go in one request.
 */
public final class OfferTracker {

    private static final HashSet<String> viewed = new HashSet<>();

    private OfferTracker() {
    }

    public static void trackView(Offer offer) {
        viewed.add(offer.getId());
        new Handler(Looper.getMainLooper()).post(OfferTracker::flush);
    }

    private static void flush() {
        if (!viewed.isEmpty()) {
            ApiClient.getInstance().trackOfferImpressions(new HashSet<>(viewed));
            viewed.clear();
        }
    }
}
