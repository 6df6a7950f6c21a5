package app.clock2;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import app.clock4.ClockSettings;
import solar.LocalClock;
import solar.SunCalculator;

import java.util.Vector;

/** Builds a closed dial path from the rise and set hours computed over a range of latitudes. */
public final class DialPathBuilder {

    public Path outline;
    public float edgeRadius;
    public boolean grayscale;
    public Bitmap faceBitmap;
    public Paint locationPaint;
    public int locationDotRadius;
    public boolean northernHemisphere;
    public boolean southernHemisphere;
    public int unTintColor;
    public boolean northernHemisphereUN;
    public float locationStrokeWidth;
    public Paint basePaint;
    public static int subsolarRadius;
    public static int mapWidth;

    public DialPathBuilder() {
        basePaint = new Paint();
    }

    /**
     * Build and return the path outline for the given time and settings.
     *
     * @param now        current time (day of year, hour, minute and UTC offset)
     * @param settings   settings choosing the projection
     * @param twilightMode value passed to {@link SunCalculator#setZenith}
     * @return closed path
     */
    public Path buildPath(LocalClock now, ClockSettings settings, int twilightMode) {
        // faceBitmap must be set before any branch runs. This branch never reads settings. Every
        // branch maps hour h to the angle h/12 times pi, with x = sin and y = cos, so 24 hours
        // make one turn.
        if (southernHemisphere) {
            Path p = new Path();
            SunCalculator sun = new SunCalculator();
            float firstRiseAngle = 0f;
            sun.setZenith(twilightMode);
            int dayOfYear = now.dayOfYear;
            float localHour = now.hour + (now.minute / 60f);
            float offset = localHour - now.utcOffsetHours;
            // 24 - -offset + 12 equals 36 + offset. Since 24 hours are one turn, this acts as 12 +
            // offset. With offset 0, a rise at 6 gives 42 hours, which is 3.5 pi, the same as 1.5
            // pi.
            float startHour = 24.0f - -offset + 12.0f;

            // Rise hours from the equator towards the south pole
            for (int lat = 0; lat > -90; lat -= 5) {
                // Latitudes run from 0 to -85. The radius shrinks from the rim (w/2 at the
                // equator) toward the centre. With w = 360, latitude -45 gives 90.
                float latd = lat;
                sun.configure(latd, 0f, dayOfYear);
                double rise = sun.riseHour(0f);
                // A zero result or polar night skips the sample. If the equator sample is skipped,
                // no moveTo is made, so the path starts from the origin and firstRiseAngle stays 0.
                if (rise == 0.0d || sun.neverRises) continue;
                rise += startHour;
                float radius = (((90.0f + latd) * faceBitmap.getWidth()) / 2.0f) / 90.0f;
                float radians = (float) ((rise / 12.0d) * Math.PI);
                float x = (float) ((radius * Math.sin(radians)));
                float y = (float) ((radius * Math.cos(radians)));
                if (lat == 0) {
                    firstRiseAngle = radians;
                    p.moveTo(x, y);
                } else {
                    p.lineTo(x, y);
                }
            }
            // Set hours back from the south pole
            float angle = 0f;
            for (int lat = -90; lat < 0; lat += 5) {
                float latd = lat;
                sun.configure(latd, 0f, dayOfYear);
                double set = sun.setHour(0f);
                if (set == 0.0d || sun.neverSets) continue;
                set += startHour;
                // The edgeRadius field is overwritten for each sample and then reset to the rim
                // below.
                edgeRadius = (((90.0f + latd) * faceBitmap.getWidth()) / 2.0f) / 90.0f;
                angle = (float) ((set / 12.0d) * Math.PI);
                float x = (float) (edgeRadius * Math.sin(angle));
                float y = (float) (edgeRadius * Math.cos(angle));
                p.lineTo(x, y);
            }
            // Close along the rim of the face
            edgeRadius = faceBitmap.getWidth() / 2;
            // The loop walks the rim in steps of pi/30 (6 degrees), from the last set angle until
            // one full turn past the first rise angle. If every set was skipped, it starts at 0.
            while (angle < firstRiseAngle + 2 * Math.PI) {
                float x = (float) (edgeRadius * Math.sin(angle));
                float y = (float) (edgeRadius * Math.cos(angle));
                p.lineTo(x, y);
                angle += 0.10471976f;
            }
            p.close();
            return p;
        }

        if (!settings.showNorthernHemisphereUN && !settings.showNorthernHemisphereNS) {
            Path p = new Path();
            SunCalculator sun = new SunCalculator();
            float firstRiseAngle = 0f;
            sun.setZenith(twilightMode);
            int dayOfYear = now.dayOfYear;
            float localHour = now.hour + (now.minute / 60f);
            float offset = localHour - now.utcOffsetHours;
            float timeOffset = -offset;

            // Rise hours from the equator towards the north pole
            for (int lat = 0; lat < 90; lat += 5) {
                float latd = lat;
                sun.configure(latd, 0f, dayOfYear);
                double rise = sun.riseHour(0f);
                if (rise == 0.0d || sun.neverRises) continue;
                rise += timeOffset;
                float radius = (((90.0f - latd) * faceBitmap.getWidth()) / 2.0f) / 90.0f;
                float radians = (float) ((rise / 12.0d) * Math.PI);
                float x = (float) ((radius * Math.sin(radians)));
                float y = (float) ((radius * Math.cos(radians)));
                if (lat == 0) {
                    firstRiseAngle = radians;
                    p.moveTo(x, y);
                } else {
                    p.lineTo(x, y);
                }
            }
            // Set hours back towards the equator
            float angle = 0f;
            // Set latitudes are 89, 84 and so on down to 4. They are one degree off from the rise
            // side's 0, 5 and so on up to 85.
            for (int lat = 89; lat > 0; lat -= 5) {
                float latd = lat;
                sun.configure(latd, 0f, dayOfYear);
                double set = sun.setHour(0f);
                if (set == 0.0d || sun.neverSets) continue;
                set += timeOffset;
                edgeRadius = (((90.0f - latd) * faceBitmap.getWidth()) / 2.0f) / 90.0f;
                angle = (float) ((set / 12.0d) * Math.PI);
                float x = (float) (edgeRadius * Math.sin(angle));
                float y = (float) (edgeRadius * Math.cos(angle));
                p.lineTo(x, y);
            }
            // Close along the rim of the face
            edgeRadius = faceBitmap.getWidth() / 2;
            while (angle < firstRiseAngle + 2 * Math.PI) {
                float x = (float) (edgeRadius * Math.sin(angle));
                float y = (float) (edgeRadius * Math.cos(angle));
                p.lineTo(x, y);
                angle += 0.10471976f;
            }
            p.close();
            return p;
        }

        // Sampled radii and angles; the path runs through their mirror image and then through the samples
        Path p = new Path();
        SunCalculator sun = new SunCalculator();
        sun.setZenith(twilightMode);
        int dayOfYear = now.dayOfYear;
        float localHour = now.hour + (now.minute / 60f);
        float offset = localHour - now.utcOffsetHours;
        float timeOffset = -offset;
        Vector<Float> radii = new Vector<>();
        Vector<Float> angles = new Vector<>();
        float maxRadius = 0f;
        boolean started = false;

        for (int lat = 90; lat >= 0; lat -= 5) {
            float latd = lat;
            sun.configure(latd, 0f, dayOfYear);
            double rise = sun.riseHour(0f);
            if (rise == 0.0d || sun.neverRises) continue;
            rise += timeOffset;
            // Latitudes run from 90 to 0 here and from -5 to -90 below. South of the equator, 90 -
            // lat grows past the rim, so the radii are scaled by 0.6 and truncated. With w = 300
            // this gives 0 at 90, 90 at 0 and 180 at -90.
            double ringRadius = (90.0f - latd) * faceBitmap.getWidth() / 2.0f / 90.0f;
            float lm = (int) (ringRadius * 90.0d / 150.0d);
            float radians = (float) ((rise / 12.0d) * Math.PI);
            float x = (float) (lm * Math.sin(radians));
            float y = (float) (lm * Math.cos(radians));
            radii.add(Float.valueOf(lm));
            angles.add(Float.valueOf(radians));
            if (!started) started = true;
            maxRadius = Math.max(maxRadius, lm);
        }
        for (int lat = -5; lat >= -90; lat -= 5) {
            float latd = lat;
            sun.configure(latd, 0f, dayOfYear);
            double rise = sun.riseHour(0f);
            if (rise == 0.0d || sun.neverRises) continue;
            rise += timeOffset;
            double ringRadius = (90.0f - latd) * faceBitmap.getWidth() / 2.0f / 90.0f;
            edgeRadius = (int) (ringRadius * 90.0d / 150.0d);
            // The two negations cancel, so this is the same angle formula as in the northern loop.
            float radians = -(float) ((rise / 12.0d) * Math.PI) * -1.0f;
            float x = (float) (edgeRadius * Math.sin(radians));
            float y = (float) (edgeRadius * Math.cos(radians));
            radii.add(Float.valueOf(edgeRadius));
            angles.add(Float.valueOf(radians));
            maxRadius = Math.max(maxRadius, edgeRadius);
        }

        // Each point is reflected across this angle: mirrored = 2 * finalAngle - angle. Reflected
        // points are added in reverse order, ending at the reflection of sample 0. Then samples
        // from 1 onward follow, so sample 0 itself is left out.
        double finalAngle = (timeOffset / 12.0f) * Math.PI;
        boolean first = true;
        for (int ii = radii.size() - 1; ii >= 0; ii--) {
            double mirrored = -angles.elementAt(ii) + 2.0d * finalAngle;
            float x = (float) (Math.sin(mirrored) * radii.elementAt(ii));
            float y = (float) (Math.cos(mirrored) * radii.elementAt(ii));
            if (first) { p.moveTo(x, y); first = false; }
            else p.lineTo(x, y);
        }
        for (int k = 1; k < radii.size(); k++) {
            float x = (float) (radii.elementAt(k)
                    * Math.sin(angles.elementAt(k)));
            float y = (float) (radii.elementAt(k)
                    * Math.cos(angles.elementAt(k)));
            p.lineTo(x, y);
        }

        // Close with an arc between the last mirrored angle and the last sampled angle
        double lastMirrored = -angles.elementAt(radii.size() - 1);
        float lastAngle = angles.elementAt(radii.size() - 1);
        double startRadians = (float) (finalAngle * 2.0d + lastMirrored);
        float startDeg = (float) (startRadians / Math.PI * 180.0d);
        float endDeg = (float) (lastAngle / Math.PI * 180.0d);
        while (startDeg < 0.0f) startDeg += 360.0f;
        while (endDeg < 0.0f) endDeg += 360.0f;
        // The arc radius never exceeds half the bitmap width (integer division) or the largest
        // sample radius.
        float radius = Math.min(faceBitmap.getWidth() / 2, maxRadius);
        // This puts the end past the start. The loop then steps down by 5 degrees from the
        // whole-degree part of endDeg while it stays above startDeg.
        if (endDeg <= startDeg) endDeg += 360.0f;
        if (startDeg < endDeg) {
            int dg = (int) endDeg;
            while (dg > startDeg) {
                double radians = dg / 180.0f * Math.PI;
                float x = (float) (Math.sin(radians) * radius);
                float y = (float) (Math.cos(radians) * radius);
                p.lineTo(x, y);
                dg -= 5;
            }
        }
        p.close();
        return p;
    }
}
