/*
 * Draws an arrow pointing from the configured location toward the city found under "Mecca", with a
 * label past its tip, but only while prayer times or their marker are shown. The constructor
 * computes the bearing once from the saved latitude and longitude, so a later change of location
 * needs a new instance. draw turns the arrow by the bearing minus the heading. layout builds the
 * same arrow geometry as NorthHand and must run before an enabled draw.
 */
package app.clock.hands;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.hardware.GeomagneticField;
import android.location.Location;
import app.clock2.FaceElement;
import app.clock4.City;
import app.clock4.CityDatabase;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import solar.DialLayout;
import solar.LocalClock;

public final class QiblaHand extends FaceElement {
    public float bearing;
    public float heading;
    public float textOffset;
    /**
     * Same arrow units as NorthHand, scaled so that 550 spans the tick end radius less the small
     * font size.
     */
    public int[] shapeX = {-400, -390, 420, 420, 510};
    public int[] shapeY = {0, -10, -10, -30, 0};
    public Paint textPaint = new Paint();
    public Paint[] arrowPaints = null;
    public Path[] arrowPaths = null;

    public QiblaHand(Context context) {
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStrokeCap(Paint.Cap.SQUARE);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
        City mecca = CityDatabase.getInstance(context).findCity("Mecca");
        // If no such city is found, the bearing stays 0 and the arrow takes the same direction as
        // the north arrow.
        if (mecca != null) {
            Location target = new Location("");
            target.setLatitude(mecca.latitude);
            target.setLongitude(mecca.longitude);
            ClockSettings clockSettings = ClockSettings.getInstance(context);
            Location current = new Location("");
            current.setLatitude(clockSettings.latitude);
            current.setLongitude(clockSettings.longitude);
            // bearingTo gives the initial great-circle bearing in degrees east of true north,
            // between -180 and 180.
            this.bearing = current.bearingTo(target);
            // The heading is magnetic, so the true bearing is turned into a magnetic one by
            // taking off the local magnetic declination.
            this.bearing -= new GeomagneticField(clockSettings.latitude, clockSettings.longitude, 0.0f, System.currentTimeMillis()).getDeclination();
        }
    }

    @Override
    public final void draw(Canvas canvas, LocalClock localClock, ClockTheme clockTheme, ClockSettings clockSettings, DialLayout dialLayout) {
        if (clockSettings.showPrayTimes || clockSettings.showPrayTimesMarker) {
            if (this.enabled) {
                // Turning by bearing minus heading holds the arrow on the target as the heading
                // changes; the opposite turn at the end restores the canvas.
                canvas.rotate(-this.heading + this.bearing);
                canvas.drawPath(this.arrowPaths[0], this.arrowPaints[0]);
                // The quarter turn puts the label on the positive x side, past the arrow tip, as
                // in NorthHand.
                canvas.rotate(90.0f);
                canvas.drawText("الكَعْبَة 🕋", 0.0f, -this.textOffset, this.textPaint);
                canvas.rotate(-90.0f);
                canvas.rotate(this.heading - this.bearing);
            }
        }
    }

    @Override
    public final void layout(DialLayout dialLayout, ClockTheme clockTheme, ClockSettings clockSettings) {
        // For example, tickEnd 560 and font2Size 10 give a scale of 1.
        float scale = (dialLayout.tickEnd - dialLayout.font2Size) / 550.0f;
        Path[] paths = new Path[1];
        int[] xs = this.shapeX;
        int[] ys = this.shapeY;
        Path path = new Path();
        path.moveTo(scale * xs[0], 0.8f * scale * ys[0]);
        path.lineTo(scale * xs[1], 0.8f * scale * ys[1]);
        path.lineTo(scale * xs[2], 0.8f * scale * ys[2]);
        path.lineTo(scale * xs[3], 0.8f * scale * ys[3]);
        path.lineTo(scale * xs[4], 0.8f * scale * -ys[4]);
        path.lineTo(scale * xs[3], 0.8f * scale * -ys[3]);
        path.lineTo(scale * xs[2], 0.8f * scale * -ys[2]);
        path.lineTo(scale * xs[1], 0.8f * scale * -ys[1]);
        path.lineTo(scale * xs[0], 0.8f * scale * -ys[0]);
        path.close();
        paths[0] = path;
        this.arrowPaths = paths;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The outline uses the highlight tick colour, whereas NorthHand uses the hub colour.
        paint.setColor(clockTheme.highlightTickColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4.0f);
        Paint[] paints = new Paint[1];
        paints[0] = paint;
        this.arrowPaints = paints;
        this.textPaint.setColor(clockTheme.highlightTickColor);
        this.textPaint.setTextSize(dialLayout.font1Size);
        this.textOffset = dialLayout.bezelRadius + dialLayout.font1Size / 10.0f;
    }
}
