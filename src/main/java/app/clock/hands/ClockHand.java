/*
 * Builds and draws a tapered, gradient-shaded hand that turns about the canvas origin, and is the
 * base class of the hour and second hands. layout must run before draw. It builds the hand path
 * pointing toward negative y, scales it by the user's width and length percentages, and prepares
 * the paints for the body, pivot shadow, pivot ring and centre dot. draw takes the angle from
 * getAngle, mirrors it for the southern hemisphere, rotates the canvas, and then draws the path
 * and the pivot circles. HourHand and SecondHand replace layout, getAngle and draw with their own
 * versions.
 */
package app.clock.hands;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import app.clock2.FaceElement;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import solar.DialLayout;
import solar.LocalClock;

public class ClockHand extends FaceElement {
    public Paint gradientPaint = new Paint();
    public float[] gradientStops = new float[]{0.0f, 0.5f, 1.0f};
    public Paint centerPaint = new Paint();
    public float[] centerStops = new float[]{0.0f, 0.75f, 1.0f};
    public Paint radialPaint = new Paint();
    public float[] radialStops = new float[]{0.0f, 0.6f, 1.0f};
    /**
     * Drawn under the pivot ring at the same radius; draw skips it while it is null.
     */
    public Paint pivotPaint;
    public float pivotRadius;
    /**
     * The hand outline sits in the hand's own frame, with the pivot at the origin and the tip
     * toward negative y, so rotating the canvas is enough to aim it.
     */
    public Path path;
    public float halfWidth;

    /**
     * Gives the pivot-to-tip length that layout uses; this version returns the dial's tick start
     * radius.
     */
    public float computeRadius(DialLayout dialLayout) {
        return dialLayout.tickStart;
    }

    public void layout(DialLayout dialLayout, ClockTheme clockTheme, ClockSettings clockSettings) {
        // For a radius of 500 this gives tipHalf 2, bulge 17, base 7 and tail 25, and later pivot
        // 30 and halfWidth 15.
        float radius = this.computeRadius(dialLayout);
        float tipHalf = 0.004f * radius;
        float bulge = tipHalf + 0.03f * radius;
        float base = 0.01f * radius + tipHalf;
        float tail = 0.05f * radius;
        this.path = new Path();
        // The outline runs over the rounded tip cap, down the right flank bulging out to bulge
        // near y = -0.2 radius, round a tail loop reaching tail below the pivot, and back up the
        // left flank.
        this.path.moveTo(-tipHalf, -radius);
        this.path.cubicTo(-tipHalf, -radius - tipHalf, tipHalf, -radius - tipHalf, tipHalf, -radius);
        this.path.cubicTo(bulge, -radius * 0.6f / 3.0f, bulge, -radius * 0.6f / 3.0f, base, 0.0f);
        this.path.cubicTo(base, tail, -base, tail, -base, 0.0f);
        this.path.cubicTo(-bulge, -radius * 0.6f / 3.0f, -bulge, -radius * 0.6f / 3.0f, -tipHalf, -radius);
        this.path.close();
        float pivot = 0.06f * radius;
        float strokeWidth = dialLayout.ringRadius / 100.0f;
        this.pivotRadius = pivot;
        // halfWidth is fixed before the width scaling, so the centre dot keeps its size whatever
        // minute_hand_width is.
        this.halfWidth = pivot / 2.0f;
        Matrix matrix = new Matrix();
        float widthScale = clockSettings.getIntPref("minute_hand_width", 100);
        // Scaling about (0, 0) keeps the pivot in place: width stretches x and length stretches y,
        // so a longer hand also gets a longer tail.
        matrix.setScale(widthScale /= 100.0f, (float)clockSettings.getIntPref("minute_hand_length", 100) / 100.0f, 0.0f, 0.0f);
        this.path.transform(matrix);
        // The pivot grows at half the width rate: a width of 150 gives widthScale 1.5 and a factor
        // of 1.25, so 30 becomes 37.5.
        this.pivotRadius *= (widthScale - 1.0f) / 2.0f + 1.0f;
        this.gradientPaint = clockTheme.createLinearPaint(bulge, this.gradientStops);
        this.gradientPaint.setStrokeWidth(strokeWidth);
        this.radialPaint = clockTheme.createRadialPaint(dialLayout, this.pivotRadius, this.radialStops);
        this.radialPaint.setStrokeWidth(strokeWidth);
        // Ten percent larger again, so 37.5 becomes 41.25; the radial gradient set below uses this
        // final radius, which matches the circles that draw paints.
        this.pivotRadius *= 1.1f;
        this.pivotPaint = clockTheme.createShadowPaint();
        this.centerPaint = clockTheme.createTickPaint(dialLayout);
        // Outline mode is on by default for a stored dark theme that is not in gray mode; a saved
        // minute_hand_line_check overrides that default.
        boolean outline = clockSettings.isDarkThemeStored() && !clockSettings.showDarkThemeGray;
        if (clockSettings.containsKey("minute_hand_line_check")) {
            outline = clockSettings.getBooleanPref("minute_hand_line_check", outline);
        }
        // In outline mode the pivot's under-circle takes the dial colour, falling back to its
        // current colour.
        if (outline && this.pivotPaint != null) {
            this.pivotPaint.setColor(clockSettings.getIntPref("dial_col", this.pivotPaint.getColor()));
        }
        int color1 = clockSettings.getIntPref("minute_hand_col1", clockTheme.hourHandColor);
        int color2 = clockSettings.getIntPref("minute_hand_col2", clockTheme.secondHandColor);
        float[] stops = new float[]{0.0f, 1.0f};
        int[] colors = new int[]{color2, color1};
        // The gradient runs from color2 at the left edge of the widest part to color1 at the right
        // edge. It is set in the hand's frame, so it turns with the hand, and CLAMP keeps the end
        // colours beyond that span.
        this.gradientPaint.setShader(new LinearGradient(-bulge, 0.0f, bulge, 0.0f, colors, stops, Shader.TileMode.CLAMP));
        colors = new int[]{color1, color2, color1};
        // The centre dot gets an even mix of the two hand colours.
        this.centerPaint.setColor(androidx.core.graphics.ColorUtils.blendARGB(color2, color1, 0.5f));
        this.radialPaint.setStrokeWidth(strokeWidth);
        // The ring shades color1 at the centre, color2 at 60 percent of the radius and color1 at
        // the rim; colors and radialStops must be the same length, three here.
        this.radialPaint.setShader(new RadialGradient(0.0f, 0.0f, this.pivotRadius, colors, this.radialStops, Shader.TileMode.CLAMP));
        Paint.Style style = outline ? Paint.Style.STROKE : Paint.Style.FILL;
        this.gradientPaint.setStyle(style);
        this.radialPaint.setStyle(style);
        if (outline) {
            // For example, a ring radius of 600 gives a base stroke of 6, and a line width of 150
            // makes it 9.
            strokeWidth = strokeWidth * clockSettings.getIntPref("minute_hand_line_width", 100) / 100.0f;
            this.gradientPaint.setStrokeWidth(strokeWidth);
            this.gradientPaint.setShader(null);
            this.gradientPaint.setColor(clockSettings.getIntPref("minute_hand_col1", clockTheme.hourHandColor));
            this.radialPaint.setStyle(Paint.Style.STROKE);
            this.radialPaint.setStrokeWidth(strokeWidth);
        }
    }

    /**
     * Hook that picks the paint for the hand body; this version ignores the clock and returns the
     * gradient body paint.
     */
    public Paint selectPaint(LocalClock localClock) {
        return this.gradientPaint;
    }

    public float getAngle(LocalClock localClock, ClockSettings clockSettings) {
        if (!clockSettings.isChristianPrayerVisible() && (!clockSettings.showArabHourNames || !clockSettings.hasExtraDisplay())) {
            // Six degrees per minute, with the seconds as a fraction: 15:30 gives 15.5 × 6 = 93.
            float angle = (float)(((double)localClock.minute + (double)localClock.second / 60.0) * 6.0);
            // With an extra display and night at the top, the angle gets a half turn, so 93
            // becomes 273.
            return clockSettings.hasExtraDisplay() && clockSettings.isNightOnTopVisible() ? angle + 180.0f : angle;
        }
        // In Christian prayer mode, or with Arabic hour names and an extra display, the angle
        // comes from TemporalHours.minuteHandAngle instead.
        return androidx.activity.TemporalHours.minuteHandAngle(localClock, clockSettings);
    }

    public void draw(Canvas canvas, LocalClock localClock, ClockTheme clockTheme, ClockSettings clockSettings, DialLayout dialLayout) {
        if (!this.inverse && this.enabled) {
            // Hour and candle-lighting hands always draw their shape; the minute shape is hidden
            // when the minute hand is off, or when zmanim show with an extra display.
            boolean drawShape = !(clockSettings.isZmanimVisible() && clockSettings.hasExtraDisplay() || !clockSettings.isMinuteHandVisible()) || this instanceof HourHand || this instanceof CandleLightingHand;
            // save and restore bound the rotation, so later elements draw on an unrotated canvas.
            canvas.save();
            float angle = this.getAngle(localClock, clockSettings);
            // Mirrored dial runs the other way round
            if (clockSettings.showSouthernHemisphere) {
                // For instance, 93 becomes 267.
                angle = 360.0f - angle;
            }
            if (clockSettings.showSouthernHemisphere && this instanceof HourHand && clockSettings.hasExtraDisplay()) {
                angle += 180.0f;
            }
            canvas.rotate(angle);
            if (drawShape) {
                // A null clock goes in when prayer or hour-name modes are on, which makes
                // CandleLightingHand fill.
                canvas.drawPath(this.path, this.selectPaint(!(clockSettings.isChristianPrayerVisible() || clockSettings.showArabHourNames && clockSettings.hasExtraDisplay()) ? localClock : null));
            }
            // The pivot circles draw even when drawShape hides the body; they are layered as
            // shadow, then ring, then centre dot.
            if (clockSettings.isMinuteHandVisible() || clockSettings.showHourHand) {
                if (this.pivotPaint != null) {
                    canvas.drawCircle(0.0f, 0.0f, this.pivotRadius, this.pivotPaint);
                }
                canvas.drawCircle(0.0f, 0.0f, this.pivotRadius, this.radialPaint);
                canvas.drawCircle(0.0f, 0.0f, this.halfWidth, this.centerPaint);
            }
            canvas.restore();
        }
    }
}
