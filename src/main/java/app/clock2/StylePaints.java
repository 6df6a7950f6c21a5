/*
 * Holds a set of paints and flags for a face style that other code can read. Its layout and draw
 * do nothing, so as a FaceElement it draws nothing itself.
 */
package app.clock2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import app.clock4.BitmapPaintHolder;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import solar.DialLayout;
import solar.LocalClock;

/** Holds the paints and flags of a face style. */
public class StylePaints extends FaceElement {
    public BitmapPaintHolder style;
    public Paint markPaint;
    public Paint fillPaint;
    public Paint ringPaint;
    public Paint strokePaint = new Paint();

    public boolean filled = true;
    public boolean outlined = false;
    public boolean showTicks;
    public boolean showHands;
    /** The face is zoomed and panned by the zsu_zoom and zsu_pan prefs. */
    public boolean zoomPanEnabled;
    public Context context;

    /**
     * fillPaint draws without anti-aliasing, unlike markPaint and ringPaint.
     */
    public StylePaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(false);
        fillPaint.setStrokeCap(Paint.Cap.SQUARE);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // A stroke width of 0 makes Android draw a hairline one pixel wide whatever the canvas
        // scale.
        strokePaint.setStrokeWidth(0);

        markPaint = new Paint();
        markPaint.setAntiAlias(true);
        markPaint.setStrokeCap(Paint.Cap.SQUARE);
        markPaint.setStrokeWidth(1);
        markPaint.setStyle(Paint.Style.FILL);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeCap(Paint.Cap.SQUARE);
        // ringPaint is the only paint here with a fixed wide stroke, 4 pixels.
        ringPaint.setStrokeWidth(4);
        ringPaint.setStyle(Paint.Style.STROKE);

    }

    /**
     * Left empty, so there is no cached geometry to refresh.
     */
    @Override
    public void layout(DialLayout layout, ClockTheme theme, ClockSettings settings) {
    }

    @Override
    public void draw(Canvas canvas, LocalClock now, ClockTheme theme, ClockSettings settings, DialLayout layout) {
    }
}
