/*
 * Reads the stored device id on every call. Only when that value is empty does it make a new
 * random UUID and write it back, so later calls return the same id.
 */
package unnamed;

import com.melrolor.rewardscore.managers.SharedPreferenceManager;

import java.util.UUID;

/**
 * The id of this installation: a random id made on first use and kept as the stored device id.
 */
public final class InstallationIdProvider {

    private InstallationIdProvider() {
    }

    public static String getInstallationId() {
        String id = SharedPreferenceManager.getDeviceId();
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            SharedPreferenceManager.setDeviceId(id);
        }
        return id;
    }
}
