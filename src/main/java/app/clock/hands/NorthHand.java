/*
 * Draws an arrow outline with an "N" past its tip, turned by the negative of heading plus a fixed
 * rotation. layout builds the arrow and paints from the dial's sizes. It must run before an
 * enabled draw, because draw reads the arrays that layout fills.
 */
package app.clock.hands;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import app.clock2.FaceElement;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import solar.DialLayout;
import solar.LocalClock;

public final class NorthHand extends FaceElement {
    public float rotation;
    public float heading;
    public float textOffset;
    /**
     * Half of the arrow outline in units where 550 spans the scaled radius: a shaft from -400 to
     * 420, a barb 30 units out at 420, and the point at 510 on positive x.
     */
    public int[] shapeX = {-400, -390, 420, 420, 510};
    public int[] shapeY = {0, -10, -10, -30, 0};
    public Paint textPaint = new Paint();
    public Paint[] arrowPaints = null;
    public Path[] arrowPaths = null;

    public NorthHand() {
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStrokeCap(Paint.Cap.SQUARE);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
    }

    @Override
    public final void draw(Canvas canvas, LocalClock localClock, ClockTheme clockTheme, ClockSettings clockSettings, DialLayout dialLayout) {
        float rotation = this.rotation;
        if (rotation != 0.0f) {
            canvas.rotate(rotation);
        }
        if (this.enabled) {
            // Each turn is reversed after drawing, so the canvas ends at the angle left by
            // rotation.
            canvas.rotate(-this.heading);
            canvas.drawPath(this.arrowPaths[0], this.arrowPaints[0]);
            // After a quarter turn, the point (0, -textOffset) lies on the arrow's positive x
            // side, so the label sits past the tip.
            canvas.rotate(90.0f);
            canvas.drawText("N", 0.0f, -this.textOffset, this.textPaint);
            canvas.rotate(-90.0f);
            canvas.rotate(this.heading);
        }
    }

    @Override
    public final void layout(DialLayout dialLayout, ClockTheme clockTheme, ClockSettings clockSettings) {
        // For example, tickEnd 560 and font2Size 10 give a scale of 1, so the tip sits at 510;
        // heights take an extra 0.8, which makes the barb 24 high.
        float scale = (dialLayout.tickEnd - dialLayout.font2Size) / 550.0f;
        Path[] paths = new Path[1];
        int[] xs = this.shapeX;
        int[] ys = this.shapeY;
        Path path = new Path();
        // The five points trace one side and are walked back with y negated, which mirrors the
        // outline about the x axis.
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
        paint.setColor(clockTheme.hubColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4.0f);
        Paint[] paints = new Paint[1];
        paints[0] = paint;
        this.arrowPaints = paints;
        this.textPaint.setColor(clockTheme.highlightTickColor);
        this.textPaint.setTextSize(dialLayout.font1Size);
        // The label sits just outside the bezel radius, by a tenth of the font size.
        this.textOffset = dialLayout.bezelRadius + dialLayout.font1Size / 10.0f;
    }
}
