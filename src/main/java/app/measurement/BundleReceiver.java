/*
 * One-shot handoff between a binder thread and a waiting caller. setBundle stores the Bundle, sets
 * received under the holder's lock and wakes a waiter. awaitBundle waits on that same lock only if
 * nothing has arrived yet. castValue and awaitString extract the result stored under key "r".
 */
package app.measurement;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleReceiver extends BinderStub {
    /**
     * Guarded by the holder's monitor. Once true it stays true, so later calls to awaitBundle
     * return at once.
     */
    public boolean received;
    public final AtomicReference holder = new AtomicReference();

    /**
     * Waits up to timeoutMillis unless a bundle has already arrived. A value of 0 waits without
     * limit, and a negative value throws IllegalArgumentException. Returns null when interrupted
     * or when nothing arrived in time.
     */
    public final Bundle awaitBundle(long timeoutMillis) {
        Bundle bundle;
        synchronized (this.holder) {
            // Checked under the lock, so a bundle set before the wait begins is not missed.
            if (!this.received) {
                try {
                    this.holder.wait(timeoutMillis);
                } catch (InterruptedException unused) {
                    return null;
                }
            }
            bundle = (Bundle) this.holder.get();
        }
        return bundle;
    }

    public final String awaitString(long timeoutMillis) {
        return (String) castValue(awaitBundle(timeoutMillis), String.class);
    }

    public static final Object castValue(Bundle bundle, Class cls) {
        if (bundle == null) {
            return null;
        }
        // A null bundle and a missing "r" key both yield null.
        Object obj = bundle.get("r");
        if (obj == null) {
            return null;
        }
        try {
            return cls.cast(obj);
        } catch (ClassCastException e) {
            // A wrong type, such as a Long when String.class is requested, is logged with both
            // class names and then rethrown.
            Log.w("AM", String.format("Unexpected object type. Expected, Received: %s, %s", new Object[]{cls.getCanonicalName(), obj.getClass().getCanonicalName()}), e);
            throw e;
        }
    }

    public final void setBundle(Bundle bundle) {
        synchronized (this.holder) {
            try {
                this.holder.set(bundle);
                this.received = true;
            } finally {
                this.holder.notify();
            }
        }
    }
}
