/*
 * Draws a hand for the equation of time: the minute position shifted by the equation-of-time
 * value, capped by a nine-pointed star. layout builds handPath, handPaint and the hub gradient
 * from the dial geometry, theme and settings. draw rotates the canvas and paints them, so layout
 * must run before the first draw. Both work about the canvas origin, which the path treats as the
 * pivot, with negative y pointing towards the tip.
 */
package app.clock.hands;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import ch.zennelin.twinclock.R;

import app.clock2.FaceElement;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import solar.DialLayout;
import solar.LocalClock;
import solar.SunCalculator;

/**
 * Draws the equation-of-time hand: a minute-style hand shifted by the equation of time, with a
 * nine-pointed star at its outer end.
 */
public final class EquationOfTimeHand extends FaceElement
{
    /**
     * Shared stop positions for the hand's linear gradients; they go to theme.createLinearPaint
     * and to the LinearGradient built in layout, one stop for each of the three colours there.
     */
    public float[] linearStops = {0f, .5f, 1f};
    public float[] radialPositions = {0, 1f};

    /**
     * Null until layout runs; it is rebuilt on each layout and turned only through the canvas at
     * draw time.
     */
    public Path handPath;
    public Paint handPaint = new Paint();

    /**
     * Created white in the constructor; layout gives it a radial shader, and draw fills the star
     * with it.
     */
    public Paint hubPaint;
    public EquationOfTimeHand()
    {

        hubPaint = new Paint();
        hubPaint.setColor(Color.WHITE);
        hubPaint.setAntiAlias(true);
        hubPaint.setStrokeCap(Paint.Cap.SQUARE);
        hubPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void draw(Canvas canvas, LocalClock clock, ClockTheme theme, ClockSettings settings, DialLayout layout)
    {
        // Nothing is drawn while inverse is set, the hand setting is off or the element is
        // disabled.
        if (inverse || !settings.showEqtHand || !enabled)
            return;
        canvas.save();
        // Six degrees per minute, including the seconds fraction. For example, 15 min 30 s gives
        // 93 degrees.
        float degrees = (float) ((clock.minute + clock.second / 60.0) * 6.0);
        // With the extra display showing night on top, the hand turns half a circle, so 93 degrees
        // becomes 273.
        if (settings.hasExtraDisplay() && settings.isNightOnTopVisible())
            degrees += 180;
        // shift the hand by the equation of time
        double eqt = SunCalculator.equationOfTime(clock.calendar);
        // The equation-of-time value is scaled like minutes, at six degrees per unit. A value of 4
        // adds 24 degrees.
        degrees = degrees + (float) (eqt * 6.0);
        // Mirroring comes after every offset, so the night and equation-of-time shifts are
        // mirrored too.
        if (settings.showSouthernHemisphere)
            degrees = 360f - degrees;
        // The rotation is about the canvas origin, and both the hand and the star are drawn under
        // it, so the star turns with the hand.
        canvas.rotate(degrees);
        canvas.drawPath(handPath, handPaint);

        // star-shaped marker at the outer end of the hand
        float yOffset= -(layout.tickStart - layout.gap);
        Path starPath = new Path();
        // This is 20 degrees. Nine points alternate between the inner radius r1 and the outer
        // radius r2, so 18 steps of 20 degrees close a full turn.
        double step = 2 * Math.PI / 9 / 2;
        double angle = 0;
        double pointAngle = 0;
        int r = layout.gap;
        // This is integer division. For example, a gap of 7 gives an inner radius of 3.
        float r1 = r / 2;
        float r2 = (float) r;
        boolean start = true;
        // Each pass adds one inner vertex and then one outer vertex 20 degrees further on. The
        // first inner vertex opens the path with moveTo, so nine passes give 18 vertices.
        for( int i=0; i<9; i++ ) {
            double sin = Math.sin( angle ) ;
            double cos = Math.cos( angle ) ;
            if( start ) {
                // Angles are measured from the positive y axis, so angle 0 puts the first vertex
                // at (0, yOffset + r1), on the pivot side of the star centre.
                starPath.moveTo( (float) sin * r1, (float) cos * r1 + yOffset);
                start = false;
            }
            else {
                starPath.lineTo( (float) sin * r1, (float) cos * r1 + yOffset);
            }
            pointAngle = angle + step;
            starPath.lineTo( (float) Math.sin(pointAngle) * r2, (float) Math.cos(pointAngle) * r2 +yOffset);
            angle = pointAngle + step;
        }
        starPath.close();

        canvas.drawPath(starPath, hubPaint);

        // This pairs with the save above and undoes the hand rotation.
        canvas.restore();
    }

    @Override
    public final void layout(DialLayout layout, ClockTheme theme, ClockSettings settings)
    {
        // Worked example with a handLength of 500: halfWidth 2, middleWidth 9.5, innerRadius 25,
        // narrowWidth 7, and the tip at y -500 with the widest bulge at y -100.
        float handLength = (layout.tickStart - layout.gap);
        float halfWidth = handLength * .004f;
        float middleWidth = .03f * handLength * .5f + halfWidth;
        float innerRadius = handLength * .05f;
        float narrowWidth = .01f * handLength + halfWidth;
        float outerRadius = -handLength;
        float tailDepth = outerRadius * 0.6f / 3f;

        handPath = new Path();
        // The outline starts at the left of the tip and rounds over it with controls halfWidth
        // beyond the tip. It then runs down the right edge past the middleWidth bulge to
        // narrowWidth at the pivot, rounds the tail, and returns up the left edge.
        handPath.moveTo(-halfWidth, outerRadius);
        handPath.cubicTo(-halfWidth, outerRadius - halfWidth, halfWidth, outerRadius - halfWidth, halfWidth, outerRadius);
        handPath.cubicTo(middleWidth, tailDepth, middleWidth, tailDepth, narrowWidth, 0);
        // This rounds the tail just below the pivot, reaching innerRadius on the positive y side.
        handPath.cubicTo(narrowWidth, innerRadius, -narrowWidth, innerRadius, -narrowWidth, 0);
        handPath.cubicTo(-middleWidth, tailDepth, -middleWidth, tailDepth, -halfWidth, outerRadius);
        handPath.close();

        Matrix matrix = new Matrix();
        // The preferences are percentages and scale about the pivot. A width of 150 widens x by
        // 1.5, and a length of 50 halves y.
        matrix.setScale((float) settings.getIntPref("minute_hand_width", 100) / 100f, (float) settings.getIntPref("minute_hand_length", 100) / 100f, 0, 0);
        handPath.transform(matrix);

        // handPaint is replaced here; its stroke width, shader, colour and style are then set
        // below, overriding what createLinearPaint chose for them.
        handPaint = theme.createLinearPaint(middleWidth, linearStops);
        handPaint.setStrokeWidth((layout.ringRadius / 100f));
        // Dark themes without gray default to outline mode. A stored line preference overrides
        // that default.
        boolean outline = settings.isDarkThemeStored() && !settings.showDarkThemeGray;
        if ( settings.containsKey("minute_hand_line_check"))
            outline = settings.getBooleanPref("minute_hand_line_check", outline);

        int eqt_col1 = settings.getColor(R.id.eqt_col1);
        int eqt_col2 = settings.getColor(R.id.eqt_col2);
        // col2 sits at both edges and col1 at the centre. Outside plus or minus middleWidth/2 the
        // edge colour clamps.
        int[] alternateColors = {eqt_col2,eqt_col1,eqt_col2};
        if (outline) {
            // Example: a radius of 400 and a line width of 150 give a stroke of 6.
            handPaint.setStrokeWidth((layout.ringRadius / 100f * (float) settings.getIntPref("minute_hand_line_width", 100) / 100f));
            handPaint.setShader(null);
            handPaint.setColor(settings.getColor(R.id.eqt_col1));
            handPaint.setStyle(Paint.Style.STROKE);
        } else {
            handPaint.setShader(new LinearGradient(-middleWidth * .5f, 0, middleWidth * .5f, 0, alternateColors,
                    linearStops, android.graphics.Shader.TileMode.CLAMP));
            handPaint.setStyle(Paint.Style.FILL);
        }

        int [] col = { settings.getColor(R.id.eqt_col1), settings.getColor(R.id.eqt_col2)};
        // The gradient is centred on the star and spans gap/2 (integer division), running from
        // col1 at the centre to col2 at the rim.
        hubPaint.setShader(new RadialGradient(0, -(layout.tickStart - layout.gap), layout.gap / 2, col, radialPositions, Shader.TileMode.CLAMP));
    }
}
