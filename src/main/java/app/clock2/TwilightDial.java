/*
 * Draws a 24-hour daylight ring on a clock face. It is a night-colored disc overlaid with twilight
 * and daylight sectors whose angles come from rise and set hours; when a background image is on,
 * it is instead a rotated hemisphere map with translucent twilight shadows and a location marker.
 * layout must run before draw, because it sets radius and arcBounds and loads, scales, tints and
 * caches the map bitmap in hemisphere, reading context. draw calls computeAngles, which refreshes
 * settings.twilightTimes and copies band times into riseTimes and setTimes; updateBlendWeight
 * reads those arrays to set the static blendWeight that colors the dial ring. Optional layers
 * follow in a fixed order, so later ones cover earlier ones, and results are also published
 * through static fields of DialPathBuilder and SharedHelpers.
 */
package app.clock2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;

import java.util.Calendar;

import ch.zennelin.twinclock.R;

import app.clock.AppUtils;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import solar.DialLayout;
import solar.LocalClock;
import solar.TwilightTimes;

/**
 * radius and arcBounds come from layout; draw swaps arcBounds for smaller squares while drawing
 * inner rings and puts the radius-sized square back afterwards, because fillSector always draws
 * into whatever arcBounds holds.
 */
public final class TwilightDial extends FaceElement {
    /**
     * Shared by every ring, sector and arc; draw and fillSector keep changing its color, style and
     * stroke width, so each step sets what it needs before drawing.
     */
    public Paint linePaint;
    /**
     * Oval passed to drawArc in fillSector, normally the square from -radius to radius centered on
     * the origin, with corners truncated to whole pixels.
     */
    public RectF arcBounds;
    /**
     * Midpoint of labelRadius and subRadius, set in layout; used as the outermost of the
     * concentric outline rings and as the radius of the hunting-ban ring.
     */
    public float ringRadius = 0f;
    /**
     * Outer radius of the daylight disc: half of labelRadius + 2 * gap + subRadius, or bezelRadius
     * for the inverse element.
     */
    public float radius;
    /**
     * Used for Rahukalam, Arabic hour and quarter lines and labels; those sections change its
     * color, size and style without resetting them, so the changes carry into later sections and
     * frames.
     */
    public Paint textPaint;
    /**
     * Degrees the canvas is turned before anything else in draw; 0 skips the call.
     */
    public float rotation;
    /**
     * Static, so every instance shares it. updateBlendWeight writes it: 1 gives pure
     * highlightColor and 0 pure dialColor when blendColors colors the dial ring.
     */
    public static float blendWeight;
    /**
     * Holds the map bitmap and its clip outline, the paints, the location marker sizes and the
     * settings the bitmap was built for, so layout can detect when it must rebuild.
     */
    public DialPathBuilder hemisphere = new DialPathBuilder();
    /**
     * Rise times in hours, index 1 astronomical through 4 horizon. setTimes holds the matching
     * set times.
     */
    public float[] riseTimes;
    public float[] setTimes;
    /**
     * Needed by layout to decode the map resource; it must be set before layout runs with a
     * background image.
     */
    public Context context;

    /**
     * textPaint is set to stroke style with the thin sans-serif face; the Rahukalam and
     * Arabic-hour sections switch it to fill where they draw text.
     */
    public TwilightDial() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.SQUARE);
        linePaint.setStrokeWidth(1f);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(0);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
    }

    /**
     * Mixes each RGB channel linearly and truncates to int: weight 1 returns color1, weight 0
     * returns color2, and the result is always opaque because alpha is dropped. For example, reds
     * 200 and 100 with weight 0.25 give 200 * 0.25 + 100 * 0.75 = 125.
     */
    public static int blendColors(int color1, int color2, float weight) {
        float r = 1f - weight;
        int red = (int) ((float) Color.red(color1) * weight + Color.red(color2) * r);
        int green = (int) ((float) Color.green(color1) * weight + Color.green(color2) * r);
        int blue = (int) ((float) Color.blue(color1) * weight + Color.blue(color2) * r);
        return Color.rgb(red, green, blue);
    }

    /**
     * Paints back to front: base disc, then map or twilight sectors, then the optional layers, the
     * dial ring, and finally the moon horizon on top.
     */
    @Override
    public final void draw(Canvas canvas, LocalClock calendar, ClockTheme theme, ClockSettings settings, DialLayout layout) {
        if (rotation != 0) {
            canvas.rotate(rotation);
        }

        // Fill makes the rings and sectors solid; the dark theme without gray switches to stroke,
        // so the same draw calls give outlines only.
        linePaint.setStyle((!settings.isDarkThemeStored() || settings.showDarkThemeGray) ? Paint.Style.FILL : Paint.Style.STROKE);

        // draw rings
        linePaint.setColor(settings.getIntPref("horizon_night_col", theme.ringColors[0]));
        // The whole disc starts in the night color, and every sector drawn later covers part of
        // it.
        canvas.drawCircle(0, 0, radius, linePaint);

        // draw Azimuthal equidistant projection
        if (settings.hasBackgroundImage() && !inverse && hemisphere.faceBitmap != null) {
            // Each hour of UTC offset is 180 / 12 = 15 degrees, plus a half turn; an offset of +2
            // gives 210 degrees.
            float hourAngle = calendar.utcOffsetHours * 180f / 12f + 180;
            if (!settings.hasExtraDisplay()) {
                // Without the extra display, the clock's own hour angle, less a half turn, is
                // added on top of the offset angle.
                hourAngle = calendar.getHourAngle(settings, inverse) - 180 + hourAngle;
            }

            // southernHemisphere follows showSouthernHemisphere, so on the southern map the turn
            // direction is mirrored.
            if (hemisphere.southernHemisphere) hourAngle = 360 - hourAngle;

            // The southern map is also turned a half turn, except with the extra display.
            if (settings.showSouthernHemisphere && !settings.hasExtraDisplay()) hourAngle += 180;

            // The save pairs with the restore after the location marker, so the map rotation and
            // the circular clip end there.
            canvas.save();
            canvas.rotate(hourAngle);
            // Clipping to the outline, a circle just inside the bitmap edge, hides the square
            // corners of the bitmap.
            canvas.clipPath(hemisphere.outline);

            // Fills the clipped disc with a background color before the map image is laid over it.
            if (settings.showNorthernHemisphereUN) canvas.drawColor(settings.getColor(R.id.hemisphere_un_col1));

            // The offsets put the bitmap's center on the canvas origin, which is the dial center.
            canvas.drawBitmap(
                    hemisphere.faceBitmap,
                    -hemisphere.faceBitmap.getWidth() / 2,
                    -hemisphere.faceBitmap.getHeight() / 2,
                    hemisphere.basePaint
            );

            // draw twilight shadow
            Paint aPaint = new Paint();
            // Half-opaque black; the twilight layers below use alpha 96, and where their paths
            // overlap, each extra translucent fill darkens the area further.
            aPaint.setColor(Color.BLACK);
            aPaint.setAlpha(128);
            aPaint.setStyle(Paint.Style.FILL);
            // The buildPath modes match the findMode codes used below: 3 for the horizon, 5 civil,
            // 6 nautical, 7 astronomical.
            if (settings.showHorizon)
                canvas.drawPath(hemisphere.buildPath(calendar, settings, 3), aPaint);

            aPaint.setAlpha(96);
            if (settings.isCivilTwilightVisible())
                canvas.drawPath(hemisphere.buildPath(calendar, settings, 5), aPaint);
            if (settings.isNauticalTwilightVisible())
                canvas.drawPath(hemisphere.buildPath(calendar, settings, 6), aPaint);
            if (settings.isAstronomicalTwilightVisible())
                canvas.drawPath(hemisphere.buildPath(calendar, settings, 7), aPaint);

            // draw your location
            float longitude = settings.longitude;
            // Created once; its stroke width is taken from locationStrokeWidth only at creation,
            // while the color is set again every frame.
            if (hemisphere.locationPaint == null) {
                hemisphere.locationPaint = new Paint();
                hemisphere.locationPaint.setAntiAlias(true);
                hemisphere.locationPaint.setStrokeWidth(hemisphere.locationStrokeWidth);
                hemisphere.locationPaint.setStrokeCap(Paint.Cap.SQUARE);
            }
            hemisphere.locationPaint.setColor(theme.accentGradient[1]);

            // Angular distance from the map's center pole: 90 - latitude on the northern map, 90 +
            // latitude on the southern one. Latitude 47 gives 43 on the northern map.
            float latitude = hemisphere.southernHemisphere ?
                    (90 + settings.latitude) :
                    (90 - settings.latitude);
            // Maps degrees from the pole to pixels, with 90 degrees at the bitmap half-width: 43
            // degrees on a 1000-pixel bitmap gives 43 * 500 / 90, about 238.9.
            float dotRadius = latitude * hemisphere.faceBitmap.getWidth() / 2f / 90f;
            // Longitude in radians; the southern map mirrors it as pi minus the angle.
            float angle = hemisphere.southernHemisphere ?
                    (float) (Math.PI - longitude / 180.0 * Math.PI) :
                    (float) (longitude / 180.0 * Math.PI);

            // For these variants, the radius is scaled as if the half-width spanned 150 degrees
            // and is truncated, so 238.9 becomes 143.
            if (settings.showNorthernHemisphereUN || settings.showNorthernHemisphereNS) {
                dotRadius = (int) (dotRadius * 90.0 / 150.0);
            }

            // sin for x and cos for y put longitude 0 straight below the center, since canvas y
            // grows downward.
            float x = (float) (dotRadius * Math.sin(angle));
            float y = (float) (dotRadius * Math.cos(angle));

            // The stroked circle marks the location's latitude all around the map; the filled dot
            // then marks the location itself.
            hemisphere.locationPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(0, 0, dotRadius, hemisphere.locationPaint);
            hemisphere.locationPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, hemisphere.locationDotRadius, hemisphere.locationPaint);

            canvas.restore();

            // cache map width and the radius of the subsolar latitude
            DialPathBuilder.mapWidth = hemisphere.faceBitmap.getWidth();
            // Approximates solar declination as a sine that is zero on day 80 with an amplitude of
            // 23.5 degrees. Day 172 gives sin(92 / 365 * 2 * pi), about 1.0, so about 23.5.
            float declination = (float) (Math.sin((float) ((calendar.dayOfYear - 80) / 365.0 * 2 * Math.PI)) * 23.5);
            // On the southern map, latitudes are measured from the south pole, so the sign flips.
            if (hemisphere.southernHemisphere) declination *= -1;
            // Pixel radius of the subsolar latitude, using the same 90-degrees-per-half-width
            // scale as dotRadius. Both statics are written after this frame's buildPath calls.
            DialPathBuilder.subsolarRadius = (int) ((90 - declination) * DialPathBuilder.mapWidth / 2 / 90);
        }
        // Sized by the palette length; computeAngles writes indices 1 to 4 and updateBlendWeight
        // reads index 4, so the palette needs at least five entries.
        if (riseTimes == null) {
            int[] twilightColors = theme.gradientPalette;
            riseTimes = new float[twilightColors.length];
            setTimes = new float[twilightColors.length];
        }
        // This also runs twilightTimes.compute, so the findMode calls below see this frame's
        // times.
        computeAngles(calendar, settings);
        // moon horizon
        if (settings.showMoonHorizon && !inverse)
            AppUtils.drawMoon(canvas, linePaint, layout, calendar, this, settings, true);

        // draw twilight
        TwilightTimes astronomical = settings.twilightTimes.findMode(7);
        TwilightTimes nautical = settings.twilightTimes.findMode(6);
        TwilightTimes civil = settings.twilightTimes.findMode(5);
        TwilightTimes rise = settings.twilightTimes.findMode(3);

        // Each stored color preference overrides the theme's ring color for that band.
        int astroRiseSetColor = settings.getIntPref("astronomical_twilight_col", theme.ringColors[1]);
        int nauticRiseSetColor = settings.getIntPref("nautical_twilight_col", theme.ringColors[2]);
        int civilRiseSetColor = settings.getIntPref("civil_twilight_col", theme.ringColors[3]);
        int dayRiseSetColor = settings.getIntPref("horizon_day_col", theme.ringColors[4]);

        // draw twilight gradient
        if (!settings.hasBackgroundImage()) {
            // Above 65 degrees north or south, each band is drawn as one sector from its own rise
            // to its own set, in the order astronomical, nautical, civil, so each inner band
            // covers the outer one.
            boolean inPolarRegion = settings.latitude > 65 || settings.latitude < -65;

            if (inPolarRegion) {
                if (settings.isAstronomicalTwilightVisible() && !inverse)
                    drawSegment(canvas, calendar, astronomical, astroRiseSetColor, settings);
                if (settings.isNauticalTwilightVisible() && !inverse)
                    drawSegment(canvas, calendar, nautical, nauticRiseSetColor, settings);
                if (settings.isCivilTwilightVisible() && !inverse)
                    drawSegment(canvas, calendar, civil, civilRiseSetColor, settings);

            } else {
                // Elsewhere, each band gets two sectors, from its rise to the next inner band's
                // rise and from that band's set to its own set. Astronomical rise 4.0 and nautical
                // rise 4.7 give a morning sector from 4.0 to 4.7. The noRise and noSet flags still
                // come from the outer band.
                if (settings.isAstronomicalTwilightVisible() && !inverse) {
                    fillSector(canvas, calendar, astronomical, astroRiseSetColor, settings, astronomical.riseTime, nautical.riseTime);
                    fillSector(canvas, calendar, astronomical, astroRiseSetColor, settings, nautical.setTime, astronomical.setTime);
                }
                if (settings.isNauticalTwilightVisible() && !inverse) {
                    fillSector(canvas, calendar, nautical, nauticRiseSetColor, settings, nautical.riseTime, civil.riseTime);
                    fillSector(canvas, calendar, nautical, nauticRiseSetColor, settings, civil.setTime, nautical.setTime);
                }
                if (settings.isCivilTwilightVisible() && !inverse) {
                    fillSector(canvas, calendar, civil, civilRiseSetColor, settings, civil.riseTime, rise.riseTime);
                    fillSector(canvas, calendar, civil, civilRiseSetColor, settings, rise.setTime, civil.setTime);
                }
            }

            // The horizon sector is painted last, over the twilight bands; the inverse element
            // always draws it.
            if (settings.showHorizon || inverse)
                drawSegment(canvas, calendar, rise, dayRiseSetColor, settings);
        }

        // Blue hour has two intervals, modes 8 and 9; the theme's primary font color is used
        // unless a blue_col preference exists.
        if (!settings.hasBackgroundImage() && settings.showBlueHour && !inverse) {
            int blueColor = theme.primaryFontColor;
            if (settings.containsKey("blue_col"))
                blueColor = settings.getIntPref("blue_col", blueColor);
            drawSegment(canvas, calendar, settings.twilightTimes.findMode(8), blueColor, settings);
            drawSegment(canvas, calendar, settings.twilightTimes.findMode(9), blueColor, settings);
        }

        // Golden hour, modes 11 and 12, is clipped to a ring between radius and an inner circle.
        if (!settings.hasBackgroundImage() && settings.showGoldenHour && !inverse) {
            canvas.save();
            Path circle1 = new Path();
            circle1.addCircle(0, 0, radius, Path.Direction.CW);

            Path circle2 = new Path();
            // The inner radius is the midpoint of labelRadius and subRadius, less the gap and one
            // font2Size.
            float labelRadius = (layout.labelRadius + layout.subRadius) / 2;
            circle2.addCircle(0, 0, labelRadius - layout.gap - layout.font2Size, Path.Direction.CW);

            if (!settings.hasBackgroundImage()) {
                canvas.clipPath(circle1);
                // DIFFERENCE removes the inner disc from the clip; the restore below drops both
                // clips.
                canvas.clipPath(circle2, Region.Op.DIFFERENCE);
            }
            int goldenHourColor = theme.minuteTickColor;
            if (settings.containsKey("golden_col"))
                goldenHourColor = settings.getIntPref("golden_col", goldenHourColor);
            drawSegment(canvas, calendar, settings.twilightTimes.findMode(11), goldenHourColor, settings);
            drawSegment(canvas, calendar, settings.twilightTimes.findMode(12), goldenHourColor, settings);
            canvas.restore();
        }

        // Must come before the ring color below, which reads blendWeight.
        updateBlendWeight(calendar, theme, settings);
        if ((settings.showDialRing || settings.showWhiteDial) && !inverse && !settings.hasBackgroundImage()) {
            linePaint.setStyle(Paint.Style.STROKE);
            // Dark theme gives white, or light blue in gray mode; otherwise the color is a blend
            // of highlightColor and dialColor by blendWeight.
            linePaint.setColor(settings.isDarkThemeActive() ?
                    (settings.showDarkThemeGray ? theme.lightBlue : Color.WHITE) :
                    blendColors(theme.highlightColor, theme.dialColor, blendWeight)
            );
            // A stored horizon_day_col replaces the computed color, which only serves as the
            // fallback.
            linePaint.setColor(settings.getIntPref("horizon_day_col", linePaint.getColor()));
            canvas.drawCircle(0, 0, radius, linePaint);
        }

        // Dark-theme outline mode: linePaint is in stroke style here, so the horizon sector is
        // drawn as wedge outlines, first at radius and then on shrinking concentric bounds.
        if (settings.showHorizon && settings.isDarkThemeStored() && !settings.showDarkThemeGray && !settings.hasBackgroundImage()
                && !settings.isRahukalamVisible() && !settings.showArabHourNames) {
            // draw render ring segment around dial
            linePaint.setStrokeWidth(layout.ringRadius / 100);
            drawSegment(canvas, calendar, settings.twilightTimes.findMode(3), settings.getIntPref("horizon_day_col", theme.ringColors[4]), settings);
            linePaint.setStrokeWidth(layout.ringRadius / 150);
            float r = ringRadius;
            // Steps down from ringRadius by radius / 7 until the radius is no longer positive.
            // ringRadius 300 with radius 350 gives rings at 300, 250, 200, 150, 100 and 50.
            while (r > 0) {
                arcBounds = new RectF((int) -r, (int) -r, (int) r, (int) r);
                drawSegment(canvas, calendar, settings.twilightTimes.findMode(3), settings.getIntPref("horizon_day_col", theme.ringColors[4]), settings);
                r -= radius / 7;
            }
            // Restores the normal bounds and stroke width so later sections draw at full radius.
            arcBounds = new RectF((int) -radius, (int) -radius, (int) radius, (int) radius);
            linePaint.setStrokeWidth(layout.ringRadius / 100);
        }

        // draw Rahukalam
        if (settings.isRahukalamVisible() && !inverse) {
            // Fill makes the face-colored Rahukalam sector solid.
            linePaint.setStyle(Paint.Style.FILL);

            // aPaint is textPaint itself, not a copy, so the settings below persist on textPaint.
            Paint aPaint = textPaint;
            float labelRadius = radius;
            TwilightTimes horizon = settings.twilightTimes.findMode(3);
            float riseReal = horizon.riseTime;
            float setReal = horizon.setTime;

            // rahuEighth picks the daylight eighth that is marked for the weekday. It also indexes
            // weekdayLabels, whose slot 0 stays blank.
            int rahuEighth = 2; // Saturday
            // Saturday keeps the default 2, because the other six days are all matched below.
            int calendarWeekday = calendar.calendar.get(Calendar.DAY_OF_WEEK);
            if (calendarWeekday == Calendar.MONDAY) rahuEighth = 1;
            else if (calendarWeekday == Calendar.TUESDAY) rahuEighth = 6;
            else if (calendarWeekday == Calendar.WEDNESDAY) rahuEighth = 4;
            else if (calendarWeekday == Calendar.THURSDAY) rahuEighth = 5;
            else if (calendarWeekday == Calendar.FRIDAY) rahuEighth = 3;
            else if (calendarWeekday == Calendar.SUNDAY) rahuEighth = 7;

            // For example, rise 6 and set 18 give eighths of 1.5 h, so Monday (rahuEighth 1) marks
            // 7.5 to 9.0.
            float divisionAngle = (setReal - riseReal) / 8;
            float riseModified = riseReal + rahuEighth * divisionAngle;
            float setModified = riseModified + divisionAngle;
            // Publishes the start and end hours in static SharedHelpers fields.
            SharedHelpers.rahukalamStart = riseModified;
            SharedHelpers.rahukalamEnd = setModified;

            // Decimal local hour; 8:15 gives 8.25, which lies inside 7.5 to 9.0 from the example
            // above. Both ends count as inside.
            float localHour = (float) (calendar.minute / 60.0 + calendar.hour);
            SharedHelpers.inRahukalam = localHour >= riseModified && localHour <= setModified;

            // Covers the chosen eighth in the face color, so it reads as a gap in the daylight
            // ring.
            drawSegment(
                    canvas, calendar,
                    new TwilightTimes(riseModified, setModified),
                    theme.faceColor, settings
            );

            // Converts hours to radians at 2 * pi per 24 hours, plus a half turn. Rise 6 gives 1.5
            // * pi, which is 270 degrees, and an eighth of 1.5 hours sweeps 22.5 degrees.
            float angle = (float) (riseReal / 12f * Math.PI + Math.PI);
            float sweep = (float) (divisionAngle / 12f * Math.PI);
            float angleDeg = (float) (angle * (180 / Math.PI));
            float sweepDeg = (float) (sweep * (180 / Math.PI));
            // The clock's hour angle plus a half turn aligns the divisions with the sectors that
            // fillSector draws.
            float modAngle = calendar.getHourAngle(settings, inverse) + angleDeg + 180;

            aPaint.setColor(theme.ringColors[1]);
            aPaint.setStrokeWidth(layout.ringRadius / 150);
            aPaint.setTextSize(layout.font2Size);

            // draw division
            canvas.save();
            canvas.rotate(modAngle);
            // Nine lines bound the eight eighths, from sunrise to sunset.
            for (int i = 0; i <= 8; i++) {
                canvas.drawLine(0, -labelRadius, 0, 0, aPaint);
                canvas.rotate(sweepDeg);
            }
            canvas.restore();

            // draw text

            String[] weekdayLabels = new String[]{"", "Monday", "Saturday", "Friday", "Wednesday", "Thursday", "Tuesday", "Sunday"};
            // The height of "y" sets the baseline offset of a quarter text height.
            Rect rect = new Rect();
            aPaint.getTextBounds("y", 0, 1, rect);
            aPaint.setColor(theme.backgroundColor);
            canvas.save();
            // Turning by half an eighth centers each label in its slice; the extra 90 degrees lays
            // the text along the radius.
            canvas.rotate(sweepDeg / 2 + (modAngle + 90));
            for (int i = 0; i < 8; i++) {
                // Only the label of the marked eighth is white. Each weekday label sits in the
                // slice that the mapping above assigns to that day, and slice 0 stays blank.
                aPaint.setColor(i == rahuEighth ? Color.WHITE : theme.backgroundColor);
                canvas.drawText(weekdayLabels[i], -labelRadius + layout.font2Size * 0.5f, 1 * rect.height() / 4, aPaint);
                canvas.rotate(sweepDeg);
            }
            canvas.restore();
        }
        // arabian hours
        if (settings.showArabHourNames && !inverse && !settings.hasExtraDisplay()) {
            Paint aPaint = textPaint;
            float labelRadius = radius;
            aPaint.setStyle(Paint.Style.FILL);

            aPaint.setTextSize(layout.font2Size);
            aPaint.setStrokeWidth(layout.ringRadius / 150);
            aPaint.setColor(settings.getIntPref("font2_col", theme.hourHandAccent));

            // Arabian 1-12, 13-24 hours
            TwilightTimes rises = settings.twilightTimes.findMode(3);
            float hRealRise = rises.riseTime;
            float hRealSet = rises.setTime;

            // Day hours split sunrise to sunset into 12 equal parts: rise 6 and set 18 give a day
            // sweep of pi and 15-degree hours, and night hours split the rest of the circle, also
            // 15 degrees here.
            double angle = (float) (hRealRise / 12f * Math.PI + Math.PI);
            float sweep = (float) ((hRealSet - hRealRise) / 12f * Math.PI);
            float sweepDegDayHour = (float) (sweep / 12f * (180 / Math.PI));

            // day hours start at sunrise, night hours at sunset
            float modAngle = calendar.getHourAngle(settings, inverse) + (float) (angle * (180 / Math.PI)) + 180;
            double sweepDegDay = sweep * 180f / Math.PI;
            // Night hours start where the day sweep ends.
            float modAngleNight = (float) (modAngle + sweepDegDay);
            float sweepDegNightHour = (float) ((2 * Math.PI - sweep) / 12 * 180 / Math.PI);

            // Text size is font2Size * 12 / night-hour degrees * 1.3; with 15-degree hours, that
            // is 1.04 times font2Size.
            aPaint.setTextSize(layout.font2Size * 12 / sweepDegNightHour * 1.3f);

            // divide day sweep into 12 and draw line
            Rect rect = new Rect();
            // The first label's width sets where the division lines stop, one font2Size inward
            // from the label's end.
            aPaint.getTextBounds(ClockFaceDrawer.arabicHourLabels[0], 0, ClockFaceDrawer.arabicHourLabels[0].length(), rect);
            float lineEndText = -labelRadius + rect.right;
            float dayLineEnd = lineEndText + layout.font2Size;
            canvas.save();
            canvas.rotate(modAngle);
            // Thirteen lines bound the 12 day hours.
            for (int i = 0; i <= 12; i++) {
                canvas.drawLine(0, -labelRadius, 0, dayLineEnd, aPaint);
                canvas.rotate(sweepDegDayHour);
            }
            canvas.restore();

            // draw outer arc
            RectF dayArc = new RectF(dayLineEnd, dayLineEnd, -dayLineEnd, -dayLineEnd);
            aPaint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(dayArc, modAngle - 90, (float) sweepDegDay, false, aPaint);
            aPaint.setStyle(Paint.Style.FILL);

            // draw text

            float lineEndAfterText = -labelRadius + layout.font2Size * 0.5f;
            // Shifts the baseline so the text is vertically centered on its slice; scaled by 1.3
            // like the text size.
            float baseY = -rect.centerY() * 1.3f;
            canvas.save();
            canvas.rotate(sweepDegDayHour / 2 + (modAngle + 90));
            for (int i = 0; i < 12; i++) {
                canvas.drawText(ClockFaceDrawer.arabicHourLabels[i], lineEndAfterText, baseY, aPaint);
                canvas.rotate(sweepDegDayHour);
            }
            canvas.restore();

            // night hours
            aPaint.setTextSize(layout.font2Size * 12 / sweepDegDayHour * 1.3f);
            aPaint.getTextBounds(ClockFaceDrawer.arabicHourLabels[0], 0, ClockFaceDrawer.arabicHourLabels[0].length(), rect);
            float nightLineEnd = -labelRadius + rect.right + layout.font2Size;

            // draw division
            canvas.save();
            canvas.rotate(modAngleNight);
            // Thirteen lines bound the 12 night hours.
            for (int i = 0; i <= 12; i++) {
                canvas.drawLine(0, -labelRadius, 0, nightLineEnd, aPaint);
                canvas.rotate(sweepDegNightHour);
            }
            canvas.restore();

            // draw outer arc
            RectF nightArc = new RectF(nightLineEnd, nightLineEnd, -nightLineEnd, -nightLineEnd);
            aPaint.setStyle(Paint.Style.STROKE);
            // The night arc covers all 12 night hours.
            canvas.drawArc(nightArc, modAngleNight - 90, sweepDegNightHour * 12, false, aPaint);
            aPaint.setStyle(Paint.Style.FILL);

            // draw text
            lineEndAfterText = -labelRadius + layout.font2Size * 0.5f;
            baseY = -rect.centerY() * 1.3f;
            canvas.save();
            canvas.rotate(sweepDegNightHour / 2 + (modAngleNight + 90));
            for (int i = 0; i < 12; i++) {
                // Night labels use entries 12 to 23, so arabicHourLabels needs 24 entries.
                canvas.drawText(ClockFaceDrawer.arabicHourLabels[i + 12], lineEndAfterText, baseY, aPaint);
                canvas.rotate(sweepDegNightHour);
            }
            canvas.restore();
        }
        // time quarters
        if (settings.hasExtraDisplay() && !inverse && !settings.hasBackgroundImage()) {
            // Converts the horizon set and rise hours to 180 - 15 * hour degrees: set 18 gives -90
            // and rise 6 gives 90, so horizontalAngle becomes 0.
            double startAngle = (Math.PI - settings.twilightTimes.findMode(3).setTime * Math.PI / 12) * 180 / Math.PI;
            double endAngle = (Math.PI - settings.twilightTimes.findMode(3).riseTime * Math.PI / 12) * 180 / Math.PI;
            // When start is positive and end is below it, 360 is added so the midpoint falls
            // between them.
            if (startAngle > 0 && endAngle < startAngle) endAngle += 360;
            float horizontalAngle = (float) ((startAngle + endAngle) / 2);

            if (settings.isDarkThemeActive() && !settings.showDarkThemeGray) {
                textPaint.setColor(theme.ringColors[4]);
            } else {
                textPaint.setColor(theme.ringColors[1]);
            }
            // A stored horizon_night_col overrides the theme color.
            textPaint.setColor(settings.getIntPref("horizon_night_col", textPaint.getColor()));
            textPaint.setStrokeWidth(layout.ringRadius / 100);

            if (!settings.isRahukalamVisible() && settings.showQuarterOnHorz24 && !settings.showWadokei && !settings.showChineseZodiac && !settings.showChristianPrayer) {
                // Each rotate, draw, rotate-back triple leaves the canvas unturned, so no save is
                // needed.
                canvas.rotate(-horizontalAngle);
                canvas.drawLine(0, -radius, 0, 0, textPaint);
                canvas.rotate(horizontalAngle);
            }

            if (!settings.isRahukalamVisible() && settings.showQuarterOnHorz24 && !settings.showWadokei && !settings.showChineseZodiac && !settings.showChristianPrayer) {
                if (settings.showHorizon) {
                    // Turns to the midpoint of horizontalAngle and startAngle, negated. In the
                    // example above (0 and -90), that is 45 degrees.
                    canvas.rotate((float) ((-horizontalAngle - startAngle) / 2));
                    canvas.drawLine(0, -radius, 0, 0, textPaint);
                    canvas.rotate((float) ((horizontalAngle + startAngle) / 2));
                    canvas.rotate((float) ((-horizontalAngle - endAngle) / 2));
                    canvas.drawLine(0, -radius, 0, 0, textPaint);
                    canvas.rotate((float) ((horizontalAngle + endAngle) / 2));
                }
                float offset = 180;
                // Draws the line opposite the horizontal one, 180 degrees away.
                canvas.rotate(-horizontalAngle - offset);
                canvas.drawLine(0, -radius, 0, 0, textPaint);
                canvas.rotate(horizontalAngle + offset);
            }

            // wadokei: six day hours and six night hours
            if (settings.isWadokeiVisible() || settings.isChineseZodiacVisible()) {
                textPaint.setColor(settings.getIntPref("civil_twilight_col", theme.ringColors[3]));
                float riseTime = settings.twilightTimes.findMode(3).riseTime;
                float setTime = settings.twilightTimes.findMode(3).setTime;
                float dayLength = setTime - riseTime;
                double dawnAngle = (float) (riseTime / 12f * Math.PI + Math.PI);
                // Day hours are a sixth of the daylight: a 12-hour day gives 2-hour parts, which
                // is 30 degrees.
                double dayHourSweep = (float) (dayLength / 6f / 12f * Math.PI);
                float dayHourSweepDeg = (float) (dayHourSweep * (180 / Math.PI));
                float direction = calendar.getHourAngle(settings, inverse) + (float) (dawnAngle * (180 / Math.PI)) + 180;

                canvas.save();
                canvas.rotate(direction);
                // Seven lines bound the six day hours, from dawn to dusk.
                for (int i = 0; i <= 6; i++) {
                    canvas.drawLine(0, -radius, 0, 0, textPaint);
                    canvas.rotate(dayHourSweepDeg);
                }
                canvas.restore();

                // Night hours are a sixth of the remaining hours, stepped backward from dawn.
                double nightHourSweep = (float) ((24.0 - dayLength) / 6.0 / 12.0 * Math.PI);
                double nightHourSweepDeg = (float) (nightHourSweep * (180 / Math.PI));
                float nightStep = (float) (nightHourSweepDeg * -1.0);

                canvas.save();
                canvas.rotate(direction);
                // Each step turns before drawing, so the five lines are the boundaries inside the
                // night; the dawn and dusk lines were already drawn with the day hours.
                for (int i = 0; i <= 4; i++) {
                    canvas.rotate(nightStep);
                    canvas.drawLine(0, -radius, 0, 0, textPaint);
                }
                canvas.restore();
            }
        }
        // night hunting ban
        if (!settings.hasBackgroundImage() && settings.showNightHuntingBan && !inverse) {
            // The hunting-ban interval, mode 10, is drawn on ringRadius bounds, and the normal
            // bounds are restored afterwards.
            linePaint.setStrokeWidth(layout.ringRadius / 100);
            int nightHuntingBanColor = theme.alarmColor;
            if (settings.containsKey("hunt_col"))
                nightHuntingBanColor = settings.getIntPref("hunt_col", nightHuntingBanColor);

            float ring = ringRadius;
            arcBounds = new RectF((int) -ring, (int) -ring, (int) ring, (int) ring);
            drawSegment(canvas, calendar, settings.twilightTimes.findMode(10), nightHuntingBanColor, settings);
            arcBounds = new RectF((int) -radius, (int) -radius, (int) radius, (int) radius);
        }
        // moon horizon, drawn over the rest
        if (settings.showMoonHorizon && !inverse)
            AppUtils.drawMoon(canvas, linePaint, layout, calendar, this, settings, false);
    }

    @Override
    public final void layout(DialLayout dialLayout, ClockTheme theme, ClockSettings settings) {
        // labelRadius 400, gap 10 and subRadius 300 give (400 + 20 + 300) / 2 = 360.
        radius = (dialLayout.labelRadius + dialLayout.gap * 2 + dialLayout.subRadius) / 2;
        if (inverse) radius = dialLayout.bezelRadius;
        arcBounds = new RectF((int) -radius, (int) -radius, (int) radius, (int) radius);

        Path clipPath = new Path();
        clipPath.addCircle(0, 0, radius, Path.Direction.CCW);

        // Default text color; draw overwrites it in several sections.
        textPaint.setColor(Color.rgb(147, 205, 240));

        // Stroke width is ringRadius / 150 in the light theme and ringRadius / 100 in the dark
        // theme.
        linePaint.setStrokeWidth(!settings.isDarkThemeActive() ? dialLayout.ringRadius / 150f : dialLayout.ringRadius / 100f);
        ringRadius = (dialLayout.labelRadius + dialLayout.subRadius) / 2;

        if (settings.hasBackgroundImage() && !inverse) {
            hemisphere.locationDotRadius = dialLayout.gap / 2;
            hemisphere.edgeRadius = radius;
            hemisphere.locationStrokeWidth = dialLayout.ringRadius / 150f;
            // Bezel diameter plus 4 pixels, so the clip outline at half the width minus 2 lines up
            // with the bezel radius.
            int size = (int) (dialLayout.bezelRadius * 2f) + 4;
            boolean grayscale = settings.isDarkThemeActive() & settings.showDarkThemeGray;

            // drop the cached map when its size or look changed
            Bitmap current = hemisphere.faceBitmap;
            // Rebuilds the cached map when its size or any setting it was built for has changed;
            // recycle releases the old pixels.
            if (current != null && (current.getWidth() != size || hemisphere.grayscale != grayscale
                    || hemisphere.southernHemisphere != settings.showSouthernHemisphere
                    || hemisphere.northernHemisphere != settings.showNorthernHemisphere
                    || hemisphere.northernHemisphereUN != settings.showNorthernHemisphereUN
                    || hemisphere.unTintColor != settings.getColor(R.id.hemisphere_un_col2))) {
                hemisphere.faceBitmap.recycle();
                hemisphere.faceBitmap = null;
            }
            if (hemisphere.faceBitmap == null) {
                // Precedence: southern map first, then northern, then the UN variant, then the
                // default.
                int resId = settings.showSouthernHemisphere ? R.drawable.azimuthal_equidistant_projection_southern_hemi
                        : settings.showNorthernHemisphere ? R.drawable.azimuthal_equidistant_projection_northern_hemi
                        : settings.showNorthernHemisphereUN ? R.drawable.azimuthal_equidistant_projection_sn_30degree_graphic
                        : R.drawable.azimuthal_equidistant_projection_sn_30degree;
                // The decoded resource is scaled to size and then recycled.
                Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), resId);
                hemisphere.faceBitmap = Bitmap.createScaledBitmap(decoded, size, size, true);
                decoded.recycle();
                // Reset here; it becomes true only once the gray copy replaces the bitmap, so the
                // check above compares what was actually built.
                hemisphere.grayscale = false;
                if (grayscale) {
                    Bitmap source = hemisphere.faceBitmap;
                    int height = source.getHeight();
                    Bitmap grayBitmap = Bitmap.createBitmap(source.getWidth(), height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(grayBitmap);
                    Paint paint = new Paint();
                    ColorMatrix matrix = new ColorMatrix();
                    // Saturation 0 redraws the map in gray.
                    matrix.setSaturation(0f);
                    paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                    canvas.drawBitmap(source, 0f, 0f, paint);
                    hemisphere.faceBitmap.recycle();
                    hemisphere.faceBitmap = grayBitmap;
                    hemisphere.grayscale = true;
                } else if (settings.showNorthernHemisphereUN && settings.getColor(R.id.hemisphere_un_col2) != -1) {
                    Paint paint = new Paint();
                    int tint = settings.getColor(R.id.hemisphere_un_col2);
                    paint.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN));
                    Bitmap tinted = Bitmap.createBitmap(hemisphere.faceBitmap.getWidth(), hemisphere.faceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    new Canvas(tinted).drawBitmap(hemisphere.faceBitmap, 0f, 0f, paint);
                    hemisphere.faceBitmap.recycle();
                    hemisphere.faceBitmap = tinted;
                }
                // Records what this bitmap was built for, so the next layout can detect changes.
                hemisphere.southernHemisphere = settings.showSouthernHemisphere;
                hemisphere.northernHemisphere = settings.showNorthernHemisphere;
                hemisphere.northernHemisphereUN = settings.showNorthernHemisphereUN;
                hemisphere.basePaint.setColor(Color.BLACK);
                hemisphere.unTintColor = settings.getColor(R.id.hemisphere_un_col2);
                hemisphere.outline = new Path();
                hemisphere.outline.addCircle(0, 0, hemisphere.faceBitmap.getWidth() / 2 - 2, Path.Direction.CW);
            }
        } else {
            // Without a map, any cached bitmap is released.
            Bitmap current = hemisphere.faceBitmap;
            if (current != null) {
                current.recycle();
                hemisphere.faceBitmap = null;
            }
        }
    }

    public final void updateBlendWeight(LocalClock calendar, ClockTheme theme, ClockSettings settings) {
        // Decimal wall-clock hour: 6:15 gives 6.25.
        float myWallTime = calendar.minute / 60f + calendar.hour;

        // draw has already filled the arrays, so this covers calls made before any draw.
        if (riseTimes == null) computeAngles(calendar, settings);

        boolean inBetween = false;
        boolean expectDecreasing = false;
        int i;
        for (i = 1; i < theme.gradientPalette.length; i++) {
            // riseTimes rise through the morning (astronomical first) and setTimes fall through
            // the evening. Index 0 is never written and stays 0, so the first pass catches the
            // time from midnight to astronomical dawn.
            if (riseTimes[i - 1] <= myWallTime && myWallTime <= riseTimes[i]) {
                inBetween = true;
                break;
            }
            else if (setTimes[i - 1] > myWallTime && myWallTime > setTimes[i]) {
                expectDecreasing = true;
                break;
            }
        }

        // after the last set time counts as night
        if (i == theme.gradientPalette.length && myWallTime > setTimes[theme.gradientPalette.length - 1]) {
            i = 1;
        }

        // In daylight no band matches and myWallTime stays below setTimes[4], so i keeps the
        // array length and becomes 4 here.
        i--;

        // Night (0) gives blendWeight 1, pure highlightColor; daylight (4) gives 0, pure
        // dialColor.
        if (i == 0 || i == 4) {
            int curColor = theme.gradientPalette[i];

            blendWeight = i != 0 ? 0f : 1f;
        }
        else {
            // The bounds of the matched band come from riseTimes in the morning and from setTimes
            // in the evening.
            float angle = inBetween ? riseTimes[i] : setTimes[i];
            float next = inBetween ? riseTimes[i + 1] : setTimes[i + 1];
            float midNS = (angle + next) / 2;
            float duration = next - angle;
            float halfDuration = duration / 2;
            boolean beforeMid = midNS > myWallTime;
            if (expectDecreasing) beforeMid = !beforeMid;

            // Only the civil-to-horizon band fades. Civil rise 6.0, horizon rise 6.5 and time 6.25
            // give 1 - 0.25 / 0.5 = 0.5. In the evening, duration is negative: civil set 18.5,
            // horizon set 18.0 and time 18.4 give 1 - (-0.1) / (-0.5) = 0.8. The other two bands
            // give 1.
            blendWeight = i == 3 ? 1f - (myWallTime - angle) / duration : 1f;

            float weight;
            if (i != 1 || !beforeMid) {
                if (i == 3 && !beforeMid) {
                    blendColors(theme.gradientPalette[i], theme.gradientPalette[i + 1], (next - myWallTime) / halfDuration);
                    return;
                }
                if (!beforeMid) {
                    float bound = inBetween ? riseTimes[i + 2] : setTimes[i + 2];
                    float nextNS = (next + bound) / 2;
                    blendColors(theme.gradientPalette[i], theme.gradientPalette[i + 1], (nextNS - myWallTime) / (nextNS - midNS));
                    return;
                }
                weight = (midNS - myWallTime) / (midNS - angle) / 2;
            }
            else {
                weight = (midNS - myWallTime) / halfDuration;
            }
            blendColors(theme.gradientPalette[i - 1], theme.gradientPalette[i], weight);
        }
    }

    /**
     * Draws one whole interval, from its rise to its set.
     */
    public final void drawSegment(Canvas canvas, LocalClock calendar, TwilightTimes rise, int color, ClockSettings settings) {
        fillSector(canvas, calendar, rise, color, settings, rise.riseTime, rise.setTime);
    }

    public final void fillSector(Canvas canvas, LocalClock calendar, TwilightTimes rt, int color, ClockSettings settings, float rise, float set) {
        linePaint.setColor(color);

        // 450 - (180 - 15 * hour) = 270 + 15 * hour degrees, plus the clock's hour angle. With
        // hour angle 0, hour 0 lands at 270, the top of the dial, and hour 6 at 360, three
        // o'clock.
        float start = calendar.getHourAngle(settings, inverse) + (450 - (float) ((Math.PI - rise * Math.PI / 12) * 180 / Math.PI));
        float stop = calendar.getHourAngle(settings, inverse) + (450 - (float) ((Math.PI - set * Math.PI / 12) * 180 / Math.PI));
        // Wraps past 360: start 350 and stop 20 sweep 30 degrees. Equal start and stop sweep a
        // full 360.
        float sweep = (float) (stop > start ? stop - start : (double) stop + 360 - start);

        // The flags come from rt, which can be a different band than the one whose times are
        // passed. noRise draws nothing, and noSet draws the full disc at radius, ignoring
        // arcBounds.
        if (!rt.noRise) {
            if (rt.noSet) canvas.drawCircle(0, 0, radius, linePaint);
            else canvas.drawArc(arcBounds, start, sweep, true, linePaint);
        }
    }

    public final void computeAngles(LocalClock calendar, ClockSettings settings) {
        // Refreshes the shared times first, so findMode returns this frame's values.
        settings.twilightTimes.compute(calendar);
        // Allocates five slots only if draw has not already sized the arrays; index 0 is never
        // written.
        if (riseTimes == null) {
            riseTimes = new float[5];
            setTimes = new float[5];
        }
        TwilightTimes astronomicalTimes = settings.twilightTimes.findMode(7);
        riseTimes[1] = astronomicalTimes.riseTime;
        setTimes[1] = astronomicalTimes.setTime;
        TwilightTimes nauticTimes = settings.twilightTimes.findMode(6);
        riseTimes[2] = nauticTimes.riseTime;
        setTimes[2] = nauticTimes.setTime;
        TwilightTimes civilTimes = settings.twilightTimes.findMode(5);
        riseTimes[3] = civilTimes.riseTime;
        setTimes[3] = civilTimes.setTime;
        TwilightTimes times = settings.twilightTimes.findMode(3);
        riseTimes[4] = times.riseTime;
        setTimes[4] = times.setTime;
    }
}
