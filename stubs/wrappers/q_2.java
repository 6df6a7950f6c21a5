package wrappers;

import android.content.Context;

/**
 * Stand-in for gms PackageManagerWrapper: holds the context whose package manager it wraps.
 */
public final class q_2 {
    public final Context context;

    public q_2(Context context) {
        this.context = context;
    }
}
