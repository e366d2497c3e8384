/*
 * Passes the signals and a value from zzt.zzA().b() to the reporter; a null target skips the call
 * and returns false.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzt;

public abstract class AdSignalDispatcher {
    public static boolean dispatchSignals(AdSignalReporter adapter, AdSignalTarget listener, String... signals) {
        if (listener == null) {
            return false;
        }
        adapter.report(listener, zzt.zzA().b(), signals);
        return true;
    }
}
