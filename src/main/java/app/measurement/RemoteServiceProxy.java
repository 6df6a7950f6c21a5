/*
 * Client-side proxy that turns each AppServiceApi call into a blocking binder transaction on the
 * remote IBinder. Each method gets a parcel from obtainData, writes its arguments in a fixed order
 * and sends them through transactAndRecycle with its own code. The service reads arguments in that
 * same order, so reordering writes or changing a code breaks the call. transactAndRecycle recycles
 * the request parcel, so each parcel serves exactly one call.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class RemoteServiceProxy implements AppServiceApi, IInterface {
    public final IBinder remote;

    public RemoteServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Parcel obtainData() {
        Parcel obtain = Parcel.obtain();
        // The interface token must come first, ahead of every argument.
        obtain.writeInterfaceToken("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
        return obtain;
    }

    public final void transactAndRecycle(Parcel parcel, int code) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                // Flag 0 makes this a two-way call, so it returns only after the service replies.
                this.remote.transact(code, parcel, obtain, 0);
                // Rethrows any exception the service wrote into the reply.
                obtain.readException();
            } finally {
                // Both parcels return to the pool whether the call succeeds or throws, so callers
                // must not touch data afterwards.
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable th) {
            // RemoteException and runtime failures propagate unchanged, even though the interface
            // methods declare no checked exceptions.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void sendEventParcel(wrapping.ViewUtils wrapper, EventParcel event, long time) {
        Parcel data = obtainData();
        // Code 1 sends the wrapped object, then the event parcel, then the time.
        ParcelUtils.writeWrapped(data, wrapper);
        ParcelUtils.writeParcelable(data, event);
        data.writeLong(time);
        transactAndRecycle(data, 1);
    }

    @Override
    public final void sendBundleEvent(String s, String str, Bundle bundle, boolean z, boolean z2, long time) {
        Parcel data = obtainData();
        data.writeString(s);
        data.writeString(str);
        ParcelUtils.writeParcelable(data, bundle);
        // Booleans are sent as int 1 or 0.
        data.writeInt(z ? 1 : 0);
        data.writeInt(z2 ? 1 : 0);
        data.writeLong(time);
        transactAndRecycle(data, 2);
    }

    @Override
    public final void sendNamedBundle(Bundle bundle, String s, String str) {
        Parcel data = obtainData();
        // Code 9 writes both strings before the bundle, the reverse of the parameter order.
        data.writeString(s);
        data.writeString(str);
        ParcelUtils.writeParcelable(data, bundle);
        transactAndRecycle(data, 9);
    }

    @Override
    public final void requestByNames(String s, String str, BundleReceiver bundleReceiver) {
        Parcel data = obtainData();
        data.writeString(s);
        data.writeString(str);
        // The receiver's binder travels with the request, and the answer comes back through its
        // setBundle.
        ParcelUtils.writeWrapped(data, bundleReceiver);
        transactAndRecycle(data, 10);
    }

    @Override
    public final void requestByName(String str, BundleReceiver bundleReceiver) {
        Parcel data = obtainData();
        data.writeString(str);
        ParcelUtils.writeWrapped(data, bundleReceiver);
        transactAndRecycle(data, 6);
    }

    @Override
    public final void requestFlagged(String s, String str, boolean z, BundleReceiver bundleReceiver) {
        Parcel data = obtainData();
        data.writeString(s);
        data.writeString(str);
        int version = ParcelUtils.version;
        // The flag goes between the strings and the receiver as int 1 or 0.
        data.writeInt(z ? 1 : 0);
        ParcelUtils.writeWrapped(data, bundleReceiver);
        transactAndRecycle(data, 5);
    }

    @Override
    public final void sendEvent(String name, String type, wrapping.ViewUtils value, boolean enabled, long time) {
        Parcel data = obtainData();
        data.writeString(name);
        data.writeString(type);
        ParcelUtils.writeWrapped(data, value);
        data.writeInt(enabled ? 1 : 0);
        data.writeLong(time);
        transactAndRecycle(data, 4);
    }

    @Override
    public final void setBundle(Bundle bundle, long time) {
        Parcel data = obtainData();
        ParcelUtils.writeParcelable(data, bundle);
        data.writeLong(time);
        transactAndRecycle(data, 8);
    }

    /**
     * Lifecycle reports use codes 25 to 31: started 25, paused 26, screen bundle 27, saved 28,
     * resumed 29, stopped 30, created 31.
     */
    @Override
    public final void activityResumed(wrapping.ViewUtils wrapper, long time) {
        Parcel data = obtainData();
        ParcelUtils.writeWrapped(data, wrapper);
        data.writeLong(time);
        transactAndRecycle(data, 29);
    }

    @Override
    public final void activityStarted(wrapping.ViewUtils wrapper, long time) {
        Parcel data = obtainData();
        ParcelUtils.writeWrapped(data, wrapper);
        data.writeLong(time);
        transactAndRecycle(data, 25);
    }

    @Override
    public final void activityCreated(wrapping.ViewUtils wrapper, BundleReceiver bundleReceiver, long time) {
        Parcel data = obtainData();
        ParcelUtils.writeWrapped(data, wrapper);
        // The created report alone adds a receiver between the activity and the time.
        ParcelUtils.writeWrapped(data, bundleReceiver);
        data.writeLong(time);
        transactAndRecycle(data, 31);
    }

    @Override
    public final void sendTimedBundle(Bundle bundle, long time) {
        Parcel data = obtainData();
        ParcelUtils.writeParcelable(data, bundle);
        data.writeLong(time);
        transactAndRecycle(data, 44);
    }

    @Override
    public final void activityPaused(wrapping.ViewUtils wrapper, long time) {
        Parcel data = obtainData();
        ParcelUtils.writeWrapped(data, wrapper);
        data.writeLong(time);
        transactAndRecycle(data, 26);
    }

    @Override
    public final void activityStopped(wrapping.ViewUtils wrapper, long time) {
        Parcel data = obtainData();
        ParcelUtils.writeWrapped(data, wrapper);
        data.writeLong(time);
        transactAndRecycle(data, 30);
    }

    @Override
    public final void sendScreenBundle(wrapping.ViewUtils wrapper, Bundle bundle, long time) {
        Parcel data = obtainData();
        ParcelUtils.writeWrapped(data, wrapper);
        // ScreenBundleTask may pass a null bundle here.
        ParcelUtils.writeParcelable(data, bundle);
        data.writeLong(time);
        transactAndRecycle(data, 27);
    }

    @Override
    public final void activitySaved(wrapping.ViewUtils wrapper, long time) {
        Parcel data = obtainData();
        ParcelUtils.writeWrapped(data, wrapper);
        data.writeLong(time);
        transactAndRecycle(data, 28);
    }

    @Override
    public final void sendWrappedNames(wrapping.ViewUtils wrapper, String type, String str, long time) {
        Parcel data = obtainData();
        ParcelUtils.writeWrapped(data, wrapper);
        data.writeString(type);
        data.writeString(str);
        data.writeLong(time);
        transactAndRecycle(data, 15);
    }

    /**
     * Receiver-only requests use codes 16, 17, 19, 21 and 22, each matching the number in its
     * method name.
     */
    @Override
    public final void requestValue16(BundleReceiver bundleReceiver) {
        Parcel data = obtainData();
        ParcelUtils.writeWrapped(data, bundleReceiver);
        transactAndRecycle(data, 16);
    }

    @Override
    public final void requestValue21(BundleReceiver bundleReceiver) {
        Parcel data = obtainData();
        ParcelUtils.writeWrapped(data, bundleReceiver);
        transactAndRecycle(data, 21);
    }

    @Override
    public final void requestValue22(BundleReceiver bundleReceiver) {
        Parcel data = obtainData();
        ParcelUtils.writeWrapped(data, bundleReceiver);
        transactAndRecycle(data, 22);
    }

    /**
     * Codes 23 and 24 share the same string-then-time layout and differ only in code.
     */
    @Override
    public final void sendString23(String s, long time) {
        Parcel data = obtainData();
        data.writeString(s);
        data.writeLong(time);
        transactAndRecycle(data, 23);
    }

    @Override
    public final void sendString24(String s, long time) {
        Parcel data = obtainData();
        data.writeString(s);
        data.writeLong(time);
        transactAndRecycle(data, 24);
    }

    @Override
    public final void requestValue19(BundleReceiver bundleReceiver) {
        Parcel data = obtainData();
        ParcelUtils.writeWrapped(data, bundleReceiver);
        transactAndRecycle(data, 19);
    }

    @Override
    public final void requestValue17(BundleReceiver bundleReceiver) {
        Parcel data = obtainData();
        ParcelUtils.writeWrapped(data, bundleReceiver);
        transactAndRecycle(data, 17);
    }

    @Override
    public final void requestWithBundle(Bundle bundle, BundleReceiver bundleReceiver, long time) {
        Parcel data = obtainData();
        // Code 32 writes the bundle, then the receiver, then the time.
        ParcelUtils.writeParcelable(data, bundle);
        ParcelUtils.writeWrapped(data, bundleReceiver);
        data.writeLong(time);
        transactAndRecycle(data, 32);
    }

    @Override
    public final void sendWrappedTriple(String s, wrapping.ViewUtils wrapper, wrapping.ViewUtils wrapper2, wrapping.ViewUtils wrapper3) {
        Parcel data = obtainData();
        // A fixed int 5 is written ahead of the string as part of this call's layout.
        data.writeInt(5);
        data.writeString(s);
        ParcelUtils.writeWrapped(data, wrapper);
        ParcelUtils.writeWrapped(data, wrapper2);
        ParcelUtils.writeWrapped(data, wrapper3);
        transactAndRecycle(data, 33);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
