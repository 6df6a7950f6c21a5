/*
 * Holds the color palette and Paint factories for drawing the clock face; create picks the light
 * base theme, a gray dark variant or an outlined dark variant from the settings. Subclasses
 * reassign fields in their constructors and override some paint methods. Field initializers run
 * before any constructor body, so arrays such as handGradient and radialColors hold the base hand
 * colors until a subclass rebuilds them. applySystemBarColors colors the status bar, toolbar and
 * navigation bar, letting stored preferences win, and then hands off to ThemeApplier.
 */
package app.clock4;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Build;

import androidx.appcompat.widget.Toolbar;

import ch.zennelin.twinclock.R;
import solar.DialLayout;

public class ClockTheme {
    public int backgroundColor = Color.BLACK;
    /**
     * Light theme when dark mode is off; otherwise showDarkThemeGray chooses gray over outlined.
     */
    public static ClockTheme create(ClockSettings settings) {
        ClockTheme theme;
	if(!settings.isDarkThemeActive())
            theme = new ClockTheme();
	else if(settings.showDarkThemeGray)
            theme = new GrayClockTheme();
	else 
            theme = new OutlinedClockTheme();
        return theme;
    }

    public int faceColor = 0xffc00000;
    public int[] shadowColors = {
        0,
        0x40000000,
        Color.RED,
        0xff400000
    };
    public int hourHandColor = 0xffc0a000;
    public int secondHandColor = 0xffffc000;
    /**
     * Built from the field values at initialization as hour, second, hour, so the linear hand
     * gradient is brightest in its middle.
     */
    public int[] handGradient =
        {hourHandColor, secondHandColor, hourHandColor};
    public int[] radialColors = {secondHandColor, secondHandColor, hourHandColor};
    public int[] tickColors = {Color.rgb(255, 243, 219), Color.rgb(255, 243, 219), 0};
    public int[] accentGradient =
    {0xfffff400, 0xffffc000};
    public int dialColor = Color.rgb(0, 0, 0);
    public int darkBlue = Color.rgb(19, 76, 106);
    public int midBlue = Color.rgb(24, 98, 137);
    public int lightBlue = Color.rgb(31, 129, 181);
    public int highlightColor;
    public int[] outerGlowColors;
    public int[] innerGlowColors;
    public int[] rahukalamRingColors;
    public int hubColor;
    public int primaryFontColor;
    public int minuteTickColor;
    public int[] gradientPalette;
    public int[] ringColors;
    public int hourHandAccent;
    public int[] bezelColors;
    public int bezelColor;
    public int[] faceGradientColors;
    public int[] shineColors;
    public int labelColor;
    public int numeralColor;
    public int tickColor;
    public int textColor;
    public int highlightTickColor;
    public int alarmColor;

    /**
     * Set theme-dependent system window colors.
     * Colors the user has set individually in the preferences take precedence.
     */
    static public void applySystemBarColors(Activity activity, ClockSettings settings) {

        // The status and navigation bar setters need API 21; older devices return here, which also
        // skips ThemeApplier.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;

        boolean darkTheme = settings.isDarkThemeActive();
        Toolbar toolBar = (Toolbar)activity.findViewById(R.id.action_bar);
        // Each bar reads its own preference key and otherwise uses black in dark theme or the
        // light theme's colors.
        activity.getWindow().setStatusBarColor(settings.getIntPref("sys_action_col",
                                                      darkTheme ? Color.BLACK : activity.getResources().getColor(R.color.colorPrimaryDark)));
        toolBar.setBackgroundColor(settings.getIntPref("sys_status_col", darkTheme ? Color.BLACK : 0xff1f81b5));
        activity.getWindow().setNavigationBarColor(settings.getIntPref("sys_system_col", darkTheme ? Color.BLACK : 0xff1f81b5));
        // Called last, after all three bar colors are set.
        ThemeApplier.applyToActivity(activity, settings);
    }

    /**
     * Default (light theme) colors.
     */
    public ClockTheme() {
	highlightColor = Color.rgb(147, 205, 240);
	outerGlowColors = new int[] {0, 0x40000000, 0xffffc000, 0xff403000};
	innerGlowColors = new int[] {0, Color.BLACK, 0xffffc000, 0xff403000};
	rahukalamRingColors = new int[] {dialColor, 0x00402000, 0xffffc000, Color.BLACK};
	hubColor = 0xff0040ff;
	// OR with 0xff only raises the blue byte to full: 0xff1f81b5 becomes 0xff1f81ff.
	primaryFontColor = lightBlue | 0xff;
	minuteTickColor = 0xffff9040;
	// ringColors and gradientPalette share one array, ordered dark to light, so changing an
	// element through either name changes both.
	ringColors = gradientPalette = new int[] {dialColor, darkBlue, midBlue, lightBlue, highlightColor};
	hourHandAccent = Color.rgb(255, 235, 187);
        bezelColors = new int[] {0xfffff400, 0xc0ffc000};
	bezelColor = Color.rgb(255, 218, 130);
        faceGradientColors =
                new int[] {Color.rgb(147, 205, 240), Color.rgb(9, 36, 53)};
        shineColors = new int[] {0xffb0b0b0, 0xff404040};
	labelColor = Color.rgb(255, 218, 130);
	numeralColor = darkBlue;
	tickColor = 0xfffff5df;
	textColor = 0xff092435;
	// results are not used
	Color.rgb(255, 218, 130);
	Color.rgb(205, 175, 30);
	Color.rgb(255, 218, 0);
	highlightTickColor = Color.rgb(255, 243, 219);
	alarmColor = 0xffc00000;
    }


    /**
     * Solid fill; the layout argument is not read here, but the outlined subclass uses it.
     */
    public Paint createTickPaint(DialLayout dialLayout) {
	Paint outerTickPaint = new Paint();
	outerTickPaint.setColor(0xfffff5df);
	outerTickPaint.setStyle(Paint.Style.FILL);
	return outerTickPaint;
    }

    /**
     * The base theme has no shadow paint, so callers must handle null; the outlined theme returns
     * a black fill.
     */
    public Paint createShadowPaint() {
	    return null;
    }

    public Paint createRadialPaint(
    				     DialLayout dialLayout, float ringRadius,
    				     float[] colorStop)
    {
	Paint outerRingPaint = new Paint();
	outerRingPaint.setAntiAlias(true);
	outerRingPaint.setStyle(Paint.Style.FILL);
	// Centered at the origin, so the ring must be drawn with its center there; the radius is kept
	// at least 1 because RadialGradient rejects a radius of zero or less. A null colorStop spaces
	// radialColors evenly.
	RadialGradient outerGradient =
	    new RadialGradient(
				   0, 0, Math.max(1, ringRadius),
				   radialColors, colorStop,
				   Shader.TileMode.CLAMP);
	outerRingPaint.setShader(outerGradient);
	return outerRingPaint;
    }

        public Paint createLinearPaint(float arrowLength, float[] gradientStops) {
		    // horizontal gradient shader across the given length
            Paint arrowPaint = new Paint();
            arrowPaint.setAntiAlias(true);
            arrowPaint.setStyle(Paint.Style.FILL);

            // Spans -arrowLength to +arrowLength on the x-axis, symmetric about the origin;
            // non-null gradientStops must have as many entries as handGradient, which holds three.
            Shader shader = new LinearGradient(
                    -arrowLength, 0, arrowLength, 0,
                    handGradient, gradientStops,
		    								  Shader.TileMode.CLAMP);
            arrowPaint.setShader(shader);
            return arrowPaint;
            }

	/**
	 * A fixed red that does not follow the palette fields; the gray theme overrides it.
	 */
	public int getHandColor() {
		return 0xffff4040;
	}
}
