/*
 * Binder interface through which a ParcelFileDescriptor is handed to a receiver.
 */
package unnamed;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;

public interface DescriptorReceiver extends IInterface {
    void onDescriptorReceived(ParcelFileDescriptor fileDescriptor);
}
