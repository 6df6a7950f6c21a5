/*
 * Robolectric test that fixes the sun times to 5:00 and 20:00 and checks the temporal hour names,
 * in Arabic and then in Christian mode, and the minute-hand angle inside a day hour, both from
 * TemporalHours and from ClockHand.
 */
package androidx.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.clock.hands.ClockHand;
import app.clock2.ClockFaceDrawer;
import app.clock4.ClockSettings;
import solar.LocalClock;
import solar.TwilightTimes;

@RunWith(RobolectricTestRunner.class)
public class TemporalHoursTest {

    /**
     * Seconds are zeroed so that each result depends only on the hour and minute.
     */
    private static LocalClock at(ClockSettings settings, int hour, int minute) {
        LocalClock clock = new LocalClock(settings);
        clock.hour = hour;
        clock.minute = minute;
        clock.second = 0;
        return clock;
    }

    @Test
    public void namesTheTemporalHourAndTurnsTheMinuteHandWithinIt() {
        ClockSettings settings = new ClockSettings(RuntimeEnvironment.getApplication(), "hours_", null, null);
        // daylight from 5:00 to 20:00: day hours of 75 minutes, night hours of 45 minutes
        TwilightTimes sun = settings.twilightTimes.findMode(3);
        // The returned TwilightTimes is changed in place, so these values reach the code under
        // test through settings.
        sun.riseTime = 5;
        sun.setTime = 20;
        // Both flags are cleared so that the rise and set times above are used.
        sun.noRise = sun.noSet = false;

        settings.showArabHourNames = true;
        settings.show24HourDial = true;
        // 19:59 is 899 minutes after 5:00; 899 / 75 = 11.99, so this is the last day hour, index
        // 11, and 20:10 begins the night at index 12.
        assertEquals(ClockFaceDrawer.arabicHourLabels[11], TemporalHours.hourName(at(settings, 19, 59), settings));
        assertEquals(ClockFaceDrawer.arabicHourLabels[12], TemporalHours.hourName(at(settings, 20, 10), settings));
        // 30 of 75 minutes into the first day hour
        LocalClock clock = at(settings, 5, 30);
        // 30 of 75 minutes is 0.4 of the hour, and 0.4 × 360 = 144 degrees.
        assertEquals(144f, TemporalHours.minuteHandAngle(clock, settings), 0.01f);
        // ClockHand must give the same angle as TemporalHours.
        assertEquals(144f, new ClockHand().getAngle(clock, settings), 0.01f);

        settings.showArabHourNames = false;
        settings.showChristianPrayer = true;
        // the canonical hour that began last
        assertEquals("Prima", TemporalHours.hourName(at(settings, 6, 30), settings));
        // 21:00 is 60 minutes into the night, in the second night hour of 45 minutes.
        assertEquals("Completorium", TemporalHours.hourName(at(settings, 21, 0), settings));
        // the last night hour, from 4:15, is Laudes
        assertEquals("Laudes", TemporalHours.hourName(at(settings, 4, 30), settings));
        // after midnight, before Laudes: Matutinum (night hour 7 begins at 0:30)
        assertEquals("Matutinum", TemporalHours.hourName(at(settings, 1, 0), settings));
    }
}
