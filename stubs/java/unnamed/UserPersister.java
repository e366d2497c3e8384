package unnamed;

import android.util.Log;

import com.melrolor.rewardscore.models.User;

/**
 * Stand-in for handing the signed-in user to the outside services (crash reporting, attribution;
 * not here): only logs the user's id.
 */
public final class UserPersister {

    private UserPersister() {
    }

    public static void persist(User user) {
        Log.d("UserPersister", "User " + user.getId());
    }
}
