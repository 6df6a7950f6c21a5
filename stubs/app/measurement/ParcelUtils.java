package app.measurement;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the gms binder parcel helpers: an interface as its binder, a parcelable behind a
 * 0 (null) or 1 marker.
 */
public final class ParcelUtils {
    public static int version = 0;

    public static void writeWrapped(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
