/*
 * Launches the system image picker over internal media storage. The selection result is delivered
 * back to the preferences activity under request code 42.
 */
package app.clock;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

public final class ImagePickClickListener implements View.OnClickListener {
    public final PrefsActivity host;

    public ImagePickClickListener(final PrefsActivity prefsActivity) {
        host = prefsActivity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent =
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        try {
            // The host's result handler must match 42 to recognise this pick.
            host.startActivityForResult(intent, 42);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
