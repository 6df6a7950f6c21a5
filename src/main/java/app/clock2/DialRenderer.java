/*
 * Draws a 24-hour dial ring of ticks and dots, plus either a sun-culmination knob with a
 * moon-culmination marker or a single plain knob. layout fills the shared fields (tick and dot
 * positions, radii, scale and the plain knob's paint), and draw relies on them, so layout must run
 * first. draw rotates the canvas by the hour angle, draws everything around the origin with 0
 * pointing up, and rotates back. Hour marks are spaced evenly, or, with noon on top, split so
 * twelve steps cover daylight and twelve cover night.
 */
package app.clock2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import solar.DialLayout;
import solar.LocalClock;
import solar.MoonCalc;
import solar.TwilightTimes;

public final class DialRenderer extends FaceElement
{
    /**
     * Filled by layout with 24 x,y pairs: dot centres on the band's middle radius, in dial
     * coordinates centred on the origin.
     */
    public float[] dotPoints = new float[2 * 24];
    /**
     * Filled by layout with 24 segments of four floats (x1, y1, x2, y2), each running from
     * innerRadius out to outerRadius.
     */
    public float[] tickLines = new float[4 * 24];

    public Paint tickPaint = new Paint();
    public Paint dotPaint;

    /**
     * bezelRadius divided by 300, set in layout, so stroke widths and dot sizes grow with the
     * dial.
     */
    public float scale;
    public float innerRadius, outerRadius, midRadius, knobRadius;

    public float[] gradientStops = new float[] { 0, 1 };
    public Paint moonPaint = new Paint(), knobPaint = new Paint();

    public DialRenderer()
    {
        tickPaint.setAntiAlias(true);
        tickPaint.setStrokeCap(Paint.Cap.SQUARE);
        dotPaint = new Paint();
        dotPaint.setColor(0xffffffff);
        dotPaint.setAntiAlias(true);
        dotPaint.setStrokeCap(Paint.Cap.SQUARE);
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setStrokeWidth(4);
    }

    /**
     * Returns the negated dial angle brought into 0..360, minus the noon angle, and the result can
     * be negative. Example: midpoint 12.5 and hour angle 0 give (187.5 + 180) % 360 = 7.5;
     * dialAngle 30 gives -30 + 360 = 330, and 330 - 7.5 = 322.5.
     */
    public static float computeRotation(LocalClock time, ClockSettings settings, float dialAngle, boolean isMicro)
    {
        float midpoint = settings.twilightTimes.findMode(3).midpoint(time, settings);
        // Angle of the midpoint, 15 degrees per hour, turned by half a circle
        float noonAngle = (midpoint * 15 + time.getHourAngle(settings, isMicro) + 180) % 360;

        // Normalize the negated dial angle to 0..360 before subtracting
        float rotation = -dialAngle;
        if (rotation < 0)
            rotation += 360;
        rotation -= noonAngle;

        return rotation;
    }

    @Override
    public void draw(Canvas canvas, LocalClock time, ClockTheme theme, ClockSettings settings, DialLayout layout)
    {
        // Ticks are skipped on a background image unless the face is inverse or shows the named
        // hours.
        boolean drawTicks = settings.hasBackgroundImage() == false || inverse || settings.showArabHourNames;
        // Named hours without a background image stop all drawing here, before any rotation, so
        // the canvas is left as it was.
        if (settings.showArabHourNames && settings.hasBackgroundImage() == false)
            return;
        // Ramadan display hides the ticks on the normal face but not on the inverse one.
        if (settings.isRamadanVisible() && inverse == false)
            drawTicks = false;
        float midpoint = settings.twilightTimes.findMode(3).midpoint(time, settings);
        float hourAngle = time.getHourAngle(settings, inverse);
        // The southern hemisphere mirrors the hour angle so the dial turns the other way.
        float dialAngle = settings.showSouthernHemisphere ? 360 - hourAngle : hourAngle;
        // Apply dial rotation
        canvas.rotate(dialAngle);

        boolean drawDots = settings.hasBackgroundImage() == false || inverse;

        tickPaint.setColor(settings.isDarkThemeActive() && settings.showDarkThemeGray == false ? Color.WHITE : theme.bezelColor);
        tickPaint.setColor(theme.hourHandAccent);
        // The last colour set wins: the stored "font2_col" preference, falling back to the theme's
        // hour hand accent.
        tickPaint.setColor(settings.getIntPref("font2_col",tickPaint.getColor()));
        // Tick stroke width is two thirds of the band width times scale, or a fixed 2 on the
        // inverse face; radii 200 and 230 with scale 1 give 20.
        float dotRadius = inverse ? 2 : Math.abs(innerRadius - outerRadius) * 2 / 3 * scale;
        tickPaint.setStrokeWidth(dotRadius);
        tickPaint.setStyle(Paint.Style.STROKE);

        if (drawTicks && (drawDots || inverse || settings.showArabHourNames))
        {
            for (int i = 0; i < tickLines.length; i += 4)
                canvas.drawLine(tickLines[i], tickLines[i + 1], tickLines[i + 2], tickLines[i + 3], tickPaint);

            tickPaint.setStyle(Paint.Style.FILL);

            // Dot radius is a sixth of the band width times scale, quadrupled on the normal face;
            // radii 200 and 230 with scale 1 give 5, then 20.
            dotRadius = Math.abs(innerRadius - outerRadius) / 6 * scale;
            dotRadius = inverse ? dotRadius : dotRadius * 4;

            for (int i = 0; i < dotPoints.length; i += 2)
                canvas.drawCircle(dotPoints[i], dotPoints[i+1], dotRadius, tickPaint);
        }

        if (settings.showMoonCulmination)
        {
            // The sun-culmination knob sits twelve hours after the solar midpoint, at 15 degrees
            // per hour.
            float noonHour = midpoint + 12;
            int gap = layout.gap;
            // Here the knob radius is the full layout gap, replacing the gap / 3 set by layout;
            // the halo stroke uses integer division, so a gap of 20 gives 2.
            knobRadius = gap;
            float haloWidth = gap / 9;

            knobPaint.setColor(0xffff0000);
            knobPaint.setAntiAlias(true);
            knobPaint.setStrokeWidth(haloWidth);
            int[] knobGradient = new int[] { 0xfffff400, 0xffffc000 };

            if (settings.isDarkThemeActive() && settings.showDarkThemeGray)
                knobGradient = new int[] { 0xff808080, 0xff606060 };
            // The gradient is centred on the knob disc drawn below, in the rotated frame, with the
            // knob radius as its extent.
            knobPaint.setShader(new RadialGradient(0, midRadius - knobRadius, knobRadius, knobGradient, gradientStops, Shader.TileMode.CLAMP));
            moonPaint.setColor(0xfff0f0f0);
            moonPaint.setAntiAlias(true);
            int[] moonGradient = new int[] { 0xffffffff, 0xffe8e8e8 };

            if (settings.isDarkThemeActive() && settings.showDarkThemeGray)
            {
                moonGradient = new int[] { 0xffc0c0c0, 0xffa0a0a0 };
                moonPaint.setColor(0xffa0a0a0);
            }

            moonPaint.setStrokeWidth(haloWidth);
            moonPaint.setShader(new RadialGradient(0, midRadius - knobRadius, knobRadius, moonGradient, gradientStops, Shader.TileMode.CLAMP));

            double angle = noonHour * 15;

            // Each rotation is undone right after its marker, so the next marker starts again from
            // the dial's own rotation.
            canvas.rotate((float)angle);
            knobPaint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(0, 0, 0, midRadius - knobRadius, knobPaint);
            knobPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(0, midRadius - knobRadius, knobRadius, knobPaint);
            canvas.rotate((float)-angle);

            // The moon marker sits at the mean of rise and set hours, with 24 added when rise
            // comes before set. Rise 20 and set 8 give 14 hours, 210 degrees; rise 8 and set 20
            // give 26 hours, 390 degrees.
            TwilightTimes today = new MoonCalc().riseSetForLatitude(time.calendar, settings.latitude, settings.longitude);
            midpoint = today.riseTime + today.setTime;
            if (today.riseTime < today.setTime)
                midpoint += 24;
            midpoint /= 2;
            angle = midpoint * 15;
            canvas.rotate((float)angle);
            moonPaint.setStyle(Paint.Style.STROKE);
            Shader moonPaintShader = moonPaint.getShader();
            // The shader is removed only for the spoke, so it is drawn in moonPaint's flat colour,
            // then restored for the filled disc.
            moonPaint.setShader(null);
            canvas.drawLine(0, 0, 0, midRadius - knobRadius, moonPaint);
            moonPaint.setShader(moonPaintShader);
            moonPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(0, midRadius - knobRadius, knobRadius, moonPaint);
            canvas.rotate((float)-angle);
        }
        else if (settings.hasBackgroundImage() || settings.isChineseZodiacVisible())
        {
            // Don't draw a knob
        }
        else
        {
            // Draw the knob at midpoint + 12 hours, 15 degrees per hour
            float hour = midpoint + 12;
            double knobAngle = hour * 15;
            canvas.rotate((float)knobAngle);                 // clockwise rotation (positive angle)
            // dotPaint is styled in layout: a stroked ring on dark themes, a gradient-filled disc
            // otherwise.
            canvas.drawCircle(0, midRadius - knobRadius, knobRadius, dotPaint);
            canvas.rotate((float)-knobAngle);
        }
        // un-apply dial rotation
        canvas.rotate(-dialAngle);
    }

    @Override
    public void layout(DialLayout layout, ClockTheme theme, ClockSettings settings)
    {
        // Compute positions of ticks and dots.

        innerRadius = layout.labelRadius;
        outerRadius = layout.subRadius;
        if (inverse)
        {
            // The inverse face puts the band just inside tickEnd, from two font2 sizes in to half
            // a font2 size in.
            innerRadius = layout.tickEnd - layout.font2Size * 2;
            outerRadius = layout.tickEnd - layout.font2Size / 2f;
        }

        // Noon on top uses unequal hours: twelve equal steps from sunrise to sunset and twelve
        // from sunset to the next sunrise; angles are in radians, pi/12 per clock hour.
        if (settings.showNoonOnTop && inverse == false)
        {
            TwilightTimes today = settings.twilightTimes.findMode(3);

            // start angle at sunrise, and per-hour steps for day and night
            double sunriseAngle = (today.riseTime / 12) * Math.PI;
            float afternoonAngle = (float)sunriseAngle;
            // One twelfth of the day length in hours. With rise 5 and set 19 this is 14/12, about
            // 17.5 degrees per step, and the night step is 10/12, 12.5 degrees.
            float morningHour = (today.setTime - today.riseTime) / 12;
            float forenoonAngle = (float)((morningHour / 12) * Math.PI);
            float night = (24 - (today.setTime - today.riseTime)) / 12;
            float nightHour = (float)((night / 12) * Math.PI);

            //interleave central dots and ticks so that they match each other
            float radius = (innerRadius + outerRadius) / 2;
            float hourAngle = afternoonAngle;
            for (int dotInd = 0, i = 0; i < 24; i++)
            {
                double sin = Math.sin(hourAngle), cos = Math.cos(hourAngle);
                dotPoints[dotInd++] = (float)(sin * radius);
                dotPoints[dotInd++] = (float)(-cos * radius);
                // The angle advances after each dot, so dot 0 sits at sunrise and dot 12 lands on
                // sunset before the night steps begin.
                hourAngle += i < 12 ? forenoonAngle : nightHour;
            }

            // Ticks start half a day step after sunrise, so each falls between two dots.
            hourAngle = (float)(sunriseAngle + forenoonAngle / 2);
            for (int crossInd = 0, i = 0; i <= 24; i++)
            {
                double sin = Math.sin(hourAngle), cos = Math.cos(hourAngle);

                tickLines[crossInd++] = (float)(sin * innerRadius);
                tickLines[crossInd++] = (float)(-cos * innerRadius);
                tickLines[crossInd++] = (float)(sin * outerRadius);
                tickLines[crossInd++] = (float)(-cos * outerRadius);

                // 25 passes fill 24 slots. Pass 11 does not advance and rewinds its slot, so pass
                // 12 rewrites the same tick, then jumps to half a night step after sunset. Passes
                // 13 to 24 fill the twelve night ticks.
                if (i < 11)
                    hourAngle += forenoonAngle;
                else if (i == 11)
                    crossInd -= 4;
                else if (i == 12)
                    hourAngle = (float)((today.setTime / 12) * Math.PI + nightHour / 2);
                else
                    hourAngle += nightHour;
            }
        }
        else
        {
            double angle = 0;
            // Offset that moves hour 0 to sunrise or, when both flags are set, to sunset, since
            // the later check wins. It stays 0 when the sun does not rise or set that day.
            if (settings.showLostTime && inverse == false)
            {
                TwilightTimes today = settings.twilightTimes.findMode(3);
                if (today.noRise == false && today.noSet == false)
                    angle = today.riseTime * Math.PI / 12;
            }
            if (settings.showByzantineTime && inverse == false)
            {
                TwilightTimes today = settings.twilightTimes.findMode(3);
                if (today.noRise == false && today.noSet == false)
                    angle = today.setTime * Math.PI / 12;
            }
            //interleave central dots and ticks so that they match each other
            float radius = (innerRadius + outerRadius) / 2;
            for (int dotInd = 0, i = 0; i < 24; i++)
            {
                double dotAngle = i * (Math.PI / 12) + angle;
                double sin = Math.sin(dotAngle), cos = Math.cos(dotAngle);

                dotPoints[dotInd++] = (float)(sin * radius);
                dotPoints[dotInd++] = (float)(-cos * radius);
            }

            for (int crossInd = 0, i = 0; i < 24; i++)
            {
                // ticks lie half an hour after the dots
                double tickAngle = i * (Math.PI / 12) + angle + Math.PI / 24;
                double sin = Math.sin(tickAngle), cos = Math.cos(tickAngle);

                tickLines[crossInd++] = (float)(sin * innerRadius);
                tickLines[crossInd++] = (float)(-cos * innerRadius);
                tickLines[crossInd++] = (float)(sin * outerRadius);
                tickLines[crossInd++] = (float)(-cos * outerRadius);
            }
        }
        // Sizes are relative to a bezel radius of 300, so a 600 bezel doubles every scaled width.
        scale = layout.bezelRadius / 300f;

        // Integer division of the layout gap, so a gap below 3 gives 0.
        knobRadius = layout.gap / 3;
        midRadius = (innerRadius + outerRadius) / 2;
        if (settings.isDarkThemeActive())
        {
            dotPaint.setShader(null);
            dotPaint.setStyle(Paint.Style.STROKE);
            // On dark themes the plain knob is an outline in either the accent colour or a fixed
            // colour, with no gradient.
            dotPaint.setColor(settings.showDarkThemeGray ? theme.hourHandAccent : 0xffffc000);
        }
        else
        {
            // RadialGradient rejects a radius of zero or less, so a zero radius is raised to 1.
            if (knobRadius == 0)
                knobRadius = 1;
            dotPaint.setShader(new RadialGradient(0, midRadius, knobRadius, theme.bezelColors, gradientStops, Shader.TileMode.CLAMP));
            dotPaint.setStyle(Paint.Style.FILL);
        }
    }
}
