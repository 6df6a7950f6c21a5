/*
 * Tests ClockTheme.create, which picks the theme class from the settings. It returns the plain
 * light theme when dark theme is off, OutlinedClockTheme when dark theme is on, and GrayClockTheme
 * when dark theme is on together with the gray option. Under system night mode it returns the
 * outlined theme even when darkTheme is false.
 */
package app.clock4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import solar.DialLayout;

@RunWith(RobolectricTestRunner.class)
public class ClockThemeTest {

    @Test
    public void createPicksLightGrayOrOutlinedFromTheSettings() {
        ClockSettings settings = new ClockSettings(RuntimeEnvironment.getApplication(), "theme_", null, null);
        DialLayout layout = new DialLayout();
        // The ring radius gives the radial paint a size for its gradient.
        layout.ringRadius = 200;

        ClockTheme light = ClockTheme.create(settings);
        assertSame(ClockTheme.class, light.getClass());
        // The light theme has no shadow paint, and its radial paint fills rings with a shader.
        assertNull(light.createShadowPaint());
        assertNotNull(light.createRadialPaint(layout, 100, null).getShader());

        settings.darkTheme = true;
        ClockTheme outlined = ClockTheme.create(settings);
        assertSame(OutlinedClockTheme.class, outlined.getClass());
        Paint ring = outlined.createRadialPaint(layout, 100, null);
        // The outlined theme strokes its rings 2 units wide instead of filling them.
        assertEquals(Paint.Style.STROKE, ring.getStyle());
        assertEquals(2f, ring.getStrokeWidth(), 0f);

        // Both flags are now set, and the gray choice wins over the plain outlined theme.
        settings.showDarkThemeGray = true;
        ClockTheme gray = ClockTheme.create(settings);
        assertSame(GrayClockTheme.class, gray.getClass());
        // the hand gradient follows the gray hand colours
        assertEquals(0xff606060, gray.handGradient[0]);
    }

    @Test
    @Config(qualifiers = "night")
    public void nightModeMakesTheThemeDarkWithoutAStoredChoice() {
        ClockSettings settings = new ClockSettings(RuntimeEnvironment.getApplication(), "theme_", null, null);
        // darkTheme is explicitly false, yet the night qualifier alone still yields the outlined
        // theme.
        settings.darkTheme = false;
        assertSame(OutlinedClockTheme.class, ClockTheme.create(settings).getClass());
    }
}
