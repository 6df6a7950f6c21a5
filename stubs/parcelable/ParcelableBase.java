package parcelable;

import android.os.Parcelable;

/**
 * Stand-in for gms AbstractSafeParcelable: a parcelable with no special contents.
 */
public abstract class ParcelableBase implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
