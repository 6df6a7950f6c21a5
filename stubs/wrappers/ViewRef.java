package wrappers;

import android.os.IInterface;

/**
 * Stand-in for gms IObjectWrapper: an object passed across a binder, wrapped.
 */
public interface ViewRef extends IInterface {
}
