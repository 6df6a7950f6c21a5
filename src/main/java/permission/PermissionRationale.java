/*
 * A static pass-through that returns exactly what ActivityCompat reports, with no state of its
 * own.
 */
package permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * The app's name for the rationale query; hands on to androidx.core.
 */
public final class PermissionRationale {
    public static boolean shouldShow(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
