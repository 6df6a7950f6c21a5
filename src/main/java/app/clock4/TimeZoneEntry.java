/*
 * Caches one TimeZoneEntry per system time zone id in a static array built on first use, and
 * formats zone offsets as GMT strings.
 */
package app.clock4;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One entry of the time zone list, which holds every zone id the system knows, in its order.
 */
public final class TimeZoneEntry {
    /**
     * Null until ensureLoaded runs; it is assigned only after the whole list is built, so readers
     * never see a partial array.
     */
    public static TimeZoneEntry[] entries;
    public final TimeZone timeZone;

    public TimeZoneEntry(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public static synchronized void ensureLoaded() {
        if (entries == null) {
            String[] ids = TimeZone.getAvailableIDs();
            TimeZoneEntry[] list = new TimeZoneEntry[ids.length];
            for (int i = 0; i < ids.length; i++) {
                list[i] = new TimeZoneEntry(TimeZone.getTimeZone(ids[i]));
            }
            entries = list;
        }
    }

    public static TimeZoneEntry[] getEntries() {
        ensureLoaded();
        return entries;
    }

    /**
     * The offset from GMT as "GMT+hh:mm": at the given date with daylight saving, or the raw offset
     * when date is null. For example Europe/Zurich gives "GMT+01:00", and "GMT+02:00" in summer.
     */
    public static String formatOffset(TimeZone timeZone, Date date) {
        int offset = date == null ? timeZone.getRawOffset() : timeZone.getOffset(date.getTime());
        char sign = offset < 0 ? '-' : '+';
        // Sign and magnitude are split so that hours and minutes stay positive. An offset of
        // -34200000 ms gives 570 minutes and "GMT-09:30", and zero gives "GMT+00:00".
        int minutes = Math.abs(offset) / 60000;
        return String.format(Locale.US, "GMT%c%02d:%02d", sign, minutes / 60, minutes % 60);
    }
}
