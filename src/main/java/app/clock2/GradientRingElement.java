/*
 * Draws the band between the bezel radius and the edge radius of the dial, centred on the origin.
 * layout derives the ring's centre radius, stroke width and two radial gradients, and must run
 * before draw, since draw returns at once while strokeWidth is still 0. draw either strokes one
 * circle with the normal or the rahukalam gradient, or, when the tariff display is on and the
 * element is not inverse, fills the band with fixed colours by weekday and adds 24 hour ticks.
 */
package app.clock2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import solar.DialLayout;
import solar.LocalClock;

import java.util.Calendar;

/**
 * The ring drawn between the bezel and the edge of the dial.  Supports two rendering modes:
 *
 * <ul>
 *   <li><b>Gradient ring</b> – a stroked circle with a radial colour gradient.</li>
 *   <li><b>Tariff fill</b> – when the tariff display is on and the element is not inverse,
 *       the band is filled with tariff colours by weekday and marked with 24 hour ticks.</li>
 * </ul>
 *
 * <p>Layout reads: {@code layout.edgeRadius}, {@code layout.bezelRadius}.
 */
public final class GradientRingElement extends FaceElement {

    public float radius;
    public float strokeWidth;
    /**
     * Stops at 0 and 1 stay fixed; layout fills stops 1 and 2. RadialGradient needs a colour array
     * of the same length, four here.
     */
    public float[] gradientStops = new float[]{0f, 0f, 0f, 1f};
    public RadialGradient ringGradient;
    public RadialGradient rahukalamGradient;
    public Paint paint;

    /**
     * The paint starts white and stroked; layout later sets its stroke width and shader.
     */
    public GradientRingElement() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void layout(DialLayout layout, ClockTheme theme, ClockSettings settings) {
        // For edgeRadius 100 and bezelRadius 80, the circle is stroked at radius 90 with width 20,
        // so the stroke covers exactly 80 to 100.
        radius   = (layout.edgeRadius + layout.bezelRadius) / 2f;
        strokeWidth = layout.edgeRadius - layout.bezelRadius;

        // Gradient stop positions from the stroke width relative to the radius
        float strokeMid = strokeWidth / radius;
        // With strokeMid 20/90, about 0.222, the stops are 0, 0.778, 0.889 and 1. Over the
        // gradient radius of 101 they fall near 79 (the bezel), 90 (the stroke centre) and 101.
        gradientStops[1] = 1f - strokeMid;
        gradientStops[2] = 1f - (strokeMid / 2f);
        paint.setStrokeWidth(strokeWidth);

        int[] ringColors;
        if (inverse) {
            ringColors = theme.shadowColors;
        } else if (settings.hasBackgroundImage()) {
            ringColors = theme.innerGlowColors;
        } else {
            ringColors = theme.outerGlowColors;
        }
        // The preference colours go into a copy, so the theme's own colours stay for later readers.
        ringColors = ringColors.clone();
        // Only colours 1 to 3 can be replaced by prefs; colour 0 keeps the theme value.
        ringColors[1] = settings.getIntPref("bezel_col1", ringColors[1]);
        ringColors[2] = settings.getIntPref("bezel_col2", ringColors[2]);
        ringColors[3] = settings.getIntPref("bezel_col3", ringColors[3]);

        ringGradient = new RadialGradient(0f, 0f, radius + (strokeWidth / 2f) + 1f,
                ringColors, gradientStops, Shader.TileMode.CLAMP);
        rahukalamGradient = new RadialGradient(0f, 0f, radius + (strokeWidth / 2f) + 1f,
                theme.rahukalamRingColors, gradientStops, Shader.TileMode.CLAMP);
        // This choice uses only SharedHelpers.inRahukalam. draw picks again and also checks
        // settings.isRahukalamVisible().
        paint.setShader(SharedHelpers.inRahukalam ? rahukalamGradient : ringGradient);
    }

    @Override
    public void draw(Canvas canvas, LocalClock now, ClockTheme theme, ClockSettings settings, DialLayout layout) {
        // Zero when edgeRadius equals bezelRadius or layout has not yet run.
        if (strokeWidth == 0) return;

        if (settings != null && !inverse && settings.showTarifaDeLaLuz) {
            // Tariff fill mode
            paint.setShader(null);
            // Tariff mode clears the shader and changes the stroke width and style, and nothing
            // here sets them back. Only a later layout call restores them.
            paint.setStrokeWidth(layout.ringRadius / 100f);
            final float outerRadius = layout.edgeRadius;
            final float innerRadius = layout.bezelRadius;

            // save, then clip to the outer circle and cut out the inner one, so the fills below
            // only colour the band. restore drops the clip before the outlines and ticks.
            canvas.save();
            Path outer = new Path();
            outer.addCircle(0, 0, outerRadius, Path.Direction.CW);
            Path inner = new Path();
            inner.addCircle(0, 0, innerRadius, Path.Direction.CW);
            canvas.clipPath(outer);
            canvas.clipPath(inner, Region.Op.DIFFERENCE);

            paint.setColor(Color.GREEN);
            paint.setStyle(Paint.Style.FILL);
            RectF bounds = new RectF(-outerRadius, -outerRadius,
                    outerRadius, outerRadius);
            int todayNumber = now.calendar.get(Calendar.DAY_OF_WEEK);
            boolean isWeekend = (todayNumber == Calendar.SATURDAY)
                    || (todayNumber == Calendar.SUNDAY);
            if (isWeekend) {
                canvas.drawRect(bounds, paint);
            } else {
                paint.setColor(Color.GREEN);
                // At 15 degrees per hour, the arcs cover 8, 2, 4, 4, 4 and 2 hours, which add up
                // to 360. Starts of 360 and 420 point the same way as 0 and 60.
                canvas.drawArc(bounds, 90, 120, true, paint);
                paint.setColor(Color.YELLOW);
                canvas.drawArc(bounds, 210, 30, true, paint);
                paint.setColor(Color.RED);
                canvas.drawArc(bounds, 240, 60, true, paint);
                paint.setColor(Color.YELLOW);
                canvas.drawArc(bounds, 300, 60, true, paint);
                paint.setColor(Color.RED);
                canvas.drawArc(bounds, 360, 60, true, paint);
                paint.setColor(Color.YELLOW);
                canvas.drawArc(bounds, 420, 30, true, paint);
            }
            canvas.restore();

            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(0, 0, outerRadius, paint);
            canvas.drawCircle(0, 0, innerRadius, paint);
            // Starting at pi/2 puts the first tick at positive x, 3 o'clock on screen. Each step
            // adds pi/12, so 24 ticks make one turn.
            double currentRadians = Math.PI / 2.0;
            for (int hour = 0; hour < 24; hour++) {
                float sx = (float) Math.sin(currentRadians);
                float sy = (float) Math.cos(currentRadians);
                canvas.drawLine(sx * outerRadius, sy * outerRadius,
                        sx * innerRadius, sy * innerRadius, paint);
                currentRadians += Math.PI / 12.0;
            }

        } else {
            // Standard gradient ring
            if (radius < 10f) return;
            if (rahukalamGradient != null && settings != null) {
                paint.setShader(
                        SharedHelpers.inRahukalam && settings.isRahukalamVisible()
                                ? rahukalamGradient
                                : ringGradient);
            }
            canvas.drawCircle(0, 0, radius, paint);
        }
    }
}
