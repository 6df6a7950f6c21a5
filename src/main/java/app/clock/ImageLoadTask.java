/*
 * Renders a gallery tile's preview bitmap off the UI thread. doInBackground calls
 * SunclockGalleryImageView.renderBitmap on the source tile. onPostExecute runs on the UI thread;
 * it stores the result on the target tile, clears its loading flag and asks it to redraw.
 */
package app.clock;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import ch.zennelin.sunday.SunclockGalleryImageView;

/**
 * Renders a gallery tile's preset preview in the background and hands it to the tile.
 */
public final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    public final SunclockGalleryImageView target;
    public final SunclockGalleryImageView source;

    public ImageLoadTask(SunclockGalleryImageView target, SunclockGalleryImageView source) {
        this.target = target;
        this.source = source;
    }

    @Override
    protected Bitmap doInBackground(String... assetNames) {
        // The asset names passed to execute are not read; everything comes from source.
        try {
            return SunclockGalleryImageView.renderBitmap(source);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Without a bitmap the tile stays loading, so it does not retry on every draw.
        if (bitmap != null) {
            target.cachedBitmap = bitmap;
            target.loading = false;
            target.invalidate();
        }
    }
}
