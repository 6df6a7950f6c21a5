/*
 * Round-trips ExtendableSavedState through Parcels. A parcel is written by hand in the order
 * CREATOR reads it: a null super state, the count, the key array, then the Bundles. The state is
 * then written again with writeToParcel and read back, to check that both keys and their Bundle
 * contents survive.
 */
package state;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {

    private static ExtendableSavedState read(Parcel parcel) {
        // Rewinds first, because writing leaves the position at the end of the data.
        parcel.setDataPosition(0);
        return (ExtendableSavedState) ExtendableSavedState.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void roundTripsThroughAParcel() {
        Bundle first = new Bundle();
        first.putInt("n", 7);
        Parcel in = Parcel.obtain();
        in.writeParcelable(null, 0);
        in.writeInt(2);
        in.writeStringArray(new String[] {"first", "second"});
        in.writeTypedArray(new Bundle[] {first, new Bundle()}, 0);
        ExtendableSavedState state = read(in);

        Parcel out = Parcel.obtain();
        state.writeToParcel(out, 0);
        ExtendableSavedState copy = read(out);
        assertEquals(2, copy.states.size);
        assertEquals(7, ((Bundle) copy.states.get("first")).getInt("n"));
        assertEquals(0, ((Bundle) copy.states.get("second")).size());
        // Both parcels came from obtain() and go back to the pool.
        in.recycle();
        out.recycle();
    }
}
