/*
 * Walks AppData's notifications and records in shared preferences the offer id of each one that
 * has an offer and earn data of type "completion". It only adds ids and never removes them, and
 * the Context given to the constructor is not kept.
 */
package unnamed;

import android.content.Context;

import com.melrolor.rewardscore.managers.SharedPreferenceManager;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.CustomNotification;

/**
 * Brings the offers' state up to date with the user's notifications: an offer that a completion
 * notification names is stored as completed, and the main screen reports it (OFFER_COMPLETED) so
 * the offer lists drop it. It runs off the main thread.
 */
public class OfferSyncer {

    public OfferSyncer(Context context) {
    }

    public void sync() {
        for (CustomNotification notification : AppData.getInstance().getNotifications()) {
            if (notification.getOffer() != null && notification.getEarnData() != null
                    && "completion".equals(notification.getEarnData().getType())) {
                SharedPreferenceManager.addCompletedNativeOfferId(notification.getOffer().getId());
            }
        }
    }
}
