/*
 * Static forwarder passing a pointer-capture change to the given Window.Callback.
 */
package app.window;

import android.view.Window;

public final class WindowPointerHelper {
    public static void dispatchPointerCaptureChanged(Window.Callback callback, boolean hasCapture) {
        callback.onPointerCaptureChanged(hasCapture);
    }
}
