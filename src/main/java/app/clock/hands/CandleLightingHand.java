/*
 * Draws a candle-lighting marker on the dial, using the ClockHand drawing in its superclass. draw
 * works out the angle from the set time of twilight mode 3 and the clock's hour angle, stores it
 * in angle, then calls super.draw, which reads it back through getAngle. computeRadius places the
 * hand, and selectPaint chooses fill or outline by weekday.
 */
package app.clock.hands;

import android.graphics.Canvas;
import android.graphics.Paint;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import solar.DialLayout;
import solar.LocalClock;
import solar.TwilightTimes;

import java.util.Calendar;

/**
 * Candle-lighting marker; its angle is recomputed from twilight times on every draw.
 */
public final class CandleLightingHand extends ClockHand {
    /**
     * Set only in draw, just before super.draw, so getAngle returns whatever the last drawn frame
     * stored, and 0 before the first draw.
     */
    public float angle;

    @Override
    public final Paint selectPaint(LocalClock localClock) {
        // On Friday, or with a null clock, the hand is filled, otherwise outlined.
        if (localClock != null && localClock.calendar.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) {
            this.gradientPaint.setStyle(Paint.Style.STROKE);
        } else {
            this.gradientPaint.setStyle(Paint.Style.FILL);
        }
        return this.gradientPaint;
    }

    @Override
    public final void layout(DialLayout dialLayout, ClockTheme clockTheme, ClockSettings clockSettings) {
        super.layout(dialLayout, clockTheme, clockSettings);
    }

    @Override
    public final float getAngle(LocalClock localClock, ClockSettings clockSettings) {
        return this.angle;
    }

    @Override
    public final float computeRadius(DialLayout dialLayout) {
        // Halfway between the label and sub radii, pulled in by one small-font size.
        return (dialLayout.labelRadius + dialLayout.subRadius) / 2.0f - dialLayout.font2Size;
    }

    @Override
    public final void draw(Canvas canvas, LocalClock localClock, ClockTheme clockTheme, ClockSettings clockSettings, DialLayout dialLayout) {
        TwilightTimes twilightTimes;
        // Skipped on days with no set or no rise, and on inverse dials.
        if (clockSettings.showCandleLightning && !this.inverse && !(twilightTimes = clockSettings.twilightTimes.findMode(3)).noSet && !twilightTimes.noRise) {
            // 15 degrees per hour, 0.3 h before set; e.g. setTime 18.3 gives 270 degrees.
            float offset = (twilightTimes.setTime - 0.3f) * 180.0f / 12.0f;
            // The hour angle from localClock is added to the offset; this.inverse is always false
            // at this point, because the condition above requires it.
            this.angle = offset + localClock.getHourAngle(clockSettings, this.inverse);
            super.draw(canvas, localClock, clockTheme, clockSettings, dialLayout);
        }
    }
}
