package app.support;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

import v5.c_2;

/**
 * Same pattern for Size and SizeF: bundle and key pass through c_2.d before storing, and the value
 * itself is not checked.
 */
public final class BundleSizeHelper {
    public static final void putSize(Bundle bundle, String key, Size size) {
        c_2.d(bundle, "bundle");
        c_2.d(key, "key");
        bundle.putSize(key, size);
    }

    public static final void putSizeF(Bundle bundle, String key, SizeF size) {
        c_2.d(bundle, "bundle");
        c_2.d(key, "key");
        bundle.putSizeF(key, size);
    }
}
