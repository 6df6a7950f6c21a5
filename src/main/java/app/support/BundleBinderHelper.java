package app.support;

import android.os.Bundle;
import android.os.IBinder;

import v5.c_2;

public final class BundleBinderHelper {
    /**
     * Bundle and key go through c_2.d before storing; the binder itself is not checked.
     */
    public static final void putBinder(Bundle bundle, String key, IBinder binder) {
        c_2.d(bundle, "bundle");
        c_2.d(key, "key");
        bundle.putBinder(key, binder);
    }
}
