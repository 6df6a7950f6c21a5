/*
 * Keeps a snapshot of local calendar fields for one place, taken from the instant in lastUpdate
 * and read in the settings' time zone. refresh fills the fields while holding the shared lock,
 * works out the day of year by arithmetic, and works out the UTC offset including daylight saving.
 * The angle getters only read fields, so they reflect the last refresh.
 */
package solar;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import app.clock4.ClockSettings;

public final class LocalClock {
	public static final Object lock = new Object();
	public int minute;
	public int hour;
	public int second;
	public float latitude = 47.5f;
	public float longitude = 7.6f;
	public float altitude;
	public GregorianCalendar calendar = new GregorianCalendar();
	public long lastUpdate;
	public String placeName = "unknown";
	public TimeZone timeZone = TimeZone.getDefault();
	public int dayOfMonth;
	public float hourAngle;
	public int year;
	public int month;
	public int dayOfYear;
	public float utcOffsetHours;
	public int millisecond;

	public final void refresh(ClockSettings settings) {
		synchronized (lock) {
			calendar.setTimeInMillis(lastUpdate);
			calendar.setTimeZone(settings.timeZone);
			int minuteOfHour = calendar.get(Calendar.MINUTE);
			// Fifteen degrees per hour, with the minutes added as a fraction of an hour, so 6:30
			// gives 97.5.
			hourAngle = 15 * (calendar.get(Calendar.HOUR_OF_DAY) + (minuteOfHour / 60f));
			millisecond = calendar.get(Calendar.MILLISECOND);
			second = calendar.get(Calendar.SECOND);
			minute = calendar.get(Calendar.MINUTE);
			this.hour = calendar.get(Calendar.HOUR_OF_DAY);
			dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			calendar.get(Calendar.DAY_OF_WEEK);
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			// Day of year from month and day: for 1 March 2023 this gives 1 + (91 - 1*2) - 30 =
			// 60, and in 2024 the leap factor drops to 1, giving 61.
			double m9 = Math.floor(275 * month / 9);

			double m12 = Math.floor((month + 9) / 12);
			double year4 = Math.floor(year / 4);
			double yearMod4Plus2 = year - (year4 * 4) + 2D;
			double leapFactor = Math.floor(yearMod4Plus2 / 3) + 1D;
			double monthOffset = m9 - (m12 * leapFactor);
			dayOfYear = (int) (dayOfMonth + monthOffset - 30);
			TimeZone tz = settings.timeZone;
			int off;
			long currentTime = lastUpdate;
			int offset = tz.getRawOffset();

			if (tz.inDaylightTime(new Date(currentTime))) {
				off = tz.getDSTSavings();
			}
			else {
				off = 0;
			}

			offset += off;
			// Converts milliseconds to hours, so a raw offset of 3600000 plus 3600000 of daylight
			// saving gives 2.0.
			utcOffsetHours = offset / 3600000f;
		}
	}

	public final float getHourAngle(ClockSettings settings, boolean isHour) {
		if (settings.hasExtraDisplay() && !isHour) {
			return 180;
		}
		return hourAngle;
	}

	public final float getClockAngle(ClockSettings settings, boolean isHour) {

		if (settings.hasExtraDisplay() && !isHour) {
			float result = 180 + 15 * hour;
			result += 0.25f * minute;
			return result;
		}

		// Twelve-hour dial at 30 degrees per hour plus 0.5 per minute, so 3:30 gives 105.
		return 30 * hour + (0.5f * minute);
	}

	public LocalClock(ClockSettings settings) {

		latitude = settings.latitude;
		longitude = settings.longitude;
		placeName = settings.city;
		timeZone = settings.timeZone;
		// This first refresh runs with lastUpdate still 0, so the fields are only current after
		// the second call.
		refresh(settings);
		lastUpdate = System.currentTimeMillis();

		refresh(settings);
	}
}
