/*
 * Builds, once per main screen, a map from the offerwall ids the config supports to the action
 * that opens each one. Id 36 starts the playtime screen, and every other id opens the offerwall
 * SDK. setUser must be called before any option is opened, since both actions read the user's id.
 */
package unnamed;

import android.content.Intent;

import com.fentavio.appsprize.ui.AptActivity;
import com.melrolor.rewardscore.activity.MainActivity;
import com.melrolor.rewardscore.models.BaseEarnOption;
import com.melrolor.rewardscore.models.User;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The main screen's SDK-based earn options, by option id: the playtime offers (36) open the
 * offerwall module's screen for the user; the others open their offerwall SDK. The SDK stand-ins
 * keep no session, so pausing, resuming, results and the end have nothing to hand on.
 */
public class SessionManager {

    public static final int PLAYTIME_OFFERS = 36;

    private final MainActivity activity;
    private final Map<Integer, EarnOptionListener> earnOptionListeners = new HashMap<>();
    private User user;

    public SessionManager(MainActivity activity) {
        this.activity = activity;
        // Ids the config does not list get no entry, so they have no listener in the map.
        for (int id : ConfigManager.getInstance().getSupportedSdkNetworkOfferwalls()) {
            earnOptionListeners.put(id, id == PLAYTIME_OFFERS ? this::openPlaytimeOffers : this::openOfferwall);
        }
    }

    public Map<Integer, EarnOptionListener> getEarnOptionListeners() {
        return earnOptionListeners;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void openPlaytimeOffers(BaseEarnOption earnOption) {
        // The repository is initialised with the user id as a string before its screen starts.
        CoreRepository.getInstance(activity).init(String.valueOf(user.getId()));
        activity.startActivity(new Intent(activity, AptActivity.class));
    }

    public void openOfferwall(BaseEarnOption earnOption) {
        OfferwallSdk.show(activity, String.valueOf(user.getId()), earnOption.getId());
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
