/*
 * Draws the minute hand as a shaped path rotated about the dial center, filled with a horizontal
 * gradient, outlined, and topped with a shaded cap disc. layout builds the path and sets up the
 * paints, so it must run before draw; draw then only rotates and paints. HourHand reuses draw
 * after it rebuilds the path itself.
 */
package app.clock3;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Path.Op;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;

import app.clock2.FaceElement;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import ch.zennelin.twinclock.R;
import solar.DialLayout;
import solar.LocalClock;

public class Hand extends FaceElement {
	public Path handPath;
	public Paint fillPaint;
	public Paint outlinePaint;
	public float capRadius;
	public Paint capPaint;

	public Hand() {
		fillPaint = new Paint();
		outlinePaint = new Paint();
		capPaint = new Paint();
		capPaint.setColor( 0xFFFFF5DF );
		capPaint.setStyle( Style.FILL );
		capPaint.setAntiAlias( true );
	}

	@Override
	public void draw( final Canvas canvas, final LocalClock clock, final ClockTheme theme, final ClockSettings settings, final DialLayout dialLayout ) {
		// An HourHand is always drawn, because the preference only hides the minute hand.
		final boolean drawMinuteHand = this instanceof HourHand || settings.getBooleanPref( "zsu_draw_minute_hand", true );
		if (!drawMinuteHand) return;
		canvas.save();
		// Rotation is about the canvas origin, which layout also uses as the hand's pivot.
		canvas.rotate( handAngle( clock, settings ) );
		canvas.drawPath( handPath, fillPaint );
		canvas.drawPath( handPath, outlinePaint );
		// The cap is drawn last so it covers the hub end of the hand.
		canvas.drawCircle( 0, 0, capRadius, capPaint );
		canvas.restore();
	}

	@Override
	public final void layout( final DialLayout dialLayout, final ClockTheme theme, final ClockSettings settings ) {
		final Matrix matrix = new Matrix();
		// Scaling about the origin moves the unit tip at y = -1 to -tickStart.
		matrix.setScale( dialLayout.tickStart, dialLayout.tickStart, 0.0f, 0.0f );
		handPath = new Path();
		final HandShapes shapes = HandShapes.shapeFor( settings.getIntPref("hand_shape", 3 ) );
		// The minute hand uses the shape's narrower stroke outline.
		shapes.strokePath.transform( matrix, handPath );
		if (shapes.minuteHubRadius != 0) {
			final float r = shapes.minuteHubRadius * dialLayout.bezelRadius;
			final Path circle = new Path();
			circle.addCircle( 0, 0, r, Direction.CW );
			// Merging the hub disc into the path lets one fill and one outline cover both.
			handPath.op( circle, Op.UNION );
		}
		final int[] colors = new int[]{ settings.getColor( R.id.zsu_hhand_col1 ), settings.getColor( R.id.zsu_hhand_col2 ) };
		final float[] positions = new float[] {0,1};
		final RectF handRect = new RectF();
		handPath.computeBounds( handRect, false );
		fillPaint.setStyle( Style.FILL );
		fillPaint.setAntiAlias( true );
		fillPaint.setShader( new LinearGradient( handRect.left,0, handRect.right,0, colors, positions, TileMode.CLAMP ) );
		// The cap size follows the path's right edge, so a hub of radius r gives a cap radius of
		// at least r / 1.5.
		capRadius = handRect.right / 1.5f;
		final float[] cpos = new float[] {0, 1};
		final int[] ccol = new int[] {0x80C0C0C0, 0x80404040};
		capPaint.setShader( new RadialGradient( 0,0, capRadius, ccol, cpos, TileMode.CLAMP ) );
		outlinePaint.setStyle( Style.STROKE );
		outlinePaint.setStrokeCap( Cap.ROUND );
		outlinePaint.setAntiAlias( true );
		outlinePaint.setColor( settings.getColor( R.id.zsu_hhand_col3 ) );
		outlinePaint.setStrokeWidth( dialLayout.ringRadius / 150.0f );
	}

	public float handAngle( final LocalClock clock, final ClockSettings settings ) {
		// Six degrees per minute, with seconds adding the fraction: 15 min 30 s gives (0.5 + 15) ×
		// 6 = 93 degrees.
		return (float)( ( clock.second / 60.0 + clock.minute ) * 6.0 );
	}
}
