/*
 * Static pass-throughs for checking and requesting a runtime permission, with no state of their
 * own.
 */
package permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The app's name for the permission check and request; hands on to androidx.core.
 */
public final class PermissionRequester {
    public static int checkPermission(Activity activity, String permission) {
        // Returns PackageManager.PERMISSION_GRANTED or PackageManager.PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(activity, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Returns at once; the answer arrives later in the activity's onRequestPermissionsResult,
        // tagged with requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
