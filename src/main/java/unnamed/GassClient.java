/*
 * A client for a remote Google Play services interface, built on zzc. It supplies the interface
 * descriptor and start action, turns the bound IBinder into a GassService, and reports the integer
 * given to its constructor as the minimum APK version. getGassService casts the base client's
 * service to that type.
 */
package unnamed;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.ads.internal.zzc;

public final class GassClient extends zzc {
    public final int apiVersion;


    public GassClient(Context context, Looper looper, BaseGmsClient.BaseConnectionCallbacks connectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener connectionFailedListener, int i) {
        super(context, looper, 116, connectionCallbacks, connectionFailedListener, null);
        this.apiVersion = i;
    }

    /**
     * Casts whatever the base client returns, and passes on a DeadObjectException from that call.
     */
    public final GassService getGassService() throws DeadObjectException {
        return (GassService) super.getService();
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.gass.internal.IGassService");
        // Uses the local interface directly when the binder returns one that is already a
        // GassService. Otherwise it wraps the binder in a new GassService.
        return queryLocalInterface instanceof GassService ? (GassService) queryLocalInterface : new GassService(iBinder);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.gass.internal.IGassService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.gass.START";
    }

    @Override
    public final int getMinApkVersion() {
        return this.apiVersion;
    }
}
