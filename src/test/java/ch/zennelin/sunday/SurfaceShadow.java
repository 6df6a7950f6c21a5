/*
 * Gives every SurfaceView a holder that draws into an ordinary bitmap: the view registers
 * callbacks through getHolder, create() reports the surface ready, and each lock and unlock pair
 * leaves its pixels in bitmap and adds one to frames.
 */
package ch.zennelin.sunday;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The host's part of a SurfaceView (a test's stand-in for the compositor): the holder locks a
 * canvas on a bitmap of the view's size and counts the posted frames. Robolectric's own holder
 * hands out no canvas.
 */
@Implements(SurfaceView.class)
public class SurfaceShadow extends ShadowSurfaceView {
    /**
     * The shadowed view itself, read for the bitmap's size.
     */
    @RealObject SurfaceView view;
    public final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** Tells the callbacks that the surface exists, as the window manager does. */
    public void create() {
        holder.created = true;
        // Iterates over a copy so a callback that adds or removes callbacks during surfaceCreated
        // cannot break the loop.
        for (SurfaceHolder.Callback c : holder.callbacks.toArray(new SurfaceHolder.Callback[0])) {
            c.surfaceCreated(holder);
        }
    }

    public class Holder implements SurfaceHolder {
        public final Set<Callback> callbacks = new LinkedHashSet<>();
        public Bitmap bitmap;
        public int frames;
        public boolean created;

        @Override public void addCallback(Callback callback) { callbacks.add(callback); }
        @Override public void removeCallback(Callback callback) { callbacks.remove(callback); }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public Surface getSurface() { return null; }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, view.getWidth(), view.getHeight()); }

        @Override
        public Canvas lockCanvas() {
            // Before create() there is no surface, so drawing code gets null and must skip the
            // frame.
            if (!created) {
                return null;
            }
            // Bitmap.createBitmap rejects a zero size, so a view not yet laid out still gets a 1 ×
            // 1 bitmap.
            int w = Math.max(view.getWidth(), 1);
            int h = Math.max(view.getHeight(), 1);
            // The bitmap is replaced only when the size changes, so frames of one size draw over
            // the same pixels tests read.
            if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            return new Canvas(bitmap);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            // Nothing is posted anywhere; the count is what tests watch to see a redraw.
            frames++;
        }
    }
}
