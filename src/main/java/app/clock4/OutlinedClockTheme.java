/*
 * Dark variant that draws outlines in place of gradients: its constructor swaps in gray palette
 * values and a light blue background, and its paint factories return amber strokes or a black fill
 * instead of the base shaders.
 */
package app.clock4;

import android.graphics.Color;
import android.graphics.Paint;

import solar.DialLayout;

public final class OutlinedClockTheme extends ClockTheme {
    public OutlinedClockTheme() {
	rahukalamRingColors =
        	new int[] { 0, 0x40000000, 0xff606060, Color.BLACK };
	// Rebuilt from the inherited hand colors, which this class leaves unchanged, so both arrays
	// repeat the base values.
	radialColors = new int[] {secondHandColor, secondHandColor, hourHandColor};
	tickColors = new int[] {secondHandColor, secondHandColor, 0};

	dialColor = Color.BLACK;
	darkBlue = 0xff303030;
	midBlue = 0xff484848;
	lightBlue = 0xff606060;
	highlightColor = 0xff787878;
	backgroundColor = Color.rgb(147, 205, 240);
	faceColor = 0xff800000;
	// Only gradientPalette gets the gray array; ringColors keeps the base constructor's blue
	// array, so the two names stop sharing.
	gradientPalette = new int[] {dialColor, darkBlue, midBlue, lightBlue, highlightColor};
	hourHandAccent = 0xffffffff;
	// Plain integer addition on ARGB values: 0xff787878 + 0x181818 = 0xff909090, and each channel
	// stays below 0x100, so no carry crosses into the next channel.
	labelColor = bezelColor = highlightColor + 0x181818;
	numeralColor = dialColor;
	tickColor = Color.BLACK;
	textColor = 0xffffffff;
	highlightTickColor = 0xff808080;
	primaryFontColor = highlightColor;
    }

    @Override
    public final Paint createTickPaint(DialLayout dialLayout) {
	// Uses the stroke paint below, which ignores radius and stops.
	return createRadialPaint(dialLayout, 0, null);
    }

    @Override
    public final Paint createRadialPaint(
    				     DialLayout dialLayout, float ringRadius,
    				     float[] colorStop)
    {
	Paint outerRingPaint = new Paint();
	    outerRingPaint.setAntiAlias(true);
	    outerRingPaint.setColor(0xffffc000);
	        outerRingPaint.setStyle(Paint.Style.STROKE);
		    // Width is one hundredth of the layout's ring radius, so a radius of 300 gives 3
		    // pixels; the layout must not be null.
		    outerRingPaint.setStrokeWidth(dialLayout.ringRadius / 100.0f);
		return outerRingPaint;
    }

    @Override
    public final Paint createShadowPaint() {
	// Black fill where the base theme returns null.
	Paint pie = new Paint();
		    pie.setColor(Color.BLACK);
		    pie.setStyle(Paint.Style.FILL);
		    return pie;
    }

    @Override
    public final Paint createLinearPaint(float sweepWidth, float[] gradientStops) {
	// outlined stroke instead of a gradient
            Paint arrowPaint = new Paint();
            arrowPaint.setAntiAlias(true);
            arrowPaint.setColor(0xffffc000);
            arrowPaint.setStyle(Paint.Style.STROKE);
            // Fixed 4-pixel width; sweepWidth and gradientStops are not used.
            arrowPaint.setStrokeWidth(4);
            return arrowPaint;
    }
}
