/*
 * Gray variant of the dark theme: its constructor runs after the base constructor and overwrites
 * the palette with grays, and it replaces the tick paint color and the hand color with fixed
 * grays.
 */
package app.clock4;

import android.graphics.Color;
import android.graphics.Paint;

import solar.DialLayout;

// Grauer Stil für das Dark Theme

public final class GrayClockTheme extends ClockTheme {
    public GrayClockTheme() {
	    faceColor = 0xff806060;

	    outerGlowColors =
        	    new int[] { 0, 0x40000000, 0xff606060, Color.BLACK };

	    innerGlowColors =
        	    new int[] { 0, Color.BLACK, 0xff606060, Color.BLACK };

        rahukalamRingColors =
        	    new int[] { 0, 0x40000000, 0xff606060, Color.BLACK };


	    hourHandColor = 0xff606060;
	    secondHandColor = 0xffb0b0b0;
	    // Rebuilt here because the inherited arrays were filled from the base amber hand colors
	    // when the fields were initialized.
	    handGradient =
    		    new int[] {hourHandColor, secondHandColor, hourHandColor};

	    radialColors = new int[] {secondHandColor, secondHandColor, hourHandColor};
	    tickColors = new int[] {secondHandColor, secondHandColor, 0};

	    accentGradient =
		    new int[] {secondHandColor, 0xff606060};

	    dialColor = Color.BLACK;
	    darkBlue = 0xff303030;
	    midBlue = 0xff484848;
	    lightBlue = 0xff606060;
	    highlightColor = 0xff787878;

        // Recomputed from the gray values, since the base constructor filled it with the original
        // blues; the two names still share one array.
        ringColors = gradientPalette = new int[] {dialColor, darkBlue, midBlue, lightBlue, highlightColor};


	    hourHandAccent = 0xffa8a8a8;

	    // All three names now point to the accentGradient array, so changing one element changes
	    // them all.
	    shineColors = faceGradientColors = bezelColors =
		    accentGradient;

	    bezelColor = labelColor = 0xff909090;

	    numeralColor = dialColor;
	    tickColor = dialColor;
	    textColor = highlightColor;
	    highlightTickColor = 0xff808080;
	    primaryFontColor = highlightColor;
	    hubColor = darkBlue;
	    alarmColor = 0xffa8a8a8;
	    minuteTickColor = 0xff909090;
    }

    @Override
    public final Paint createTickPaint(DialLayout dialLayout) {
		// Reuses the base fill paint and only replaces its color.
		Paint outerTickPaint = super.createTickPaint(dialLayout);
		outerTickPaint.setColor(0xff888888);
		return outerTickPaint;
    }

        @Override
        public final int getHandColor() {
		// Light gray in place of the base theme's red.
		return 0xffa0a0a0;
	}
}
