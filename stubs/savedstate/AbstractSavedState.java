package savedstate;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Stand-in for customview's AbsSavedState with the superclass's state readable as a field: hands
 * on to AbsSavedState, which reads the super state first from the parcel.
 */
public abstract class AbstractSavedState extends AbsSavedState {
    public final Parcelable superState;

    protected AbstractSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        superState = getSuperState();
    }
}
