/*
 * Models a clock hand as three linked segments whose directions turn at half, one-and-a-half and
 * one times a given angle, and turns sweeps of that model into filled band outlines. The
 * constructor splits a length derived from the bezel radius into the three segment lengths,
 * computePoints places the joints and tip for one angle, and buildPath samples computePoints
 * across an angle range to trace both edges of a band.
 */
package app.clock3;

import android.graphics.Path;
import android.graphics.Point;

import app.clock4.ClockSettings;
import solar.DialLayout;

public final class ClockHand {
    public Point origin = new Point();
    public Point mid = new Point();
    public Point tip = new Point();
    public float angleDegrees = 0.0F;
    public float baseLength = 1.0F;
    public float midLength = 1.0F;
    public float tipLength = 1.0F;
    public float totalLength = 0.0F;

    /**
     * Example: bezelRadius 460 and zsu_ratio_scale 100 give length 370 and scaled 185, so segment
     * is 46.25, base and mid are 46.25 and tip is 277.5; the three always sum to length.
     */
    public ClockHand(DialLayout dialLayout, ClockSettings settings) {
        float length = dialLayout.bezelRadius / 460.0F * 370.0F;
        float scaled = settings.getIntPref("zsu_ratio_scale", 100) / 100.0F * (180.0F * length / 360.0F);
        this.totalLength = length;
        float segment = (length - scaled) / 4.0F;
        this.baseLength = segment;
        this.midLength = segment;
        this.tipLength = length - segment * 2.0F;
    }

    public final Path buildPath(float from, float to, float scale) {
        Path path = new Path();

        // Walks from 'from' to 'to' in 5-degree steps along the inner edge; e.g. 0 to 12 samples
        // 0, 5 and 12.
        for (float angle = from; angle <= to; angle += 5.0F) {
            // the last step ends exactly at the end angle
            if (angle + 5.0F > to) {
                angle = to;
            }

            // Adding 360 turns the half-rate and one-and-a-half-rate segments by 180 degrees while
            // leaving the tip segment unchanged.
            this.computePoints(360.0F + angle);
            float gap = this.totalLength - this.getLength();
            // Half the band width grows as the tip gets closer to totalLength and is multiplied by
            // scale.
            float halfWidth = (this.totalLength - gap / 2.0F) / 9.0F * scale * 1.1F;
            float radius = this.getLength() - halfWidth;
            // atan2 with x and y swapped pairs with the sin and cos below, so the offset point
            // lies on the tip's own direction.
            double direction = Math.atan2(this.tip.x, this.tip.y);
            float x = (float) (Math.sin(direction) * radius);
            float y = (float) (Math.cos(direction) * radius);
            // The clamp above may already have moved a short band's first angle to 'to'.
            if (path.isEmpty()) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }

        // Returns along the outer edge from 'to' back to 'from', so both edges and close() form
        // one loop; when from exceeds to, neither loop runs.
        for (float angle = to; angle >= from; angle -= 5.0F) {
            if (angle - 5.0F < from) {
                angle = from;
            }

            this.computePoints(angle + 360.0F);
            float gap = this.totalLength - this.getLength();
            float halfWidth = (this.totalLength - gap / 2.0F) / 9.0F * scale * 1.1F;
            float radius = this.getLength() + halfWidth;
            double direction = Math.atan2(this.tip.x, this.tip.y);
            path.lineTo((float) (Math.sin(direction) * radius), (float) (Math.cos(direction) * radius));
        }

        path.close();
        return path;
    }

    public final float getLength() {
        return (float)Math.sqrt(this.tip.x * this.tip.x + this.tip.y * this.tip.y);
    }

    public final void computePoints(double angle) {
        this.angleDegrees = (float) angle;
        // 0.008726646259971648 is pi / 360
        double halfAngle = angle * 0.008726646259971648;
        double originX = Math.sin(halfAngle) * this.baseLength;
        double originY = Math.cos(halfAngle) * this.baseLength;
        double midAngle = 3.0 * angle * 0.008726646259971648;
        double midX = Math.sin(midAngle) * this.midLength + originX;
        double midY = Math.cos(midAngle) * this.midLength + originY;
        double tipAngle = angle * 2.0 * 0.008726646259971648;
        double tipX = Math.sin(tipAngle) * this.tipLength + midX;
        double tipY = Math.cos(tipAngle) * this.tipLength + midY;
        // Casting truncates to whole pixels, and y is negated so angle 0 points up on a y-down
        // canvas.
        this.origin.x = (int) originX;
        this.origin.y = (int) -originY;
        this.mid.x = (int) midX;
        this.mid.y = (int) -midY;
        this.tip.x = (int) tipX;
        this.tip.y = (int) -tipY;
    }

    @Override
    public final String toString() {
        int degrees = (int)this.angleDegrees;
        float length = this.getLength();
        return degrees + "\u00b0 r = " + length + "  " + this.origin.x + "," + this.origin.y + "  " + this.mid.x + "," + this.mid.y + "  " + this.tip.x + "," + this.tip.y;
    }
}
