/*
 * Static forwarders that call Window.Callback's search-request and typed action-mode hooks on the
 * given callback and return its result unchanged.
 */
package app.window;

import android.view.ActionMode;
import android.view.SearchEvent;
import android.view.Window;

public final class WindowCallbackHelper {
    public static boolean dispatchSearchRequested(Window.Callback callback, SearchEvent searchEvent) {
        return callback.onSearchRequested(searchEvent);
    }

    public static ActionMode startActionMode(Window.Callback callback, ActionMode.Callback actionModeCallback, int type) {
        return callback.onWindowStartingActionMode(actionModeCallback, type);
    }
}
