package app.clock2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import solar.DialLayout;
import solar.LocalClock;
import solar.TwilightTimes;

/**
 * Ring of two pie segments, one between the two rise times and one between the two set times,
 * rotated by the current hour angle. Drawn only in the inverse form.
 */
public final class ArcRingElement extends FaceElement {

    /**
     * bounds is the oval for the pie wedges. radius is only checked against 10 before drawing.
     * rotation is applied to the canvas before anything is drawn.
     */
    public RectF bounds;
    public float radius;
    public float rotation;
    public Paint paint;

    public ArcRingElement() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void layout(DialLayout layout, ClockTheme theme, ClockSettings settings) {
        radius = layout.bezelRadius + layout.font1Size;
        // the inset is computed in integer arithmetic
        float halfSize = radius - layout.font1Size * 88 / 100;
        // Casting to int truncates toward zero, so the oval snaps to whole pixels and stays
        // symmetric about the origin.
        bounds = new RectF((int) -halfSize, (int) -halfSize, (int) halfSize, (int) halfSize);
    }

    @Override
    public void draw(Canvas canvas, LocalClock now, ClockTheme theme, ClockSettings settings, DialLayout layout) {
        // The rotation comes before the early returns and is never undone here, so the canvas
        // stays rotated for whatever is drawn after this element.
        if (rotation != 0) canvas.rotate(rotation);
        if (!inverse) return;
        if (radius < 10f) return;

        TwilightTimes tt = settings.twilightTimes;
        drawSegment(canvas, now,
                tt.summerTimes.riseTime, tt.winterTimes.riseTime, settings, theme);
        drawSegment(canvas, now,
                tt.winterTimes.setTime,  tt.summerTimes.setTime,  settings, theme);
    }

    public void drawSegment(Canvas canvas, LocalClock now,
                            float startHour, float endHour,
                            ClockSettings settings, ClockTheme theme) {
        float startAngle = hourToAngle(startHour, now, settings);
        float endAngle   = hourToAngle(endHour,   now, settings);
        // The sweep wraps through 360 when the end is not past the start: start 350, end 20 gives
        // 30 degrees. Equal angles give a full 360.
        float sweep = endAngle > startAngle
                ? endAngle - startAngle
                : (float) (360.0 + (double) endAngle - startAngle);
        paint.setColor(theme.highlightColor);
        canvas.drawArc(bounds, startAngle, sweep, true, paint);
    }

    /** Converts an hour of the day to an arc angle in degrees, offset by the current hour angle. */
    private float hourToAngle(float hour, LocalClock now, ClockSettings settings) {
        // Each hour is 15 degrees. Hour 6 gives 90, and 450 - 90 = 360 before the hour angle is
        // added. Hour 0 gives 270.
        float degrees = (float) ((Math.PI - (((double) hour) * Math.PI) / 12.0d) * 180.0d / Math.PI);
        return 450.0f - degrees + 0.0f + now.getHourAngle(settings, inverse);
    }
}
