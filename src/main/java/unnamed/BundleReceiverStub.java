/*
 * Binder stub for a single call: transaction code 1 reads a Bundle, checks that no data remains,
 * passes it to onBundleReceived and writes a no-exception reply; any other code returns false.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

public abstract class BundleReceiverStub extends BinderBase implements IBundleReceiver {

  public BundleReceiverStub() {
    super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
    if (code == 1) {
      Bundle bundle = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
      ParcelUtils.enforceNoDataAvail(data);
      onBundleReceived(bundle);
      reply.writeNoException();
      return true;
    }
    return false;
  }
}
