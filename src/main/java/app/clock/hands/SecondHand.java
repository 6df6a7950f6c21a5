/*
 * Draws a thin second hand with a short text label laid along it and a small pivot disc, sweeping
 * smoothly with the milliseconds. It draws only while the second hand setting is on, active is
 * set, and the hand is not inverse, hidden or disabled. layout builds the path and a solid paint,
 * and copies the day motto into the label.
 */
package app.clock.hands;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import solar.DialLayout;
import solar.LocalClock;

public final class SecondHand extends ClockHand
{
    /** Off until the owner switches it on; the hand draws only while set. */
    public boolean active;
    public float[] handStops = {0f, .5f, 1f};
    public Path secondHandPath;
    public Paint secondHandPaint;
    /**
     * Static, so the last layout of any instance sets the text that every second hand draws; a
     * null or empty value draws no label.
     */
    public static String secondLabel = "";
    public Paint labelPaint;
    public SecondHand()
    {
        active = false;
        secondHandPaint = new Paint();
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStrokeCap(Paint.Cap.SQUARE);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
    }

    @Override
    public final void draw(Canvas canvas, LocalClock clock, ClockTheme theme, ClockSettings settings, DialLayout layout)
    {
        if (!settings.isSecondHandVisible())
            return;
        if (!active)
            return;

        if (inverse)
            return;
        if (hidden)
            return;

        boolean drawShape = true;
        // With an extra display, zmanim hide the hand's shape.
        if ((settings.isZmanimVisible() || !settings.isSecondHandVisible()) && settings.hasExtraDisplay())
            drawShape = false;

        if (enabled)
        {
            canvas.save();

            float angle = getAngle(clock, settings);
            if (settings.showSouthernHemisphere)
                angle = 360f - angle;
            canvas.rotate(angle);
            if (drawShape)
            {
                canvas.drawPath(secondHandPath, secondHandPaint);
                if (secondLabel != null && secondLabel.length() > 0) {
                    // The label starts one text size out from the pivot and sits a quarter text
                    // size off the hand's line.
                    float textX = labelPaint.getTextSize();
                    float textY = labelPaint.getTextSize()/4;
                    // A quarter turn back lays the x axis along the hand toward its tip, so the
                    // text reads outward.
                    float textTurn = -90;
                    // keep the label readable on the left half of the dial (angle runs from -180 to 540)
                    if ((angle + 360f) % 360f > 180f) {
                        textTurn = 90f;
                        // Turning the other way points x toward the pivot, so the text is shifted
                        // back by its measured width and covers the same stretch of the hand. With
                        // size 20 and width 100 it spans x from -120 to -20, that is 20 to 120
                        // from the pivot.
                        textX = -labelPaint.getTextSize() - labelPaint.measureText(secondLabel);
                    }
                    canvas.rotate(textTurn);
                    canvas.drawText(secondLabel, textX, -textY, labelPaint);
                }

                // The disc radius is the mean of halfWidth and pivotRadius, which is 22.5 when
                // tickStart is 500.
                canvas.drawCircle(0.0F, 0.0F, (halfWidth + pivotRadius) / 2, secondHandPaint);
            }
            canvas.restore();
        }
    }

    @Override
    public final void layout(DialLayout layout, ClockTheme theme, ClockSettings settings)
    {
        float tickStart = layout.tickStart;
        // With tickStart 500: the tip is at -500 and 2 wide on each side, widening to 4 at y =
        // -100, with a neck of 12 at the pivot and a tail loop reaching 100 below it.
        float handWidth = tickStart * 0.004f;
        float backWidth = handWidth+handWidth;
        float backLength = -tickStart * 0.60f;
        float neckWidth = handWidth + tickStart * 0.02f;
        float elbowWidth = tickStart * 0.2f;
        float tipY = -tickStart;
        float tipLeftX = -handWidth;
        float tipCapY = tipY - handWidth;
        backLength = backLength/3;
        float tailDepth = neckWidth;
        float neckEnd = -tailDepth;
        float elbowDepth = elbowWidth;
        float backEnd = -backWidth;

        secondHandPath = new Path();
        secondHandPath.moveTo(tipLeftX,tipY);
        secondHandPath.cubicTo(tipLeftX,tipCapY,handWidth,tipCapY,handWidth,tipY);
        secondHandPath.cubicTo(backWidth, backLength, backWidth, backLength, neckWidth, 0);
        secondHandPath.cubicTo(neckWidth, elbowDepth, neckEnd, elbowDepth, neckEnd, 0);
        secondHandPath.cubicTo(backEnd, backLength, backEnd, backLength, tipLeftX,tipY);
        secondHandPath.close();

        // The pivot sizes are set before the width scaling and do not follow it.
        pivotRadius = tickStart * 0.06f;
        halfWidth = pivotRadius / 2;

        Matrix matrix = new Matrix();
        matrix.setScale((float)settings.getIntPref("second_hand_width", 100) / 100f, (float)settings.getIntPref("second_hand_length", 100) / 100f, 0, 0);
        secondHandPath.transform(matrix);

        int secondHandColor = theme.getHandColor();
        // A saved sec_hand_col replaces the theme's hand colour.
        if ( settings.containsKey("sec_hand_col"))
            secondHandColor = settings.getIntPref("sec_hand_col", secondHandColor);
        secondHandPaint = theme.createLinearPaint(backWidth, handStops);
        secondHandPaint.setColor(secondHandColor);

        // Same outline rule as the other hands, overridden by second_hand_line_check. Only outline
        // mode sets a stroke width: ring radius / 100 × the line width percentage.
        boolean outline = settings.isDarkThemeStored() && !settings.showDarkThemeGray;
        if ( settings.containsKey("second_hand_line_check"))
            outline = settings.getBooleanPref("second_hand_line_check", outline);
        if (!outline) {
            secondHandPaint.setStyle(Paint.Style.FILL);
        } else {
            secondHandPaint.setStyle(Paint.Style.STROKE);
        }

        if (outline)
            secondHandPaint.setStrokeWidth((layout.ringRadius / 100f * (float) settings.getIntPref("second_hand_line_width", 100) / 100f));

        // Dropping the shader leaves the hand a solid secondHandColor.
        secondHandPaint.setShader(null);
        labelPaint.setColor(secondHandColor);
        labelPaint.setTextSize(layout.smallGap);
        radialPaint = theme.createRadialPaint(layout, pivotRadius, radialStops);
        pivotPaint = theme.createShadowPaint();
        centerPaint = theme.createTickPaint(layout);
        secondLabel = settings.dayMotto;
    }

    @Override
    public final float getAngle(LocalClock localClock, ClockSettings settings) {
        // Six degrees per second plus the millisecond fraction: 12.5 s gives 75. The modulo keeps
        // the fraction below one second.
        float seconds = localClock.second;
        int millis = localClock.millisecond % 1000;
        float angle = seconds + (float)millis / 1000f;
        angle = angle * 6f;
        // Night at the top with an extra display adds a half turn, as on the minute hand.
        if(settings.hasExtraDisplay() && settings.isNightOnTopVisible())
            angle += 180f;
        return angle;
    }
}
