/*
 * Dialog button that starts the system location settings screen. The current activity stays open
 * beneath it, and no result is awaited.
 */
package app.clock;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Dialog button that opens the system location settings.
 */
public final class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public OpenLocationSettingsListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
