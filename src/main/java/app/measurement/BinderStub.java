/*
 * Binder object that accepts one incoming transaction, code 1, carrying an optional Bundle, and
 * hands it to the BundleReceiver subclass. The constructor registers the receiver interface
 * descriptor for interface checks.
 */
package app.measurement;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    public BinderStub() {
        attachInterface(this, "com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range are system transactions. Those the base Binder handles end
        // here; the rest fall through and return false below.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Throws unless the data starts with the matching interface token.
            data.enforceInterface(getInterfaceDescriptor());
        }
        BundleReceiver receiver = (BundleReceiver) this;
        if (code != 1) {
            return false;
        }
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        int version = ParcelUtils.version;
        // A leading int 0 stands for a null Bundle; any other value means a Bundle follows.
        Bundle bundle = data.readInt() == 0 ? null : creator.createFromParcel(data);
        int dataAvail = data.dataAvail();
        // Leftover bytes mean a different layout. For example, one extra int leaves 4 bytes, and
        // the call fails instead of delivering.
        if (dataAvail <= 0) {
            receiver.setBundle(bundle);
            reply.writeNoException();
            return true;
        }
        throw new BadParcelableException(new StringBuilder(56).append("Parcel data not fully consumed, unread size: ").append(dataAvail).toString());
    }
}
