package solar;

import java.util.Calendar;

/**
 * Computes rise and set hours from the state left by configure and setZenith.
 */
public final class SunCalculator {
	public boolean neverSets;
	public boolean neverRises;
	public float lngHour;
	public float latitude;
	public float zenith;
	public int dayOfYear;
	public boolean isRising;

	/**
	 * Returns the UT hour of rise or set, chosen by isRising, for the latitude passed to
	 * configure. When cosH falls outside -1..1, only a flag is set and raHours
	 * stays 0, so callers must check the flags.
	 */
	public final double riseSetTime() {
		double cosZenith = cosDeg(zenith);
		double sinEcl = 0.39782 * sinDeg(sunLongitude());
		double declination = Math.asin(sinEcl) * (180 / Math.PI);
		double cosDecl = cosDeg(declination);
		double sinLat = sinDeg(latitude);
		double numerator = cosZenith - (sinEcl * sinLat);
		double denominator = (cosDecl * cosDeg(latitude));
		double rawCosH = numerator / denominator;
		double raHours = 0;
		// Flags are cleared on every call, so they describe only the latest rise or set.
		neverRises = neverSets = false;

		if (rawCosH > 1) {
			// risetime never occurs.
			neverRises = true;
		}
		else if (rawCosH < -1) {
			// sunset time never occurs.
			neverSets = true;
		}
		else {

			double hourAngle = Math.acos(rawCosH) * (180 / Math.PI);

			if (isRising) {
				// Rising uses the eastern hour angle, 360 minus the western one.
				hourAngle = 360 - hourAngle;
			}

			double linearLng = sunLongitude();
			double linearRad = Math.PI * linearLng / 180;
			// Atan gives -90..90. The next lines add the quadrant difference so right ascension
			// lands in the same quadrant as the sun's longitude.
			double tanRaRad = Math.atan(0.91764 * Math.tan(linearRad));
			double deg = tanRaRad * (180 / Math.PI) % 360.0;
			double deg90 = 90 * Math.floor(linearLng / 90);
			double ra90 = 90 * Math.floor(deg / 90);
			double raD90Diff = deg90 - ra90;
			double raUpdated = raD90Diff + deg;
			raHours = raUpdated / 15;
			double cmpRawHours = (hourAngle / 15) + raHours;
			float left;
			float right;

			if (isRising) {
				left = dayOfYear;
				right = (6 - lngHour) / 24;
			}
			else {
				left = dayOfYear;
				right = (18 - lngHour) / 24;
			}

			double t = left + right;
			// Local mean time is H + RA - 0.06571 t - 6.622.
			raHours = cmpRawHours - t * 0.06571 - 6.622;
		}
		double UT = raHours - lngHour;
		// Adding 24 before the modulo keeps a UT down to -24 within 0..24.
		UT += 24;
		return (UT % 24);
	}

	public static double cosDeg(double degrees) {
		return Math.cos(degrees * Math.PI / 180);
	}

	public static double sinDeg(double degrees) {
		return Math.sin(degrees * Math.PI / 180);
	}

	/**
	 * Here t is the day plus 6 h or 18 h local time, in days. For day 172, lngHour 0.507 and
	 * rising, t is about 172.229 and the mean anomaly about 166.46 degrees.
	 */
	public final double sunLongitude() {
		float left;
		float right;

		if (isRising) {
			left = dayOfYear;
			right = (6 - lngHour) / 24;
		}
		else {
			left = dayOfYear;
			right = (18 - lngHour) / 24;
		}

		double t = left + right;
		double meanAnomaly = (0.9856 * t) - 3.289;
		double sin1 = 1.916 * sinDeg(meanAnomaly);
		double sin2 = 0.020 * sinDeg(2 * meanAnomaly);
		return (sin1 + meanAnomaly + sin2 + 282.634) % 360.0;
	}

	public static float equationOfTime(Calendar c) {
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);

		// January and February count as months 13 and 14 of the prior year.
		if (month <= 2) {
			year -= 1;
			month += 12;
		}
		// Year / 100 is integer division before floor.
		double A = Math.floor(year / 100);
		double B = 2 - A + Math.floor(A / 4);

		double JD = Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001
		    * (month + 1)) + day + B - 1524.5;

		double UT = c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) / 60.0
		    + c.get(Calendar.SECOND) / 3600.0;

		// The fraction of a Julian day, shifted by the zone offset in whole hours
		double fTime = (UT - c.get(Calendar.ZONE_OFFSET) / 3600000) / 24.0;
		JD += fTime;
		// final Julian Day;
		double JDE = JD;

		// Step 2: obtain the fractional Julian century from the JD.
		double T = (JDE - 2451545.0) / 36525;

		// Step 3: calculate the obliquity of the ecliptic in degrees
		double epsilon0 = 23 + (26 + (21.448 - T
		    * (46.8150 + T * (0.00059 - T * (0.001813)))) / 60) / 60;

		double omega = 125.04 - 1934.136 * T;

		double epsilon = epsilon0 + (0.00256 * Math.cos(Math.toRadians(omega)));

		// Step 4: calculate the geometric mean longitude of the sun:
		double L0 = 280.46646 + T * (36000.76983 + 0.0003032 * T);

		while (L0 > 360.0) {
			L0 -= 360.0;
		}

		while (L0 < 0.0) {
			L0 += 360.0;
		}

		// Step 5: calculate the eccentricity of the earth's orbit.
		double e = 0.016708634 - T * (0.000042037 + 0.0000001267 * T);

		// Step 6: calculate the geometric mean anomaly of the sun.
		double M = 357.52911 + T * (35999.05029 - 0.0001537 * T);

		// Step 7: derive the value of y.
		double tanHalfEpsilon = Math.tan(Math.toRadians(epsilon / 2));
		double y = tanHalfEpsilon * tanHalfEpsilon;

		// Step 8: calculate the equation of time
		double radM = Math.toRadians(M);
		// E is in radians. Degrees times 4 gives minutes, since the earth turns one degree in four
		// minutes.
		double E = y * Math.sin(2 * Math.toRadians(L0)) - 2 * e
		    * Math.sin(radM) + 4 * e * y * Math.sin(radM)
		    * Math.cos(2 * Math.toRadians(L0)) - 0.5 * y * y
		    * Math.sin(4 * Math.toRadians(L0)) - 1.25 * e * e
		    * Math.sin(2 * Math.toRadians(M));

		// return in minutes (but keeps fractional)
		return (float) (Math.toDegrees(E) * 4);
	}

	public final double riseHour(float utcOffsetHours) {
		// Set isRising before riseSetTime, because it and sunLongitude read it. For example,
		// offset +2 and UT 23 give 49 % 24 = 1.
		isRising = true;
		double rawHour = riseSetTime();
		rawHour += utcOffsetHours;
		rawHour += 24;
		return rawHour % 24;
	}

	public final double setHour(float utcOffsetHours) {
		isRising = false;
		double rawHour = riseSetTime();
		rawHour += utcOffsetHours;
		rawHour += 24;
		return rawHour % 24;
	}

	/**
	 * Resets isRising and stores the latitude. lngHour for 7.6 degrees is
	 * about 0.507.
	 */
	public final void configure(float latitude, float longitude, int dayOfYear) {
		isRising = true;
		this.latitude = latitude;
		this.lngHour = longitude / 15;
		this.dayOfYear = dayOfYear;
	}

	public final void setZenith(int twilightMode) {
		// Unlisted modes, such as 1 and 10, keep 90. A zenith above 90 means the sun is below the
		// horizon.
		zenith = 90f;

		if (twilightMode == 2) {
			zenith = 89f; // start red
		}

		if (twilightMode == 3) {
			zenith = 90f + 50f / 60; // official
		}

		if (twilightMode == 4) {
			zenith = 90f + 2; // start blue
		}

		if (twilightMode == 5) {
			zenith = 90f + 6; // civil
		}

		if (twilightMode == 6) {
			zenith = 90f + 12; // naut
		}

		if (twilightMode == 7) {
			zenith = 90f + 18; // astr
		}

		if (twilightMode == 8) {
			zenith = 90f + 4; // high noon blue
		}

		if (twilightMode == 9) {
			zenith = 90f + 8; // blue/yellow
		}

		if (twilightMode == 11) {
			zenith = 90f - 6f; // golden 1
		}

		if (twilightMode == 12) {
			zenith = 90f + 6f; // golden 2
		}
	}
}
