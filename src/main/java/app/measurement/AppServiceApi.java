/*
 * Declares the calls the app makes on the remote measurement service; RemoteServiceProxy turns
 * each into a binder transaction with its own code. Methods taking a BundleReceiver get their
 * answer later, when the service calls that receiver's setBundle, which awaitBundle waits for. The
 * tasks in this package pass elapsed-realtime to the lifecycle calls and wall-clock time to
 * setBundle and sendEvent.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;

public interface AppServiceApi extends IInterface {
    void setBundle(Bundle bundle, long time);

    void sendString23(String str, long time);

    void sendTimedBundle(Bundle bundle, long time);

    void requestWithBundle(Bundle bundle, BundleReceiver bundleReceiver, long time);

    void sendEvent(String name, String type, wrapping.ViewUtils value, boolean enabled, long time);

    void requestValue21(BundleReceiver bundleReceiver);

    void requestValue16(BundleReceiver bundleReceiver);

    void sendWrappedNames(wrapping.ViewUtils wrapper, String str, String str2, long time);

    void sendBundleEvent(String str, String str2, Bundle bundle, boolean z, boolean z2, long time);

    void sendWrappedTriple(String str, wrapping.ViewUtils wrapper, wrapping.ViewUtils wrapper2, wrapping.ViewUtils wrapper3);

    void activityStopped(wrapping.ViewUtils wrapper, long time);

    void activityPaused(wrapping.ViewUtils wrapper, long time);

    void requestValue22(BundleReceiver bundleReceiver);

    void sendScreenBundle(wrapping.ViewUtils wrapper, Bundle bundle, long time);

    void requestValue17(BundleReceiver bundleReceiver);

    void requestValue19(BundleReceiver bundleReceiver);

    void sendString24(String str, long time);

    void sendNamedBundle(Bundle bundle, String str, String str2);

    /**
     * This is the only lifecycle call that also carries a receiver, so the service can answer the
     * creation report.
     */
    void activityCreated(wrapping.ViewUtils wrapper, BundleReceiver bundleReceiver, long time);

    void activityStarted(wrapping.ViewUtils wrapper, long time);

    void sendEventParcel(wrapping.ViewUtils wrapper, EventParcel eventParcel, long time);

    void requestByName(String str, BundleReceiver bundleReceiver);

    void activitySaved(wrapping.ViewUtils wrapper, long time);

    void requestFlagged(String str, String str2, boolean z, BundleReceiver bundleReceiver);

    void requestByNames(String str, String str2, BundleReceiver bundleReceiver);

    void activityResumed(wrapping.ViewUtils wrapper, long time);
}
