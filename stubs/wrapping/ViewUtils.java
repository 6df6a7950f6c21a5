package wrapping;

import android.os.Binder;
import android.os.IBinder;

import wrappers.ViewRef;

/**
 * Stand-in for gms ObjectWrapper.wrap: a local binder that holds one object.
 */
public final class ViewUtils extends Binder implements ViewRef {
    public final Object wrapped;

    public ViewUtils(Object wrapped) {
        this.wrapped = wrapped;
        attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
