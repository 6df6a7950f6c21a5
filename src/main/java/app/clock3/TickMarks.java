/*
 * Draws sixty dot markers around the dial: a larger primary-colored dot at every fifth position
 * and small secondary ones between them. Each dot is filled and then outlined in the stroke color.
 * Positions come from the sine and cosine of a running angle on a circle inset from the bezel.
 */
package app.clock3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;

import app.clock2.FaceElement;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import ch.zennelin.twinclock.R;
import solar.DialLayout;
import solar.LocalClock;

public final class TickMarks extends FaceElement {
	public Paint tickPaint;

	public TickMarks() {
		tickPaint = new Paint();
		tickPaint.setAntiAlias( true );
		tickPaint.setStrokeCap( Cap.ROUND );
		tickPaint.setStyle( Style.FILL );
	}

	@Override
	public final void layout( final DialLayout dialLayout, final ClockTheme theme, final ClockSettings settings ) {
	}

	@Override
	public final void draw( final Canvas canvas, final LocalClock clock, final ClockTheme theme, final ClockSettings settings, final DialLayout dialLayout ) {
		final int primary = settings.getColor( R.id.zsu_marker_col1 );
		final int secondary = settings.getColor( R.id.zsu_marker_col2 );
		final int stroke = settings.getColor( R.id.zsu_marker_col3 );
		final float radius = dialLayout.bezelRadius * 0.03f;
		final float secondaryRadius = radius/2;
		float x = 0;
		float y = 0;
		float angle = 0.0f;
		// One sixtieth of a full turn in radians
		final float step = 0.10471976f;
		tickPaint.setStrokeWidth( dialLayout.ringRadius / 150.0f );
		// Insetting by 1.5 radii leaves half a large dot's radius between the dot and the bezel.
		final float scale = dialLayout.bezelRadius - radius * 1.5f;
		for (int tick = 0; tick < 60; tick++) {
			// Angle 0 gives (0, scale), directly below the center on a y-down canvas, and tick 30
			// lands directly above it.
			x = (float)( Math.sin( angle ) * scale );
			y = (float)( Math.cos( angle ) * scale );
			tickPaint.setColor( tick % 5 == 0 ? primary : secondary );
			// The style is reset on each pass because the outline step below leaves it at STROKE.
			tickPaint.setStyle( Style.FILL );
			canvas.drawCircle( x, y, tick % 5 == 0 ? radius : secondaryRadius, tickPaint );
			tickPaint.setStyle( Style.STROKE );
			tickPaint.setColor( stroke );
			canvas.drawCircle( x, y, tick % 5 == 0 ? radius : secondaryRadius, tickPaint );
			angle += step;
		}
	}
}
