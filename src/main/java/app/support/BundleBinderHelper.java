package app.support;

import android.os.Bundle;
import android.os.IBinder;

import v5.Intrinsics;

public final class BundleBinderHelper {
    /**
     * Bundle and key go through Intrinsics.checkNotNullParameter before storing; the binder itself
     * is not checked.
     */
    public static final void putBinder(Bundle bundle, String key, IBinder binder) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        Intrinsics.checkNotNullParameter(key, "key");
        bundle.putBinder(key, binder);
    }
}
