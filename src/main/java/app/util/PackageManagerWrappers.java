/*
 * Lazily keeps a single PackageManagerWrapper for the process, stored on the static instance and
 * guarded by that instance's monitor.
 */
package app.util;

import android.content.Context;

import wrappers.PackageManagerWrapper;

public final class PackageManagerWrappers {

    /**
     * Serves both as the lock and as the holder of the cached wrapper, so reassigning it would
     * drop the cache.
     */
    public static PackageManagerWrappers instance = new PackageManagerWrappers();
    /**
     * Creates one PackageManagerWrapper lazily under the holder lock, from the application context
     * when present; later calls return that same instance.
     */
    public static PackageManagerWrapper packageManager(final Context context) {
        PackageManagerWrappers holder = instance;
        PackageManagerWrapper wrapper;
        synchronized (holder) {
            if (holder.packageManagerWrapper == null) {
                // Only the first call's context counts; contexts from later calls are ignored.
                Context appContext = context.getApplicationContext()!= null ? context.getApplicationContext() : context;
                holder.packageManagerWrapper = new PackageManagerWrapper(appContext);
            }
            wrapper = holder.packageManagerWrapper;
        }
        return wrapper;
    }

    public PackageManagerWrapper packageManagerWrapper = null;

}
