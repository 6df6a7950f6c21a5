/*
 * Paints a clock dial's background layers onto a canvas and manages a shared background photo.
 * layout must run first: it copies the dial's edge radius into radius and loads, swaps or recycles
 * the bitmap held statically in BitmapPaintHolder, so every instance shares one decoded image
 * keyed by its preference label. draw then stacks, in order, an optional checkerboard, an optional
 * background-colour fill, the dial disc, and the photo scaled to cover the canvas, each later
 * layer painting over the earlier ones.
 */
package app.clock3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import app.clock2.StylePaints;
import app.clock4.BitmapPaintHolder;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;

import ch.zennelin.twinclock.R;

import solar.DialLayout;
import solar.LocalClock;

import java.io.File;

public final class ClockFace extends StylePaints {
    /**
     * Set by layout from dialLayout.edgeRadius; draw uses it minus one pixel as the disc radius.
     */
    public float radius;

    /**
     * Only fillPaint is prepared here; draw reuses it for the dial disc and resets its colour on
     * every call.
     */
    public ClockFace() {
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStrokeCap(Paint.Cap.ROUND);
        this.fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void draw(Canvas canvas, LocalClock clock, ClockTheme theme, ClockSettings settings, DialLayout dialLayout) {
        boolean transparentDial = settings.transparentDial;
        if (!this.enabled) {
            return;
        }

        int bgColor = settings.getColor(R.id.zsu_app_bg_col);
        // An alpha below 248 makes the background count as translucent, e.g. alpha 200 qualifies
        // and 255 does not.
        boolean translucent = Color.alpha(bgColor) < 248;

        // With ticks hidden the checkerboard shows through a see-through background; outlined
        // forces it in any case.
        boolean checkered = !this.showTicks && translucent;

        if (this.outlined || checkered) {
            // checkerboard behind the dial
            Paint lightPaint = new Paint();
            lightPaint.setStyle(Paint.Style.FILL);
            lightPaint.setColor(-12566464);
            Paint darkPaint = new Paint();
            darkPaint.setStyle(Paint.Style.FILL);
            darkPaint.setColor(-14671840);
            int right = canvas.getWidth();
            int bottom = canvas.getHeight();
            // Cells are a quarter of font1Size, e.g. font1Size 48 gives 12-pixel squares.
            int cellSize = dialLayout.font1Size / 4;
            // Extending both limits by one cell lets the last partial row and column reach the
            // canvas edges.
            right += cellSize;
            bottom += cellSize;
            canvas.save();
            // The identity matrix puts the squares in raw pixel coordinates, independent of the
            // transform the disc is drawn under; save and restore put that transform back.
            canvas.setMatrix(new Matrix());
            int row = 0;

            for(int y = 0; y < bottom; y += cellSize) {
                ++row;
                // Odd rows start dark and even rows light, and each cell flips the colour, so
                // neighbours differ both across and down.
                boolean useLight = row % 2 == 0;

                for (int x = 0; x < right; x += cellSize) {
                    Paint cellPaint = useLight ? lightPaint : darkPaint;
                    canvas.drawRect(x, y, x + cellSize, y + cellSize, cellPaint);
                    useLight = !useLight;
                }
            }

            canvas.restore();
        }

        if (this.filled) {
            if (!this.showTicks) {
                canvas.drawColor(bgColor);
            } else {
                canvas.save();
                int width = canvas.getWidth();
                int height = canvas.getHeight();
                // Corner radius scales with width, e.g. a 600-pixel canvas gets 20-pixel corners.
                int corner = width / 30;
                RectF bounds = new RectF(0.0F, 0.0F, (float)width, (float)height);
                Paint bgPaint = new Paint();
                bgPaint.setColor(bgColor);
                bgPaint.setStyle(Paint.Style.FILL);
                canvas.setMatrix(new Matrix());
                canvas.drawRoundRect(bounds, (float)corner, (float)corner, bgPaint);
                canvas.restore();
            }
        }

        this.fillPaint.setColor(settings.getColor(R.id.zsu_dial_col));
        if (!transparentDial) {
            // The disc is centred on the current origin, one pixel inside radius, and is skipped
            // entirely for a transparent dial.
            canvas.drawCircle(0.0F, 0.0F, this.radius - 1.0F, this.fillPaint);
        }

        // The photo is skipped in inverse mode, and also when layout has not created style or no
        // image is loaded.
        if (settings.useClockBackgroundImage && !this.inverse) {
            BitmapPaintHolder style = this.style;
            if (style != null && BitmapPaintHolder.bitmap != null) {
                // Opaque black gives the paint full alpha, so the bitmap is drawn without fading.
                style.paint.setColor(Color.BLACK);

                try {
                    canvas.save();
                    canvas.setMatrix(new Matrix());
                    int offset;
                    if (BitmapPaintHolder.bitmap.getWidth() > canvas.getWidth()) {
                        offset = (BitmapPaintHolder.bitmap.getWidth() - canvas.getWidth()) / 2;
                    }

                    if (BitmapPaintHolder.bitmap.getHeight() > canvas.getHeight()) {
                        offset = (BitmapPaintHolder.bitmap.getHeight() - canvas.getHeight()) / 2;
                    }

                    // The larger ratio makes the image cover the canvas and crops the overflow;
                    // e.g. a 500x500 image on a 1000x500 canvas gives scale 2, so 1000x1000 with
                    // 250 pixels cut top and bottom.
                    float scale = Math.max((float)canvas.getWidth() / BitmapPaintHolder.bitmap.getWidth(),
                            (float)canvas.getHeight() / BitmapPaintHolder.bitmap.getHeight());
                    canvas.translate((float)(canvas.getWidth() / 2), (float)(canvas.getHeight() / 2));
                    canvas.scale(scale, scale);
                    // The shared bitmap may have been recycled by a layout call, so it is checked
                    // right before drawing.
                    if (!BitmapPaintHolder.bitmap.isRecycled()) {
                        Bitmap bitmap = BitmapPaintHolder.bitmap;
                        canvas.drawBitmap(bitmap, (float)(-bitmap.getWidth() / 2), (float)(-BitmapPaintHolder.bitmap.getHeight() / 2), style.paint);
                    }

                    canvas.restore();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads the image into the static holder once and reuses it. The file is prefix +
     * "background_image" in the app files directory, and turning the option off recycles it.
     */
    @Override
    public final void layout(DialLayout dialLayout, ClockTheme theme, ClockSettings settings) {
        this.radius = (float)dialLayout.edgeRadius;
        // The holder is created lazily and is kept even after the option is turned off.
        if (settings.useClockBackgroundImage && this.style == null) {
            this.style = new BitmapPaintHolder();
        }

        if (settings.useClockBackgroundImage) {
            if (settings.useClockBackgroundImage) {
                try {
                    // drop the cached image when another one has been chosen
                    if (BitmapPaintHolder.bitmap != null && !BitmapPaintHolder.label.equals(settings.prefs.getString("backgroundImage", "noname"))) {
                        BitmapPaintHolder.bitmap.recycle();
                        BitmapPaintHolder.bitmap = null;
                    }
                    // Also reached right after the swap above, so a newly chosen image is decoded
                    // in the same call.
                    if (BitmapPaintHolder.bitmap == null) {
                        File file = new File(this.context.getFilesDir(), settings.prefix + "background_image");
                        if (file.exists()) {
                            System.currentTimeMillis();
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            // A failed decode leaves bitmap null, so the next layout call tries
                            // the file again.
                            if (bitmap != null) {
                                BitmapPaintHolder.bitmap = bitmap;
                                BitmapPaintHolder.label = settings.prefs.getString("backgroundImage", "noname");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (this.style != null && BitmapPaintHolder.bitmap != null) {
            BitmapPaintHolder.bitmap.recycle();
            BitmapPaintHolder.bitmap = null;
        }

    }
}
