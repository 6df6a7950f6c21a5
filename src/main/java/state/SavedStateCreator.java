package state;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for ExtendableSavedState. Both createFromParcel variants build through the same
 * constructor, and the one-argument form passes a null class loader.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<ExtendableSavedState> {

    /**
     * Creates a new instance of the Parcelable class, instantiating it from the given Parcel whose data had previously been written
     * by {@link Parcelable#writeToParcel(Parcel, int) Parcelable.writeToParcel()} and positioned at the current read position in the Parcel.
     *
     * @param parcel The Parcel to read the object's data from.
     * @return Returns a new instance of the ExtendableSavedState.
     */
    @Override
    public ExtendableSavedState createFromParcel(Parcel parcel) {
        return new ExtendableSavedState(parcel, null);
    }

    @Override
    public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new ExtendableSavedState(parcel, classLoader);
    }

    @Override
    public ExtendableSavedState[] newArray(int size) {
        // Returns an array of the given length with every slot null.
        return new ExtendableSavedState[size];
    }
}
