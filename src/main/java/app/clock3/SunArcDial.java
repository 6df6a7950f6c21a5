/*
 * Draws a 24-hour ring split into two arcs, then number discs and labels around it. draw takes the
 * split from sunrise and sunset or from two configured values, builds both arcs with ClockHand,
 * and paints them. isDaytime, set in draw, also decides which label drawNumbers leaves out. layout
 * must run first to set the scale factors and stroke widths.
 */
package app.clock3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.provider.Settings;

import app.clock2.FaceElement;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import ch.zennelin.twinclock.R;
import solar.DialLayout;
import solar.LocalClock;
import solar.TwilightTimes;

public final class SunArcDial extends FaceElement {
	public Paint arcPaint;
	public Paint accentPaint;
	public Paint numberPaint;
	/**
	 * Written by draw and read by drawNumbers in the same frame.
	 */
	public boolean isDaytime;
	public float numberScale = 1.0f;
	public float conchoWidthScale = 1.0f;
	public boolean use12Hour;

	public SunArcDial( Context context ) {
		boolean is12 = false;
		try {
			// getString returns null when the setting is missing; the resulting exception, like
			// any other, leaves the 24-hour default.
			is12 = Settings.System.getString( context.getContentResolver(), Settings.System.TIME_12_24 ).equals( "12" );
		} catch ( final Exception exc ) {}
		use12Hour = is12;
		arcPaint = createPaint( 0xFFFFFFFF );
		accentPaint = createPaint( 0xFFFF0000 );
		numberPaint = createPaint( 0xFFFF0000 );
		numberPaint.setTypeface( Typeface.create( "Arial", Typeface.BOLD ) );
	}

	@Override
	public final void draw( final Canvas canvas, final LocalClock clock, final ClockTheme theme, final ClockSettings settings, final DialLayout dialLayout ) {
		canvas.save();
		// Update suntimes for the current clock
		settings.twilightTimes.compute( clock );
		// Compute helpers
		final ClockHand hand = new ClockHand( dialLayout, settings );
		// Compute colors
		final int filledColor = settings.getColor( R.id.zsu_concho_col1 );
		final int unfilledColor = settings.getColor( R.id.zsu_concho_col2 );
		final int strokeColor = settings.getColor( R.id.zsu_concho_col3 );
		float startAngle = 0.0f;
		// Clock angle reduced modulo 720
		final float angle = clock.getClockAngle( settings, inverse ) % 720.0f;
		final Path firstPath,secondPath;
		if ( settings.getBooleanPref( "zsu_show_sunrise", false ) ) {
			// Get the suntimes for today
			final TwilightTimes times = settings.twilightTimes.findMode( 3 );
			float splitAngle;
			if (!times.noSet && !times.noRise) {
				// Rise and set have been computed
				startAngle = times.riseTime * 720.0f/24;
				splitAngle = times.setTime * 720.0f/24;
				isDaytime = angle >= startAngle && angle <= splitAngle;
			} else {
				// No rise or no set today
				settings.twilightTimes.findMode( 7 );
				// With no rise, the first arc (startAngle to splitAngle) is empty and the second
				// spans all 720 degrees; with no set, the first spans it instead.
				splitAngle = times.noRise ? 0.0f : 720.0f;
				isDaytime = !times.noRise;
			}
			firstPath = hand.buildPath( startAngle, splitAngle, conchoWidthScale );
			// The second arc runs from the split on to startAngle + 720, closing the cycle: rise
			// 195 and set 547.5 give 547.5 to 915.
			secondPath = hand.buildPath( splitAngle, startAngle+720, conchoWidthScale );
		} else {
			// Snap the configured times to steps of 75 before scaling back by 10
			final int dayStart = settings.getIntPref( "zsu_day_start", 0 ) * 10;
			final int dayEnd = settings.getIntPref( "zsu_day_end", 360 ) * 10;
			// Example: a start of 37 becomes 370, loses 370 % 75 = 70, and 300 / 10 gives 30; the
			// end default of 360 stays 360.
			final int startIndex = ( dayStart - dayStart % 75 ) / 10;
			final int endIndex = ( dayEnd - dayEnd % 75 ) / 10;
			startAngle = startIndex;
			isDaytime = angle >= startAngle && angle <= endIndex;
			final float splitAngle = endIndex;
			firstPath = hand.buildPath( startAngle, splitAngle, conchoWidthScale );
			secondPath = hand.buildPath( splitAngle, startAngle+720, conchoWidthScale );
		}
		// Draw the two paths; the order depends on whether it is daytime
		if (!isDaytime) {
			drawPath( canvas, firstPath, unfilledColor, Style.FILL );
			drawPath( canvas, firstPath, strokeColor, Style.STROKE );
			drawPath( canvas, secondPath, filledColor, Style.FILL );
			drawPath( canvas, secondPath, strokeColor, Style.STROKE );
		} else {
			drawPath( canvas, secondPath, filledColor, Style.FILL );
			drawPath( canvas, secondPath, strokeColor, Style.STROKE );
			drawPath( canvas, firstPath, unfilledColor, Style.FILL );
			drawPath( canvas, firstPath, strokeColor, Style.STROKE );
		}
		// Draw the number discs first, then the numbers on top.
		drawNumbers( canvas, false, settings, dialLayout );
		drawNumbers( canvas, true, settings, dialLayout );
		canvas.restore();
	}

	@Override
	public final void layout( final DialLayout dialLayout, final ClockTheme theme, final ClockSettings settings ) {
		// Preferences are percentages, so 150 gives a scale of 1.5.
		numberScale = settings.getIntPref( "zsu_number_scale", 100 ) / 100.0f;
		conchoWidthScale = settings.getIntPref( "zsu_concho_width_scale", 100 ) / 100.0f;
		accentPaint.setStrokeWidth( dialLayout.ringRadius / 150.0f );
		arcPaint.setStrokeWidth( dialLayout.ringRadius / 150.0f );
	}

	public final void drawNumbers( final Canvas canvas, final boolean drawNumbers, final ClockSettings settings, final DialLayout dialLayout ) {
		// Position i, at 30·i degrees, is labelled (i + 12) mod the count, with 0 shown as the
		// count: in 24-hour mode i = 0 shows 12 and i = 12 shows 24.
		final int numberCount = settings.getBooleanPref( "zsu_12h_digits", use12Hour ) ? 12 : 24;
		final boolean rotateText = settings.getBooleanPref( "zsu_rotate_numbers", false );
		final ClockHand hand = new ClockHand( dialLayout, settings );
		double angle = 0.0;
		final double angleStep = 360.0 / 12;
		final Rect textBounds = new Rect();
		// 25 positions reach 720 degrees, so the last one lands on the first; both get a disc, but
		// only the last gets a label.
		for (int i = 0; i < 24 + 1; i++) {
			hand.computePoints( angle );
			int text = ( ( i + 12 ) % numberCount );
			if (text == 0) {
				text = numberCount;
			}
			// Label text and size
			final String str = Integer.toString( text );
			final float tip = hand.totalLength - hand.getLength();
			// Example: totalLength 300 and getLength 240 give a tip of 60, a text size of (300 -
			// 30) / 6 = 45 and a disc radius of 31.5.
			final float textSize = ( hand.totalLength - tip/2 ) / 6 * numberScale;
			numberPaint.setTextSize( textSize );
			// Background disc
			final float radius = textSize * 0.7f;
			if (!drawNumbers) {
				hand.getLength();
				accentPaint.setColor( settings.getColor( R.id.zsu_number_col2 ) );
				canvas.drawCircle( hand.tip.x*1.0f, hand.tip.y*1.0f, radius, accentPaint );
			}
			numberPaint.getTextBounds( str, 0, str.length(), textBounds );
			numberPaint.setColor( settings.getColor( R.id.zsu_number_col1 ) );
			// At night position 6 (180 degrees) gets no label, and by day position 18 (540
			// degrees); in 24-hour mode these are the 18 and 6 labels.
			final int offset = isDaytime ? 18: 6;
			// Skip the first number and the one at position 6 or 18
			if (i != 0 && drawNumbers && i != offset) {
				if (rotateText) {
					canvas.save();
					canvas.translate( hand.tip.x*1.0f, hand.tip.y*1.0f );
					canvas.rotate( (float)angle );
					// Moving the baseline down by half the text height centers the label
					// vertically on the disc.
					canvas.drawText( str, 0, textBounds.height()/2*1.0f, numberPaint );
					canvas.restore();
				} else {
					canvas.drawText( str, hand.tip.x*1.0f, (hand.tip.y+textBounds.height()/2)*1.0f, numberPaint );
				}
			}
			if (!drawNumbers) {
				accentPaint.setColor( settings.getColor( R.id.zsu_number_col3 ) );
				accentPaint.setStyle( Style.STROKE );
				canvas.drawCircle( hand.tip.x, hand.tip.y, radius, accentPaint );
				accentPaint.setStyle( Style.FILL );
			}
			angle += angleStep;
		}
	}

	public static Paint createPaint(final int color) {
		final Paint paint = new Paint();
		paint.setColor( color );
		paint.setAntiAlias( true );
		paint.setStrokeCap( Cap.ROUND );
		paint.setStrokeJoin( Join.ROUND );
		paint.setStyle( Style.FILL );
		// Centered alignment makes drawText's x the middle of the label, so labels sit on the disc
		// centers.
		paint.setTextAlign( Align.CENTER );
		return paint;
	}

	public final void drawPath( final Canvas canvas, final Path path, final int color, final Style style ) {
		// arcPaint is shared by every arc draw, so style and color are set on each call.
		arcPaint.setStyle( style );
		arcPaint.setColor( color );
		canvas.drawPath( path, arcPaint );
	}
}
