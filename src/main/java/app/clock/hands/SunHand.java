/*
 * Draws a sun marker that turns with the clock angle: an arrow-shaped outlined hand, a
 * gradient-filled hub disc part-way out along it, and a "Sun" label beyond the bezel. layout
 * builds the path, paints and distances from the dial layout and theme, and draw only reuses them.
 * layout therefore has to run before the first draw, or handPaths is still null.
 */
package app.clock.hands;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;

import app.clock2.FaceElement;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import solar.DialLayout;
import solar.LocalClock;

public final class SunHand extends FaceElement
{

    public float hubOffset;
    public int hubRadius;
    public Paint hubPaint;
    public Paint textPaint;
    /**
     * Paired by index with handPaints; layout fills exactly one entry in each, and draw uses only
     * index 0.
     */
    public Path handPaths[];
    public  Paint[] handPaints;
    /**
     * Colour stops for the hub's RadialGradient. RadialGradient needs as many stops as
     * theme.accentGradient has colours.
     */
    public float[] radialPositions = {0, 1f};
    public float rotation;
    public float labelY;
    /**
     * These are shape points in units that layout scales. The last point is the tip on the axis, and
     * points 0 to 3 are mirrored back with negated y.
     */
    public int [] xOffsets = {-400,-390,420, 420,510};
    public int[] yOffsets = {0,-10,-10,-30,0};

    public SunHand()
    {
        hubPaint = new Paint();
        hubPaint.setColor(Color.WHITE);
        hubPaint.setAntiAlias(true);
        hubPaint.setStrokeCap(Paint.Cap.SQUARE);
        hubPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeCap(Paint.Cap.SQUARE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
    }

    @Override
    public final void draw(Canvas canvas, LocalClock clock, ClockTheme theme, ClockSettings settings, DialLayout layout)
    {
        if (rotation != 0.0F)
            canvas.rotate(rotation);

        // After turning by the clock angle, the -90 turn makes positive x point toward negative y.
        // The tip then points the same way as the hub and label drawn at negative y, and the +90
        // turn restores the frame for them.
        float angle = clock.getClockAngle(settings, inverse);
        canvas.save();
        canvas.rotate(angle);
        canvas.rotate(-90);
        canvas.drawPath(handPaths[0], handPaints[0]);
        canvas.rotate(90);

        canvas.drawCircle(0, -hubOffset, hubRadius, hubPaint);
        canvas.drawText("Sun", 0, -labelY, textPaint);
        canvas.restore();
    }

    @Override
    public final void layout(DialLayout layout, ClockTheme theme, ClockSettings settings)
    {
        hubRadius = layout.gap;
        // The hub sits midway between the two radii, so 300 and 200 give 250.
        hubOffset = (layout.labelRadius + layout.subRadius) / 2f;

        hubPaint.setShader(new RadialGradient(0, -hubOffset, hubRadius, theme.accentGradient, radialPositions, Shader.TileMode.CLAMP));
        // 550 units map to tickEnd - font2Size. For example, 500 - 60 gives scale = 0.8, and the
        // tip then lands at 408.
        float scale =  (layout.tickEnd - layout.font2Size)/550;
        // outline of the hand, mirrored about the x axis
        Path[] path = new Path[1];
        path[0] = new Path();
        float x0 = scale * xOffsets[0];
        // Widths get a further 0.8 factor, so with scale 0.8 the yOffsets[3] value of -30 becomes
        // -19.2.
        float y0 = scale * .8f * yOffsets[0];
        path[0].moveTo(x0, y0);
        float y1 = scale * .8f * yOffsets[1];
        float x1 = scale * xOffsets[1];
        path[0].lineTo(x1, y1);
        float y2 = scale * .8f * yOffsets[2];
        float x2 = scale * xOffsets[2];
        path[0].lineTo(x2, y2);
        float y3 = scale * .8f * yOffsets[3];
        float x3 = scale * xOffsets[3];
        path[0].lineTo(x3, y3);
        // yOffsets[4] is 0, so the tip stays on the axis.
        float y4 = scale * .8f * -yOffsets[4];
        float x4 = scale * xOffsets[4];
        path[0].lineTo(x4, y4);
        // Walking back through points 3 to 0 with negated y draws the lower half as a mirror of
        // the upper.
        path[0].lineTo(x3, -y3);
        path[0].lineTo(x2, -y2);
        path[0].lineTo(x1, -y1);
        path[0].lineTo(x0, -y0);
        path[0].close();
        handPaths = path;
        Paint[] paints = new Paint[1];
        paints[0] = new Paint();
        paints[0].setAntiAlias(true);
        // The hand is only outlined, 4 px wide, in the second gradient colour, so accentGradient
        // needs at least two entries.
        paints[0].setColor(theme.accentGradient[1]);
        paints[0].setStyle(Paint.Style.STROKE);
        paints[0].setStrokeWidth(4F);
        handPaints = paints;
        textPaint.setColor(theme.highlightTickColor);
        textPaint.setTextSize(layout.font1Size);
        // The label sits just outside bezelRadius, pushed out by a tenth of the label font size.
        labelY = layout.bezelRadius + layout.font1Size/10 ;
    }
}
