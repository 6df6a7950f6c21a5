/*
 * Tints a shape drawable white through Drawable.setTint, which needs API 21.
 */
package app.clock4;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;

public final class ShapeTints {

    public static void applyWhiteTint(ShapeDrawable drawable) {
        drawable.setTint(Color.WHITE);
    }
}
