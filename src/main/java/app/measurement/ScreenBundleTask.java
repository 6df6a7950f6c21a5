/*
 * Queued task that sends an activity and a filtered copy of its extras to sendScreenBundle. It
 * uses the elapsed-realtime stamp from construction.
 */
package app.measurement;

import android.app.Activity;
import android.os.Bundle;

import common.Checks;

public final class ScreenBundleTask extends DelayedTask {
    public final Bundle extras;
    public final Activity activity;
    public final ActivityCallbacks callbacks;

    @Override
    public final void runTask() {
        Bundle bundle = null;
        // Null extras send null. Otherwise a new Bundle is always sent, and it is empty when the
        // key is absent or holds a non-Bundle; for example, a String value yields an empty Bundle.
        if (this.extras != null) {
            bundle = new Bundle();
            if (this.extras.containsKey("com.google.app_measurement.screen_service")) {
                Object obj = this.extras.get("com.google.app_measurement.screen_service");
                if (obj instanceof Bundle) {
                    bundle.putBundle("com.google.app_measurement.screen_service", (Bundle) obj);
                }
            }
        }
        AppServiceApi appServiceApi = this.callbacks.client.service;
        Checks.notNull(appServiceApi);
        appServiceApi.sendScreenBundle(new wrapping.ViewUtils(this.activity), bundle, this.elapsedRealtime);
    }

    public ScreenBundleTask(ActivityCallbacks callbacks, Bundle bundle, Activity activity) {
        super(callbacks.client, true);
        this.callbacks = callbacks;
        this.extras = bundle;
        this.activity = activity;
    }
}
