/*
 * Divides day and night into twelve equal parts each and places the clock's current time among
 * them. current turns the local time into a fractional hour position counted from sunrise;
 * hourName turns that position into a label and minuteHandAngle into an angle. Both recompute it
 * on each call from the twilight times in the settings. When the sun does not both rise and set,
 * fixed times of 6:00 and 18:00 are used instead.
 */
package androidx.activity;

import app.clock2.ClockFaceDrawer;
import app.clock2.DialLabels;
import app.clock4.ClockSettings;
import solar.LocalClock;
import solar.TwilightTimes;

/**
 * Temporal (unequal) hours: 12 hours from sunrise to sunset and 12 from sunset to sunrise,
 * counted from sunrise (0..11 day, 12..23 night).
 */
public final class TemporalHours {

    /** The current temporal hour and the elapsed part of it, as {index, fraction}. */
    static float[] current(LocalClock clock, ClockSettings settings) {
        TwilightTimes sun = settings.twilightTimes.findMode(3);
        float rise = sun.riseTime;
        float set = sun.setTime;
        // polar day or night: equal hours from 6 to 18
        if (sun.noRise || sun.noSet || set <= rise) {
            rise = 6;
            set = 18;
        }
        // Fractional hour of the day: 14:30:00 gives 14.5.
        float now = clock.hour + clock.minute / 60f + clock.second / 3600f;
        // The length of one temporal hour in clock hours. With rise 6 and set 20, dayHour is 14/12
        // ≈ 1.167 and nightHour is 10/12 ≈ 0.833.
        float dayHour = (set - rise) / 12f;
        float nightHour = (24f - (set - rise)) / 12f;
        float pos;
        if (now >= rise && now < set) {
            pos = (now - rise) / dayHour;
        } else {
            // Adding 24 before the modulo keeps the night time elapsed since sunset positive after
            // midnight. With set 20 and now 3, (3-20+24)%24 = 7 and 7/0.833 = 8.4, so pos is 20.4.
            // Now 22 gives 2/0.833 = 2.4, so pos is 14.4.
            pos = 12 + ((now - set + 24f) % 24f) / nightHour;
        }
        // A pos just under 24, at the instant before sunrise, is capped at the last night hour so
        // the label arrays are never indexed at 24.
        int index = Math.min(23, (int) pos);
        return new float[] {index, pos - index};
    }

    /**
     * The name of the current temporal hour: its Arabic name, or the canonical prayer hour that
     * began last; empty when neither is shown.
     */
    public static String hourName(LocalClock clock, ClockSettings settings) {
        int index = (int) current(clock, settings)[0];
        if (settings.showArabHourNames) {
            return ClockFaceDrawer.arabicHourLabels[index];
        }
        if (settings.isChristianPrayerVisible()) {
            // label k of the dial names hour k-1
            for (int k = index + 1; k > index + 1 - 24; k--) {
                String name = DialLabels.twentyFour[(k + 24) % 24];
                if (name.length() > 0) return name;
            }
        }
        return "";
    }

    /** The minute-hand angle within the current temporal hour: one turn per hour. */
    public static float minuteHandAngle(LocalClock clock, ClockSettings settings) {
        // A fraction of 0.25 gives 90 degrees.
        return current(clock, settings)[1] * 360f;
    }
}
