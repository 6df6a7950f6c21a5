package wrappers;

import android.content.Context;

/**
 * Stand-in for gms PackageManagerWrapper: made with the context whose package manager it wraps.
 */
public final class q_2 {
    public q_2(Context context) {
    }
}
