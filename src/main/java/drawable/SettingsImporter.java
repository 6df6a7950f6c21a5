/*
 * Chooses between two import paths by the runtime type of the activity.
 */
package drawable;

import android.app.Activity;

import java.io.IOException;

import app.clock.PrefsActivity;
import app.clock4.ClockSettings;

/**
 * Imports a settings text (the format of ClockSettings.exportToString) into the given settings.
 */
public final class SettingsImporter {
    /**
     * A preference screen applies it through PrefsActivity.applyPreferences, which also redraws its
     * preview and rebinds its views; elsewhere the settings import it themselves.
     */
    public static void importSettings(Activity activity, ClockSettings settings, String text) throws IOException {
        // The check goes by the runtime type, so a null activity or any other Activity takes the
        // else branch. Both calls may throw IOException, which is passed on to the caller
        // unchanged.
        if (activity instanceof PrefsActivity) {
            PrefsActivity.applyPreferences((PrefsActivity) activity, settings, text);
        } else {
            settings.importPreferences(activity, text);
        }
    }
}
