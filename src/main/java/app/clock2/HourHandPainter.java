/*
 * Draws the sun as a gradient-filled disc on the dial at the clock's hour angle, optionally offset
 * by the equation of time, and can trace an analemma curve over a background map. layout() sizes
 * the disc and builds a radial gradient centred exactly where draw() places the disc in rotated
 * coordinates, so layout must run first and both must compute the same offset. draw() renders
 * nothing unless the sun sphere or a background image is enabled and the painter is not inverse.
 * getRotationAngle is static so other code can share the hemisphere mirroring.
 */
package app.clock2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.Calendar;

import solar.DialLayout;
import solar.LocalClock;
import solar.SunCalculator;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;

public final class HourHandPainter extends FaceElement
{
    /**
     * The two stops run the gradient from the start colour at the disc centre to the end colour at
     * its rim.
     */
    public float gradientStops[]={0.0f,1.0f};
    public Paint fillPaint;
    public Paint strokePaint;

    /**
     * Disc distance from the centre when there is no background image, derived from the ring radii
     * in layout().
     */
    public float handLength;
    /**
     * Radius of the sun disc, and also the radius of its radial gradient. layout() keeps it at 5
     * px or more.
     */
    public int handWidth;

    //-------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------
    public HourHandPainter()
    {
        fillPaint=new Paint();
        fillPaint.setColor(0xffffffff);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeCap(Paint.Cap.SQUARE);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint=new Paint();
        strokePaint.setColor(0xffffc000);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * In the southern view the angle is mirrored and turned half a turn, plus another half turn
     * without the extra display. For example, 90° becomes 180 + 270 = 450°, then 630°.
     */
    public static float getRotationAngle(LocalClock clock, ClockSettings settings, boolean inverse) {
        float rotationAngle;
        rotationAngle = clock.getClockAngle(settings, inverse);
        if (settings.showSouthernHemisphere) {
            // mirrored dial
            rotationAngle = (180 + (float) (360.0 - rotationAngle));
        }
        if (settings.showSouthernHemisphere && !settings.hasExtraDisplay()) {
            rotationAngle += 180;
        }

        return (rotationAngle);
    }

	@Override
	public final void draw(Canvas canvas, LocalClock clock, ClockTheme colors,
                     ClockSettings settings, DialLayout layout)
	{
	    if (settings.showSunSphere || settings.hasBackgroundImage()) {
            if (!inverse) {
                float rotationAngle = getRotationAngle(clock, settings, inverse);

                float anInfluence = 0;
                if (settings.showAnalemma && settings.hasBackgroundImage())
                    anInfluence = (float) (SunCalculator.equationOfTime(clock.calendar) * 0.25);

                // Hour
                canvas.save();
                canvas.rotate(anInfluence + rotationAngle);

                // A negative y points toward the top of the unrotated dial. With a background
                // image the subsolar radius from DialPathBuilder is used.
                float hourHandLength = -(settings.hasBackgroundImage() ? DialPathBuilder.subsolarRadius : handLength);

                if (settings.showNorthernHemisphereUN || settings.showNorthernHemisphereNS)
                    hourHandLength = (int)((double)hourHandLength * 90 / 150);

                canvas.drawCircle(0, hourHandLength, handWidth, fillPaint);
                canvas.restore();

                // Analemma
                if (settings.showAnalemma && settings.hasBackgroundImage()) {
                    canvas.save();
                    canvas.rotate(rotationAngle);

                    Path line = new Path();

                    Point p = new Point();
                    // The loop visits days 0, 10, …, 350, giving 36 points. With showAll false
                    // only day 0 would be drawn.
                    int yearDays = 356;
                    boolean showAll = true;
                    int jump = 10;
                    for (int day = 0; day < yearDays; day += (showAll ? jump : 365)) {
                        float anInfluenceDay = 0;

                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(0);
                        // Days are counted from the Unix epoch in the default time zone, so day 0
                        // falls at the start of January.
                        cal.add(Calendar.DAY_OF_MONTH, day);

                        anInfluenceDay = (float) (SunCalculator.equationOfTime(cal) * 0.25);

                        // solar declination over the year
                        float declination = (float) (23.5 * Math.sin((float) ((day - 80) / 365.0 * 2 * Math.PI)));
                        if (settings.showSouthernHemisphere) declination *= -1;
                        float mapRadius = DialPathBuilder.mapWidth / 2;
                        if (settings.showNorthernHemisphereUN || settings.showNorthernHemisphereNS)
                            mapRadius = (float)((double)mapRadius * 90 / 150);

                        // Radius shrinks as declination grows: at +23.5 it is 66.5/90 (about 0.74)
                        // of the map radius, and at -23.5 about 1.26 of it.
                        double analemmaRadius = (float) (int) ((90 - declination) * mapRadius / 90);

                        // The equation-of-time angle sets the bearing and the declination sets the
                        // radius, which traces the figure-eight shape.
                        p.x = (int)(Math.sin(anInfluenceDay * Math.PI / 180) * analemmaRadius);
                        p.y = -(int)(Math.cos(anInfluenceDay * Math.PI / 180) * analemmaRadius);
                        if (day == 0)
                            line.moveTo(p.x, p.y);
                        else
                            line.lineTo(p.x, p.y);

                    }
                    // Closing the path joins day 350 back to day 0.
                    line.close();
                    canvas.drawPath(line, strokePaint);
                    canvas.restore();
                }

            }
        }
	}

	//-------------------------------------------------------------------
    // Update content
	//-------------------------------------------------------------------
	@Override
	public final void layout(DialLayout layout, ClockTheme colors,
                       ClockSettings settings) {

        handWidth = layout.gap;

        // Two thirds of the mean of the ring and sub radii. For example, ring 300 and sub 200 give
        // 250 × 0.66 = 165.
        handLength = (layout.ringRadius + layout.subRadius) / 2.0f * 66 / 100;

        if (!settings.isMinuteHandVisible() && settings.hasExtraDisplay()) handLength = (float) (handLength * 1.25);

        float hourHandLength = -(settings.hasBackgroundImage() ? DialPathBuilder.subsolarRadius : handLength);

        // The width preference is a percentage. For example, 150% of a gap of 10 gives 15.
        handWidth = (int) (settings.getIntPref("hour_hand_width", 100) * handWidth / 100.0f);

        // The length preference applies only without a background image, because then
        // DialPathBuilder.subsolarRadius is used instead.
        if (!settings.hasBackgroundImage()) {
            handLength = handLength * settings.getIntPref("hour_hand_length", 100) / 100.0f;
            hourHandLength = hourHandLength * settings.getIntPref("hour_hand_length", 100) / 100.0f;
        }

        int endColor = settings.getIntPref("hour_hand_col2", colors.handGradient[1]);
        int startColor = settings.getIntPref("hour_hand_col1", colors.handGradient[0]);
        int colorRange[] = {startColor, endColor};

        if (settings.showNorthernHemisphereUN || settings.showNorthernHemisphereNS)
            hourHandLength = (int)((double)hourHandLength * 90 / 150);

        handWidth = Math.max(handWidth, 5);
        // The shader is centred at (0, hourHandLength) in unrotated coordinates, which is the same
        // point where draw() places the disc after rotating the canvas.
        fillPaint.setShader(new RadialGradient(0, hourHandLength, handWidth, colorRange, gradientStops, Shader.TileMode.CLAMP));
        // The analemma line width is 1% of the ring radius.
        strokePaint.setStrokeWidth(layout.ringRadius / 100.0f);
	}

}
