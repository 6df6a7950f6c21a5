/*
 * Computes the sun's declination and equation of time for a Julian date, turns a sun angle into a
 * clock time for the instance's day and latitude, and formats hour values as text. angleToTime
 * calls sunPosition and reads the julianDay and latitude fields, so those must be set before it is
 * called. When the sun never reaches the angle, angleToTime returns NaN, and both formatters print
 * that as dashes. The instance also holds integer mode codes and a map from method code to five
 * parameters, which the constructor builds.
 */
package solar;

import android.annotation.SuppressLint;

import java.util.HashMap;

/**
 * Sun position helpers, time formatting and a table of per-method angle
 * parameters.
 */
 @SuppressLint("UseSparseArrays")
public final class AstroUtil
{
	/**
	 * Base date for angleToTime, which adds its fraction-of-day argument to this before calling
	 * sunPosition.
	 */
	public double julianDay;				// Julian date
	public double longitude;
	public double latitude;
	public double timezoneHours;

	public int calcMode = 0;
	public int prevMode = 0;
	public int pendingMode = 0;

	/**
	 * The constructor replaces this 1 with threeMethod, so fractionForMode starts in its
	 * divide-by-60 branch.
	 */
	public int defaultMode = 1;
	public int selectedMode = 0;

	/**
	 * These codes run from 0 to 8, and the constructor uses their values at that moment as
	 * methodParams keys. Reassigning a field later does not re-key the map.
	 */
	public int ithnaAshariMethod = 0;
	public int karachiMethod = 1;
	public int isnaMethod = 2;
	public int mwlMethod = 3;
	public int makkahMethod = 4;
	public int egyptianMethod = 5;
	public int tehranMethod = 6;
	public int semarangMethod = 7;
	public int prayerMethod9 = 8;

	/**
	 * noneMethod and autoMethod share the value 0, so comparisons cannot tell them apart, and
	 * fractionForMode returns 0 for both.
	 */
	public int noneMethod = 0;
	public int autoMethod = 0;
	public int oneMethod = 1;
	public int twoMethod = 2;
	public int threeMethod = 3;

	public int calcModeNone = 0;
	public int calcModeOne = 1;
	public int calcModeTwo = 2;
	public int calcModeThree = 3;
	public int defaultSetting = 1;

	public int[] history;

	public HashMap methodParams;

	/**
	 * Rounds to the nearest minute and converts to a 12-hour clock. With printSeconds false it
	 * appends am or pm; with it true it returns the same 12-hour digits without the suffix.
	 */
	public  static String formatClock(double time, boolean printSeconds) {
		if (Double.isNaN(time)) {
			return "-----";
		}

		// Adding 1/120 hour (30 seconds) before flooring rounds to the nearest minute, e.g. 5.995
		// h becomes 6.0033 h and prints 06:00. Normalizing turns 23.999 h into 00:00 rather than
		// 24:00.
		time = normalizeHours(time + 1.0 / 120.0); // add half a minute
		double hours = Math.floor(time);
		double minutes = Math.floor((time - hours) * 60.0);
        String amPm = "am";
        int h0 = (int) hours;
        // Hour 0 and hours 1 to 11 stay am; hours 12 to 23 become pm.
        if (h0 == 0)
            amPm = "am";
        else if (h0 >= 12)
            amPm = "pm";

		// Maps 1..23 onto 1..12: 13 gives (24 % 12) + 1 = 1, and 12 gives (23 % 12) + 1 = 12. Hour
		// 0 skips this step and prints as 00.
		if (h0 != 0) {
			h0 = h0 + 12 - 1;

			h0 = h0 % 12 + 1;
		}

		if (! printSeconds) {
			// After the floor, minutes is a whole number from 0 to 59, so Math.round only drops
			// the .0. Each branch zero-pads an hour or minute below 10, e.g. 9 h 5 min gives 09:05
			// am.
			if (h0 >= 0 && h0 <= 9 && minutes >= 0 && minutes <= 9) {
				return "0" + h0 + ":0" + Math.round(minutes) + " " + amPm;
			} else if (h0 >= 0 && h0 <= 9) {
				return "0" + h0 + ":" + Math.round(minutes) + " " + amPm;
			} else if (minutes >= 0 && minutes <= 9) {
				return h0 + ":0" + Math.round(minutes) + " " + amPm;
			} else {
				return h0 + ":" + Math.round(minutes) + " " + amPm;
			}
		} else {
			if (h0 >= 0 && h0 <= 9 && minutes >= 0 && minutes <= 9) {
				return "0" + h0 + ":0" + Math.round(minutes);
			} else if (h0 >= 0 && h0 <= 9) {
				return "0" + h0 + ":" + Math.round(minutes);
			} else if (minutes >= 0 && minutes <= 9) {
				return h0 + ":0" + Math.round(minutes);
			} else {
				return h0 + ":" + Math.round(minutes);
			}
		}
	}

	/**
	 * Uses the same rounding and padding as formatClock but keeps the 24-hour value, e.g. 13.5 h
	 * gives 13:30.
	 */
	public static String formatTime(double time) {
		if (Double.isNaN(time)) {
			return "-----";
		}

		time = normalizeHours(time + 1.0 / 120.0); // add half a minute
		double hours = Math.floor(time);
		double minutes = Math.floor((time - hours) * 60.0);

        int h0 = (int) hours;

		if (h0 >= 0 && h0 <= 9 && minutes >= 0 && minutes <= 9) {
			return "0" + h0 + ":0" + Math.round(minutes);
		} else if (h0 >= 0 && h0 <= 9) {
			return "0" + h0 + ":" + Math.round(minutes);
		} else if (minutes >= 0 && minutes <= 9) {
			return h0 + ":0" + Math.round(minutes);
		} else {
			return h0 + ":" + Math.round(minutes);
		}
	}

	/** Returns the sun's declination and the equation of time (in hours) for a Julian date. */
	public static double[] sunPosition(double jd)
	{
		// D counts days since the J2000.0 epoch. The terms below are, in degrees, the mean anomaly
		// g, the mean longitude q, the ecliptic longitude L and the obliquity e.
		double D = jd - 2451545.0;
		double g = normalizeDegrees(357.529 + 0.98560028 * D);
		double q = normalizeDegrees(280.459 + 0.98564736 * D);
		double L = normalizeDegrees(q + 1.915 * sinDeg(g) + 0.020 * sinDeg(2 * g));

		double e = 23.439 - 0.00000036 * D;

		double d = radToDeg(Math.asin(sinDeg(e) * sinDeg(L)));
		// atan2 keeps right ascension in the correct quadrant. Dividing by 15 turns degrees into
		// hours before wrapping to 0..24.
		double RA = radToDeg(Math.atan2(cosGre(e) * sinDeg(L), Math.cos(L * Math.PI / 180)));
		RA = normalizeHours(RA / 15.0);

		q = q / 15.0;

		// q/15 and RA each lie in 0..24 but are wrapped separately, so EqT can land near plus or
		// minus 24 when only one side has wrapped. angleToTime absorbs this through
		// normalizeHours(12 - EqT).
		double EqT = q - RA;

		double[] sPos = new double[2];
		sPos[0] = d;
		sPos[1] = EqT;

		return sPos;
	}

	/**
	 * Compute the time at which the sun is at the specified angle.
	 *
	 * @param angle    The angle of the sun in degrees; angles above 90 give a time before noon
	 * @param time    The approximate time (in units of fraction-of-day)
	 * @return The time in hours
	 */
	public final double angleToTime(double angle, double time)
	{
		// Index 0 is the declination in degrees and index 1 is the equation of time in hours, both
		// for julianDay + time.
		double d = sunPosition(julianDay + time)[0];
		double EqT = sunPosition(julianDay + time)[1];

		double t = normalizeHours(12 - EqT);
		double a = -sinDeg(angle) - sinDeg(latitude) * sinDeg(d);
		double b = cosDeg(latitude) * cosDeg(d);
		// c is the cosine of the hour angle. When |c| exceeds 1, acos returns NaN. Example: at the
		// equator with zero declination, angle 0 gives c = 0 and H = 6, so the result is noon plus
		// six hours.
		double c = a / b;
		double H = radToDeg(Math.acos(c)) / 15.0;  // H is time to or from noon (for current declination) in hours
		// sin(180 - x) equals sin(x), so an angle above 90 gives the same H as its mirror below
		// 90, and the sign places it before noon instead of after.
		double sign = (angle > 90.0) ? -1.0 : 1.0 ;
		return t + sign * H;
	}

	public static double normalizeDegrees(double degrees)
	{
		// The floor-based wrap maps any input into 0..360, e.g. -30 becomes 330 and 725 becomes 5.
		degrees = degrees - Math.floor(degrees / 360.0) * 360.0;
		if (degrees < 0.0)
			degrees = degrees + 360.0;
		return(degrees);
	}

    public static double normalizeHours(double hours)
    {
        // Same wrap on a 24-hour cycle, e.g. 25.5 becomes 1.5 and -1 becomes 23.
        hours = hours - Math.floor(hours / 24.0) * 24.0;
        if (hours < 0.0)
            hours = hours + 24.0;
        return(hours);
    }

	public static double radToDeg(double angle)
	{
		return (180.0 * angle / Math.PI);
	}

	public static double sinDeg(double degrees)
	{
        return (Math.sin(degrees * Math.PI / 180));
	}

	private static double cosGre(double degrees)
	{
        return (Math.cos(degrees * Math.PI / 180));
	}
	private static double cosDeg(double angle)
	{
		return(Math.cos(angle * Math.PI / 180));
	}

	// Fraction for the current default mode; the minutes-based mode divides its argument by 60
    public final double fractionForMode(double a)
	{
		// E.g. a = 90 gives 1.5.
		if ( defaultMode == threeMethod)
			return( a / 60 );
		if ( defaultMode == oneMethod)
			return( 0.5 );
		if ( defaultMode == twoMethod)
			return( 0.14286 );

		// Any other mode value yields 0.
		return( 0 );
	}

	/**
	 * Field initializers have already run, so the method fields hold 0 to 8 when they serve as
	 * keys below.
	 */
	public AstroUtil() {
		history = new int[7];
		history[0] = 0;
		history[1] = 0;
		history[2] = 0;
		history[3] = 0;
		history[4] = 0;
		history[5] = 0;
		history[6] = 0;

		methodParams = new HashMap();
		// Raw map keyed by the method fields, values 0 to 8, each holding five doubles; callers
		// must cast values to double[].
		methodParams.put(ithnaAshariMethod, new double[]{16.0, 0.0, 4.0, 0.0, 14.0});
		methodParams.put(karachiMethod, new double[]{18.0, 1.0, 0.0, 0.0, 18.0});
		methodParams.put(isnaMethod, new double[]{15.0, 1.0, 0.0, 0.0, 15.0});
		methodParams.put(mwlMethod, new double[]{18.0, 1.0, 0.0, 0.0, 17.0});
		methodParams.put(makkahMethod, new double[]{18.5, 1.0, 0.0, 1.0, 90.0});
		methodParams.put(egyptianMethod, new double[]{19.5, 1.0, 0.0, 0.0, 17.5});
		methodParams.put(tehranMethod, new double[]{17.7, 0.0, 4.5, 0.0, 14.0});
		methodParams.put(semarangMethod, new double[]{20.0, 1.0, 0.0, 0.0, 18.0});
		methodParams.put(prayerMethod9, new double[]{18.0, 1.0, 0.0, 0.0, 17.0});

		selectedMode = calcModeNone;
		prevMode = noneMethod;
		defaultMode = threeMethod;

		int[] temp = new int[]{0,0,0,0,0,0,0};

		for (int i=0; i<7; i++) {
			history[i] = temp[i];
		}
	}

}
