/*
 * On each battery broadcast, switches the fullscreen activity's keep-screen-on window flag
 * according to whether any power source is connected.
 */
package app.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.WindowManager;

import ch.zennelin.sunday.ActivityMainFullscreen;

/**
 * Battery changes while the fullscreen clock is shown: the screen is kept on while the device is
 * plugged in, and may turn off again on battery.
 */
public final class BatteryReceiver extends BroadcastReceiver {
    public final ActivityMainFullscreen activity;

    public BatteryReceiver(ActivityMainFullscreen activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // EXTRA_PLUGGED is 0 on battery and a non-zero source value for AC, USB or wireless power.
        // A broadcast without the extra defaults to 0 and counts as unplugged.
        boolean plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        if (plugged) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // Clearing the flag only removes the keep-on request; the screen then follows the
            // normal timeout.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
