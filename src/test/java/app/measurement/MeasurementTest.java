/*
 * Tests the measurement client's tasks against a local Binder that takes the place of the remote
 * service. Each task, run once, sends one transaction, and the fake records its code and decoded
 * arguments. The save-state call is answered through a receiver binder carried in the same parcel.
 * The test then checks that a failed call ends in a log entry under tag "FA" instead of an
 * exception from run, and that a disabled client sends nothing.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import wrappers.ViewRef;
import wrappers.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {

    /** The measurement service stands outside; this binder takes its place and records the calls. */
    static final class Service extends Binder {
        /**
         * Transaction codes, in the order they arrive.
         */
        final List<Integer> codes = new ArrayList<>();
        /**
         * Values decoded from each parcel, appended in arrival order; some codes add two values.
         */
        final List<Object> values = new ArrayList<>();
        /**
         * When set, every call is answered with an exception before anything is decoded.
         */
        boolean failing;

        static Object unwrap(IBinder binder) {
            // Wrapped objects travel as binders. Because the sender and the fake share a process,
            // queryLocalInterface returns the local wrapper, and unwrap yields the original
            // object.
            return ViewUtils.unwrap((ViewRef) binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper"));
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // A parcel written for any other interface descriptor is rejected here.
            data.enforceInterface("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
            codes.add(code);
            if (failing) {
                reply.writeException(new IllegalStateException("service down"));
                return true;
            }
            if (code == 4) {
                // Code 4 reads two strings, a wrapped object and an int, joined with slashes, for
                // example "screen/auto/value/1".
                values.add(data.readString() + "/" + data.readString() + "/" + unwrap(data.readStrongBinder()) + "/" + data.readInt());
            } else if (code == 8) {
                // A leading 1 marks a bundle that is present and 0 marks null; only the value
                // under key "k" is recorded.
                values.add(data.readInt() == 1 ? Bundle.CREATOR.createFromParcel(data).getString("k") : null);
            } else if (code == 1) {
                values.add(unwrap(data.readStrongBinder()));
                // After the wrapped activity, the same present-or-null marker precedes an
                // EventParcel.
                values.add(data.readInt() == 1 ? EventParcel.CREATOR.createFromParcel(data) : null);
            } else {
                // Every other code starts with the wrapped activity.
                values.add(unwrap(data.readStrongBinder()));
                if (code == 31) {
                    // Answers through the receiver, as the real service does.
                    Parcel answer = Parcel.obtain();
                    answer.writeInterfaceToken("com.google.android.gms.measurement.api.internal.IBundleReceiver");
                    Bundle bundle = new Bundle();
                    bundle.putString("r", "saved state");
                    answer.writeInt(1);
                    bundle.writeToParcel(answer, 0);
                    Parcel answerReply = Parcel.obtain();
                    // The receiver binder follows the activity in the parcel. Calling code 1 on it
                    // delivers the bundle, and readException rethrows anything the receiver
                    // reported.
                    data.readStrongBinder().transact(1, answer, answerReply, 0);
                    answerReply.readException();
                } else if (code == 27) {
                    // Only the key set of the forwarded bundle is recorded.
                    values.add(data.readInt() == 1 ? Bundle.CREATOR.createFromParcel(data).keySet() : null);
                }
            }
            // Each parcel ends with a long after its arguments, which the fake reads and ignores.
            data.readLong();
            reply.writeNoException();
            return true;
        }
    }

    @Test
    public void tasksSendOneTransactionEachToTheService() {
        Service service = new Service();
        MeasurementClient client = new MeasurementClient(new RemoteServiceProxy(service));
        ActivityCallbacks callbacks = new ActivityCallbacks(client);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        BundleReceiver receiver = new BundleReceiver();
        Bundle saved = new Bundle();
        saved.putBundle("com.google.app_measurement.screen_service", new Bundle());
        // Only the screen-service entry is forwarded, so "other" must not appear in the recorded
        // key set.
        saved.putString("other", "dropped");
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");

        new ActivityCreateTask(callbacks, activity, receiver).run();
        new ScreenBundleTask(callbacks, saved, activity).run();
        new ActivityStartTask(callbacks, activity).run();
        new ActivityResumeTask(callbacks, activity).run();
        new ActivityPauseTask(callbacks, activity).run();
        new ActivityStopTask(callbacks, activity).run();
        new ActivitySaveTask(callbacks, activity).run();
        new SendEventTask(client, "screen", "auto", "value").run();
        new BundleSetTask(client, bundle).run();

        // The codes follow the task order: create 31, screen bundle 27, start 25, resume 29, pause
        // 26, stop 30, save 28, event 4, bundle 8.
        assertEquals(List.of(31, 27, 25, 29, 26, 30, 28, 4, 8), service.codes);
        assertEquals(List.of(activity, activity, java.util.Set.of("com.google.app_measurement.screen_service"), activity,
                activity, activity, activity, activity, "screen/auto/value/1", "v"), service.values);
        // The receiver must have received the fake's answer within the timeout.
        assertEquals("saved state", receiver.awaitString(1000));

        // A failed call goes to the client; a disabled client sends nothing.
        service.failing = true;
        new ActivityStartTask(callbacks, activity).run();
        assertTrue(ShadowLog.getLogsForTag("FA").get(0).throwable.getMessage().contains("service down"));
        client.disabled = true;
        new ActivityStartTask(callbacks, activity).run();
        // Nine earlier calls plus the one that failed make ten; the disabled client added none.
        assertEquals(10, service.codes.size());
    }
}
