/*
 * Shapes and draws the hour hand, reusing ClockHand's drawing with its own outline, angle and
 * colours. It draws only while the hour hand setting is on and takes its angle from
 * LocalClock.getClockAngle. Its layout builds a hand whose head flares out before the tip.
 */
package app.clock.hands;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import solar.DialLayout;
import solar.LocalClock;

public final class HourHand extends ClockHand {
    @Override
    public final float getAngle(LocalClock localClock, ClockSettings clockSettings) {
        // The inverse flag is passed through, so the clock computes the angle for either
        // direction.
        return localClock.getClockAngle(clockSettings, this.inverse);
    }

    @Override
    public final void draw(Canvas canvas, LocalClock localClock, ClockTheme clockTheme, ClockSettings clockSettings, DialLayout dialLayout) {
        if (clockSettings.showHourHand) {
            super.draw(canvas, localClock, clockTheme, clockSettings, dialLayout);
        }
    }

    @Override
    public final void layout(DialLayout dialLayout, ClockTheme clockTheme, ClockSettings clockSettings) {
        // The long form, reaching halfway into the gap past the labels, applies only to a hand
        // that is not inverse and has either no extra display or a visible minute hand without
        // zmanim. Otherwise the hand stops at the tick start radius.
        float length = (!clockSettings.isZmanimVisible() && clockSettings.isMinuteHandVisible() || !clockSettings.hasExtraDisplay()) && !this.inverse ? dialLayout.labelRadius + dialLayout.gap / 2.0f : dialLayout.tickStart;
        // Widths follow the tick start radius even when the length changes, so the long form is no
        // wider.
        float radius = dialLayout.tickStart;
        float shoulder = length * 0.6f;
        float tipHalf = 0.004f * radius;
        float bulge = 0.04f * radius + tipHalf;
        // With radius 500 and length 520: tipHalf 2, bulge 22, wing 52, a neck of 5.5 at the
        // shoulder 312 above the pivot, and a tail 26 below it.
        float wing = 0.1f * radius + tipHalf;
        this.pivotRadius = radius * 0.06f;
        this.halfWidth = this.pivotRadius / 2.0f;
        // The centre dot shades tickColors out to halfWidth; tickColors needs exactly three
        // entries to match centerStops.
        this.centerPaint.setShader(new RadialGradient(0.0f, 0.0f, this.halfWidth, clockTheme.tickColors, this.centerStops, Shader.TileMode.CLAMP));
        this.path = new Path();
        this.path.moveTo(-tipHalf, -length);
        this.path.cubicTo(-tipHalf, -length - tipHalf, tipHalf, -length - tipHalf, tipHalf, -length);
        // Control points at 0.7 of the length pull out to wing, so the head flares and then
        // narrows to the neck at the shoulder.
        this.path.cubicTo(tipHalf, -length * 0.7f, wing, -length * 0.7f, 0.007f * radius + tipHalf, -shoulder);
        this.path.cubicTo(bulge, -shoulder / 3.0f, bulge, -shoulder / 3.0f, 0.007f * radius + tipHalf, 0.0f);
        this.path.cubicTo(0.007f * radius + tipHalf, length * 0.05f, -(0.007f * radius + tipHalf), length * 0.05f, -(0.007f * radius + tipHalf), 0.0f);
        this.path.cubicTo(-bulge, -shoulder / 3.0f, -bulge, -shoulder / 3.0f, -(0.007f * radius + tipHalf), -shoulder);
        this.path.cubicTo(-wing, -length * 0.7f, -tipHalf, -length * 0.7f, -tipHalf, -length);
        this.path.close();
        this.gradientPaint = clockTheme.createLinearPaint(bulge, this.gradientStops);
        float strokeWidth = dialLayout.ringRadius / 100.0f;
        this.centerPaint.setStrokeWidth(strokeWidth);
        Matrix matrix = new Matrix();
        matrix.setScale((float)clockSettings.getIntPref("hour_hand_width", 100) / 100.0f, (float)clockSettings.getIntPref("hour_hand_length", 100) / 100.0f, 0.0f, 0.0f);
        this.path.transform(matrix);
        float[] stops = new float[]{0.0f, 1.0f};
        // Unlike on the minute hand, col1 is on the left edge and col2 on the right.
        int[] colors = new int[]{clockSettings.getIntPref("hour_hand_col1", clockTheme.hourHandColor), clockSettings.getIntPref("hour_hand_col2", clockTheme.secondHandColor)};
        this.gradientPaint.setShader(new LinearGradient(-bulge, 0.0f, bulge, 0.0f, colors, stops, Shader.TileMode.CLAMP));
        // Same outline rule as the minute hand, here overridden by hour_hand_line_check.
        boolean outline = clockSettings.isDarkThemeStored() && !clockSettings.showDarkThemeGray;
        if (clockSettings.containsKey("hour_hand_line_check")) {
            outline = clockSettings.getBooleanPref("hour_hand_line_check", outline);
        }
        Paint.Style style = outline ? Paint.Style.STROKE : Paint.Style.FILL;
        this.gradientPaint.setStyle(style);
        if (outline) {
            strokeWidth = strokeWidth * clockSettings.getIntPref("hour_hand_line_width", 100) / 100.0f;
            this.gradientPaint.setStrokeWidth(strokeWidth);
            this.gradientPaint.setShader(null);
            this.gradientPaint.setColor(clockSettings.getIntPref("hour_hand_col1", clockTheme.hourHandColor));
            this.radialPaint.setStyle(Paint.Style.STROKE);
            this.radialPaint.setStrokeWidth(strokeWidth);
            this.radialPaint.setShader(null);
            this.radialPaint.setColor(clockSettings.getIntPref("hour_hand_col1", clockTheme.hourHandColor));
        }
        // Reapplies the final width: outline mode keeps the scaled stroke and fill mode keeps the
        // base one.
        this.gradientPaint.setStrokeWidth(strokeWidth);
    }
}
