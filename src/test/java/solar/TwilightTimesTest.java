/*
 * Checks sun, twilight and moon times and the equation of time against known values. settingsAt
 * builds ClockSettings for a place, always in Zurich's zone. clockAt builds a LocalClock at local
 * noon of a given day. compute(clock) then fills the modes that findMode looks up by number. The
 * times are hours of the day in that zone, as floats.
 */
package solar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.clock4.ClockSettings;

@RunWith(RobolectricTestRunner.class)
public class TwilightTimesTest {
    private static final TimeZone ZURICH = TimeZone.getTimeZone("Europe/Zurich");

    private static ClockSettings settingsAt(float latitude, float longitude) {
        ClockSettings settings = new ClockSettings(RuntimeEnvironment.getApplication(), "solar_", null, null);
        settings.latitude = latitude;
        settings.longitude = longitude;
        // Zurich's zone holds even for the far-northern places, so all their times read as Zurich
        // clock time.
        settings.timeZone = ZURICH;
        return settings;
    }

    private static LocalClock clockAt(ClockSettings settings, int year, int month, int day) {
        GregorianCalendar time = new GregorianCalendar(ZURICH);
        time.clear();
        // month - 1 turns the usual month number into Calendar's 0-based one; noon keeps the
        // instant well inside the day.
        time.set(year, month - 1, day, 12, 0);
        LocalClock clock = new LocalClock(settings);
        clock.lastUpdate = time.getTimeInMillis();
        clock.refresh(settings);
        return clock;
    }

    @Test
    public void sunAndMoonTimesForZurichAtMidsummer() {
        ClockSettings settings = settingsAt(47.3769f, 8.5417f);
        LocalClock clock = clockAt(settings, 2024, 6, 21);
        settings.twilightTimes.compute(clock);

        // published: sunrise 5:30, sunset 21:26 summer time
        TwilightTimes sun = settings.twilightTimes.findMode(3);
        // 5:30 is 5.5 hours, and 21:26 is 21 + 26/60, about 21.43 hours.
        assertEquals(5.5f, sun.riseTime, 0.1f);
        assertEquals(21.43f, sun.setTime, 0.1f);
        TwilightTimes civil = settings.twilightTimes.findMode(5);
        TwilightTimes nautical = settings.twilightTimes.findMode(6);
        // Nautical dawn comes before civil dawn, and civil dawn comes more than half an hour
        // before sunrise; evening mirrors this.
        assertTrue(nautical.riseTime < civil.riseTime && civil.riseTime < sun.riseTime - 0.5f);
        assertTrue(nautical.setTime > civil.setTime && civil.setTime > sun.setTime + 0.5f);
        // the night hunting ban runs from 1.5 h after sunset to 1.5 h before sunrise
        assertEquals(sun.setTime + 1.5f, settings.twilightTimes.findMode(10).riseTime, 0.001f);
        // morning golden hour: sun from 6 degrees below to 6 above the horizon, around sunrise
        TwilightTimes golden = settings.twilightTimes.findMode(11);
        assertTrue(golden.riseTime < sun.riseTime && sun.riseTime < golden.setTime);

        // full moon: the moon rises about at sunset and sets about at sunrise
        TwilightTimes moon = new MoonCalc().riseSetForLatitude(clock.calendar, settings.latitude, settings.longitude);
        assertEquals(sun.setTime, moon.riseTime, 1.0f);
        assertEquals(sun.riseTime, moon.setTime, 1.5f);
    }

    @Test
    public void polarNightHasNoSunrise() {
        // At 78.22 degrees north in midwinter the sun stays below the horizon; at the equinox it
        // rises again.
        ClockSettings settings = settingsAt(78.22f, 15.65f);
        settings.twilightTimes.compute(clockAt(settings, 2024, 12, 21));
        assertTrue(settings.twilightTimes.findMode(3).noRise);

        settings.twilightTimes.compute(clockAt(settings, 2024, 3, 20));
        assertFalse(settings.twilightTimes.findMode(3).noRise);
    }

    @Test
    public void goldenAndBlueHourRunThroughTheMidsummerNightWhereTheSunDipsLittle() {
        // At 61.5 degrees north the midsummer sun sinks to about -5 degrees: one golden and one
        // blue span each, from the evening to the next morning.
        ClockSettings settings = settingsAt(61.5f, 23.76f);
        settings.twilightTimes.compute(clockAt(settings, 2024, 6, 21));
        TwilightTimes sun = settings.twilightTimes.findMode(3);
        TwilightTimes golden = settings.twilightTimes.findMode(11);
        assertFalse(golden.noRise || golden.noSet);
        assertTrue(golden.toString(), sun.setTime - 2 < golden.riseTime && golden.riseTime < sun.setTime);
        assertTrue(golden.toString(), sun.riseTime < golden.setTime && golden.setTime < sun.riseTime + 2);
        // Mode 12 has no start here: only one golden span exists, running across midnight.
        assertTrue(settings.twilightTimes.findMode(12).noRise);
        TwilightTimes blue = settings.twilightTimes.findMode(8);
        assertFalse(blue.noRise || blue.noSet);
        // The blue span starts after sunset and ends before sunrise, across the night.
        assertTrue(blue.toString(), sun.setTime < blue.riseTime && blue.setTime < sun.riseTime);
        // As with golden hour, the second blue mode has no start.
        assertTrue(settings.twilightTimes.findMode(9).noRise);

        // At Svalbard it stays above 6 degrees: no golden hour at all.
        settings = settingsAt(78.22f, 15.65f);
        settings.twilightTimes.compute(clockAt(settings, 2024, 6, 21));
        assertTrue(settings.twilightTimes.findMode(11).noRise);
        assertTrue(settings.twilightTimes.findMode(12).noRise);
    }

    @Test
    public void equationOfTimePeaksInNovemberAndFebruary() {
        // Minutes: about +16.4 at the autumn peak and -14.2 at the late-winter trough, each within
        // 0.3.
        assertEquals(16.4f, SunCalculator.equationOfTime(new GregorianCalendar(2024, 10, 3, 12, 0)), 0.3f);
        assertEquals(-14.2f, SunCalculator.equationOfTime(new GregorianCalendar(2024, 1, 11, 12, 0)), 0.3f);
    }
}
