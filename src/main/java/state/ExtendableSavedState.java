/*
 * Saved view state that keeps a Bundle under each String key in an IndexedMap, beside the parent
 * state handled by AbstractSavedState. The parcel holds the parent state, the entry count, the key
 * array and then the Bundle array. The constructor reads them back in that order and pairs keys
 * with values by index, so writeToParcel and the constructor must keep the same order.
 */
package state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import collection.IndexedMap;

import savedstate.AbstractSavedState;

/**
 * Saved state that keeps one {@link Bundle} per key.
 */
public final class ExtendableSavedState extends AbstractSavedState {

    public final IndexedMap states;

    public ExtendableSavedState(Parcel source, ClassLoader loader) {

        super(source, loader);

        // The count must come before both arrays, because readStringArray and readTypedArray fill
        // arrays that are already allocated to the right length.
        final int n = source.readInt();
        final String[] keys = new String[n];
        source.readStringArray(keys);

        final Bundle[] values = new Bundle[n];
        source.readTypedArray(values, Bundle.CREATOR);

        states = new IndexedMap(n);
        // Keys and Bundles written at the same index form one entry.
        for (int i = 0; i < n; i++) {
            states.put(keys[i], values[i]);
        }
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + states + "}";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // The parent state is written first, matching what the super constructor reads back.
        out.writeParcelable(superState, flags);
        final int n = states.size;

        out.writeInt(n);

        final String[] keys = new String[n];
        final Bundle[] values = new Bundle[n];

        // The keys and values are copied by index so that both arrays keep the map's own order.
        for (int i = 0; i < n; i++) {
            keys[i] = (String) states.keyAt(i);
            values[i] = (Bundle) states.valueAt(i);
        }

        out.writeStringArray(keys);
        // Writing with flags 0 means no write flags are passed to the Bundles.
        out.writeTypedArray(values, 0);
    }

    /**
     * The creator builds ExtendableSavedState objects from a parcel, with or without a class
     * loader.
     */
    public static final Parcelable.Creator CREATOR = new SavedStateCreator();
}
