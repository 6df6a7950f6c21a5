package app.clock;

import android.content.Context;
import android.view.View;

import app.clock4.ClockSettings;

/**
 * Does no work inside the click itself. It posts a GalleryPresetLoader task to the activity
 * handler, which runs after the click returns.
 */
public final class PostClickListener implements View.OnClickListener {
    public PostClickListener(PrefsActivity activity, Context context, String prefKey, ClockSettings settings) {
        this.activity = activity;
        this.context = context;
        this.prefKey = prefKey;
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        this.activity.handler.post(new androidx.fragment.app.GalleryPresetLoader(1, this));
    }

    public final PrefsActivity activity;
    public final Context context;
    public final String prefKey;
    public final ClockSettings settings;
}
