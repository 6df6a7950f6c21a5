package wrappers;

import android.content.Context;

/**
 * Stand-in for gms PackageManagerWrapper: made with the context whose package manager it wraps.
 */
public final class PackageManagerWrapper {
    /**
     * Context ignored; gms stores it.
     */
    public PackageManagerWrapper(Context context) {
    }
}
