package app.support;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

import v5.Intrinsics;

/**
 * Same pattern for Size and SizeF: bundle and key pass through Intrinsics.checkNotNullParameter
 * before storing, and the value itself is not checked.
 */
public final class BundleSizeHelper {
    public static final void putSize(Bundle bundle, String key, Size size) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        Intrinsics.checkNotNullParameter(key, "key");
        bundle.putSize(key, size);
    }

    public static final void putSizeF(Bundle bundle, String key, SizeF size) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        Intrinsics.checkNotNullParameter(key, "key");
        bundle.putSizeF(key, size);
    }
}
