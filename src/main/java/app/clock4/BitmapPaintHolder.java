/*
 * Holds one Paint per instance, created in the constructor, plus a bitmap and a label that every
 * instance shares through static fields.
 */
package app.clock4;

import android.graphics.Bitmap;
import android.graphics.Paint;

public final class BitmapPaintHolder {
    public Paint paint;
    public static Bitmap bitmap;
    public static String label = "";

    public BitmapPaintHolder() {
        paint = new Paint();
    }
}
