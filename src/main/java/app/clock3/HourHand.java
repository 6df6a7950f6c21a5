/*
 * Draws the hour hand by rebuilding its path on every frame from the selected shape's fill
 * outline, scaled with lengths from ClockHand. It then leaves rotation and painting to Hand.draw.
 */
package app.clock3;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Path.Op;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;

import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import ch.zennelin.twinclock.R;
import solar.DialLayout;
import solar.LocalClock;

public final class HourHand extends Hand {
	@Override
	public final void draw( final Canvas canvas, final LocalClock clock, final ClockTheme theme, final ClockSettings settings, final DialLayout dialLayout ) {
		final double angle = 360 + clock.getClockAngle( settings, inverse );
		final ClockHand hand = new ClockHand( dialLayout, settings );
		hand.computePoints( angle );
		final float length = hand.getLength();
		final Matrix matrix = new Matrix();
		// x is scaled by the length reported after computePoints(0) and y by the length at the
		// current angle, so the reach follows the dial position while the width stays fixed.
		hand.computePoints( 0 );
		matrix.setScale( hand.getLength(), length, 0.0f, 0.0f );
		handPath = new Path();
		final HandShapes shapes = HandShapes.shapeFor( settings.getIntPref("hand_shape", 3 ) );
		shapes.fillPath.transform( matrix, handPath );
		// The hour hub radius is merged into the path the same way the minute hand merges its own.
		if (shapes.hourHubRadius != 0) {
			final float r = shapes.hourHubRadius * dialLayout.bezelRadius;
			final Path circle = new Path();
			circle.addCircle( 0, 0, r, Direction.CW );
			handPath.op( circle, Op.UNION );
		}
		final int[] colors = new int[]{ settings.getColor( R.id.zsu_hhand_col1 ), settings.getColor( R.id.zsu_hhand_col2 ) };
		// Stops at 0.3 and 0.7 keep solid color over the outer 30% on each side and blend only in
		// the middle.
		final float[] positions = new float[] {0.3f,0.7f};
		final RectF handRect = new RectF();
		handPath.computeBounds( handRect, false );
		fillPaint.setShader( new LinearGradient( handRect.left,0, handRect.right,0, colors, positions, TileMode.CLAMP ) );
		fillPaint.setStrokeWidth( dialLayout.ringRadius / 100.0f );
		// Because this is an HourHand, the minute-hand preference in Hand.draw does not hide it.
		super.draw( canvas, clock, theme, settings, dialLayout );
	}

	@Override
	public final float handAngle( final LocalClock clock, final ClockSettings settings ) {
		// Rotation uses the plain clock angle; the 360 offset above only feeds the length
		// computation.
		return clock.getClockAngle( settings, inverse );
	}
}
