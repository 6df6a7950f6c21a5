/*
 * Reads a whole preset text file from the app assets and hands it to
 * PrefsActivity.applyPreferences. The PostClickListener passed as target supplies the context, the
 * asset name (its prefKey), the activity and the settings.
 */
package androidx.fragment.app;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import app.clock.PostClickListener;
import app.clock.PrefsActivity;

/**
 * Posted by a gallery tile click (kind 1): loads the tile's preset asset and applies it.
 */
public final class GalleryPresetLoader implements Runnable {
    public final int kind;
    public final Object target;

    public GalleryPresetLoader(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Any other kind does nothing.
        if (kind != 1) {
            return;
        }
        final PostClickListener listener = (PostClickListener) target;
        try {
            final BufferedReader reader = new BufferedReader(new InputStreamReader(listener.context.getAssets().open(listener.prefKey)));
            final StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with '\n', so the applied text always uses one line-ending
                // style and ends in a newline.
                text.append(line).append('\n');
            }
            reader.close();
            PrefsActivity.applyPreferences(listener.activity, listener.settings, text.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
